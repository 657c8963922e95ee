/*
 * A draggable tag label laid over an image. The tag's direction picks a layout with the text on
 * the icon's left or right. The position is kept in PictureTagData as per-mille coordinates (0 to
 * 1000) of the range given to setMoveRange. The touch listener moves the label by raw-coordinate
 * deltas, clamps it to that range, writes the new per-mille x and y back into the tag data, and
 * reports a short tap to the ViewTouchListener. setMoveRange supplies the bounds and background
 * size that both move and notifyDataSetChanged rely on, so it must be called before either is
 * used.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.PictureTagData;

public class LabelView extends LinearLayout{
	private TagView mIcon;
	private TextView mText;
	/**
	 * mode becomes DRAG on each down and MOVE after a large enough move step; only DRAG lets a tap
	 * be reported on up.
	 */
	private static final int NULL=0;
	private static final int DRAG=1;
	private static final int MOVE=2;
	private int mode=NULL;
	/**
	 * Bounds in parent pixels; move clamps each new position to them.
	 */
	private int minLeft,maxRight, minTop, maxBottom;
	Context mContext;
	PictureTagData mTagData;
	View view;

	/**
	 * Width and height of the move range, the denominators of the per-mille conversion.
	 */
	int bgWidth, bgHeight;

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		createView();
		setOnTouchListener(listener);
		setClickable(true);
	}
	
	public LabelView(Context context,PictureTagData pictureTagData) {
		super(context);
		mContext = context;
		mTagData = pictureTagData;
		createView();
		setOnTouchListener(listener);
		setClickable(true);
	}
	
	private static final String TAG = "LabelView";

	/**
	 * With no tag data the direction defaults to RIGHT.
	 */
	private void createView() {
		int direction = mTagData != null ? mTagData.getDirection() : PictureTagData.RIGHT;
		// RIGHT puts the text to the right of the icon, and LEFT puts it to the left. Only
		// these two inflate a layout.
		if (direction == PictureTagData.RIGHT) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.mark_layout_text_right, this, true);
		} else if (direction == PictureTagData.LEFT) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.mark_layout_text_left, this, true);
		}
		mIcon = (TagView) view.findViewById(R.id.icon);
		mText = (TextView) view.findViewById(R.id.brand_label);	
		if (mTagData != null) {
			setText(mTagData.getTitle());
			mText.setBackgroundResource(setTextBackgroudRes(mTagData
					.getDirection()));
		}
	}

	/**
	 * measure(0, 0) measures with UNSPECIFIED specs so a size exists before layout. For LEFT,
	 * leftMargin is x*bgWidth/1000 - measuredWidth + iconWidth/2, which puts the icon centre on x.
	 * For example, x 500, bgWidth 1000, width 200 and icon 40 give 320. The top margin centres the
	 * label on y. For RIGHT the left margin stays as it was.
	 */
	public void notifyDataSetChanged(PictureTagData mTagData) {
		this.mTagData= mTagData;
		
		if (mTagData != null) 
		{
			setText(this.mTagData.getTitle());
			
			mText.setBackgroundResource(setTextBackgroudRes(this.mTagData
					.getDirection()));
			measure(0,0);
			// The cast requires the parent to be a FrameLayout.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this
					.getLayoutParams();
			if (params != null) 
			{
				if (this.mTagData.direction == PictureTagData.LEFT) 
				{
					params.leftMargin = this.mTagData.getX() * bgWidth / 1000 - getMeasuredWidth() + (mIcon
							.getWidth() / 2);
				} 
				else if (this.mTagData.direction == PictureTagData.RIGHT) 
				{
				}
				params.topMargin = this.mTagData.getY()* bgHeight / 1000- (getMeasuredHeight() / 2);
				setLayoutParams(params);
				invalidate();
			}
		}
	}

	/**
	 * Returns the drawable id rather than applying it; any direction other than LEFT gets the
	 * right-hand background.
	 */
	public int setTextBackgroudRes(int direction) {
		int res = R.drawable.bg_label_text_right;
		switch (direction) 
		{
		case PictureTagData.LEFT:
			res = R.drawable.bg_label_text_left;
			break;
		case PictureTagData.RIGHT:
			res = R.drawable.bg_label_text_right;
			break;
		}
		return res;
	}

	public void setText(String words) {
		// Null or empty text hides the text view entirely.
		if (TextUtils.isEmpty(words)) {
			mText.setVisibility(View.GONE);
		} else {
			mText.setVisibility(View.VISIBLE);
			mText.setText(words);
		}

	}

	public void setIcon(Drawable bullet) {
	}

	boolean movable = true;

	public boolean isMovable() {
		return movable;
	}

	public void setMovable(boolean movable) {
		this.movable = movable;
	}

	/**
	 * Returns the declared layout height, which for WRAP_CONTENT or MATCH_PARENT is a negative
	 * constant rather than pixels.
	 */
	public int getIconHeight() {
		mIcon.measure(0, 0);
		return mIcon.getLayoutParams().height;
	}

	public int getIconWidth() {
		mIcon.measure(0, 0);
		return mIcon.getLayoutParams().width;
	}

	int lastY = 0;
	int lastX = 0;

	/**
	 * A right or bottom overflow sets the edge to the maximum. The per-mille x uses the icon
	 * centre: for LEFT the icon sits at the right end. For example, with RIGHT, left 100, icon 40
	 * and bgWidth 800, x is (100+20)*1000/800 = 150. New FrameLayout params replace any earlier
	 * ones.
	 */
	private void move(View v, int xOffset, int yOffset) {
		
		
		int left = v.getLeft() + xOffset;
		int top = v.getTop() + yOffset;
		int right = v.getRight() + xOffset;
		int bottom = v.getBottom() + yOffset;
	
		Log.d(TAG,"VIEW LEFT:"+v.getLeft()+ " right:"+v.getRight()+ " top:"+v.getTop()+ " bottom:"+v.getBottom());
		Log.d(TAG,"LEFT:"+left+ " right:"+right+ " top:"+top+ " bottom:"+bottom);
		if (left < minLeft) {
			left = minLeft;
		}
		if (top < minTop) {
			top = minTop;
		}
		if (right > maxRight) {
			left = maxRight - v.getWidth();
		}
		if (bottom > maxBottom) {
			top = maxBottom - v.getHeight();
		}
		if (mTagData.getDirection() == PictureTagData.LEFT) 
		{
			mTagData.setX((int) (((left + getWidth() - getIconWidth() / 2) * 1000f) / bgWidth));
		} else {
			mTagData.setX((int) (((left + getIconWidth() / 2) * 1000f) / bgWidth));
		}
		mTagData.setY((int) (((float) ((top + getHeight() / 2) * 1000)) / bgHeight));
		 FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 params.leftMargin = left;
		 params.topMargin = top;
		 v.setLayoutParams(params);
		
	}

	
	/**
	 * If a ViewTouchListener is set, its return value decides movable for each event. Returning
	 * false lets the view's own touch handling run too.
	 */
	public OnTouchListener listener = new OnTouchListener() {
		int startx=0,starty=0;
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (viewTouchListener != null) {
				movable = viewTouchListener.onTouch(v, event);
			}
		
			int  action=event.getAction();
			switch(action)
			{
			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				startx=lastX;
				starty=lastY;
				mode=DRAG;
				break;
			case MotionEvent.ACTION_UP:
				Log.i(TAG,"startx："+startx+"   starty:"+starty+"  X:"+event.getRawX()+"  Y:"+event.getRawY());
				int   distancex= (int) event.getRawX()-startx;
				int  distancey= (int) event.getRawY()-starty;
				// Squared distance from the down point: dx 4, dy 3 gives 25 and counts as a tap,
				// while dx 5, dy 4 gives 41 and does not.
				if((distancex*distancex+distancey*distancey)<32){
					if(mode==DRAG){
					
					if (viewTouchListener != null) {
							viewTouchListener.onClick();
						}
					
					}
				}		
				
				break;
			case MotionEvent.ACTION_MOVE:
				if (movable) 
				{
					// Offsets are taken from the previous event, so each step moves the label by
					// the increment only. lastX and lastY update only while the label is movable.
					int offsetX = (int) event.getRawX() - lastX;
					int offsetY = (int) event.getRawY() - lastY;
					move(v, offsetX, offsetY);
					int distance=offsetX*offsetX+offsetY*offsetY;
					// A single step with squared length over 32 switches to MOVE, so the coming up
					// is not reported as a tap.
					if(distance>32)	{
						mode=MOVE;
					}
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
				}
				break;
			}
			
			invalidate();
			
			
			 
			return false;
		}

	};

	/**
	 * bgWidth and bgHeight are derived here, so the per-mille mapping follows the range. For
	 * example, left 0 and right 720 give a width of 720.
	 */
	public void setMoveRange(int minLeft, int maxRight, int minTop,
			int maxBottom) {
		this.minLeft = minLeft;
		this.minTop = minTop;
		this.maxRight = maxRight;
		this.maxBottom = maxBottom;
		bgWidth = this.maxRight - this.minLeft;
		bgHeight = this.maxBottom - this.minTop;
	}

	private ViewTouchListener viewTouchListener;

	public ViewTouchListener getViewTouchListener() {
		return viewTouchListener;
	}

	public void setViewTouchListener(ViewTouchListener viewTouchListener) {
		this.viewTouchListener = viewTouchListener;
	}

	/**
	 * onTouch is called first on every event and returns whether the label may move; onClick fires
	 * for a short tap.
	 */
	public static interface ViewTouchListener {
		public void onClick();
		public boolean onTouch(View v, MotionEvent event);
	}
}
