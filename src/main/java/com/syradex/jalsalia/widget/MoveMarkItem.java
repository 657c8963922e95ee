/*
 * Shows the mark_item layout inside a frame that the user can drag across its parent. The view is
 * its own touch listener. A press stores the finger's raw screen position. Each move shifts the
 * view by the change since the last event and writes the new position as left and top margins of
 * new layout params.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.CouponItemInfo;

public class MoveMarkItem extends FrameLayout implements
		View.OnTouchListener {
	
	private LayoutInflater inflater;
	private Context mContext;
	private PlaceHolderImageview image;
	private FrameLayout root;
	
	/**
	 * Raw screen coordinates of the last handled event, reset on press and after every move.
	 */
	private int lastX = 0;
	private int lastY = 0;

	public MoveMarkItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();

		this.setClickable(true);
		this.setOnTouchListener(this);
	}

	public MoveMarkItem(Context context) {
		super(context);
		this.mContext = context;
		init();

		this.setClickable(true);
		this.setOnTouchListener(this);
	}

	public void init() {
		inflater = LayoutInflater.from(mContext);
		inflater.inflate(R.layout.mark_item, this, true);
		findViews();
	}

	// 绑定View
	private void findViews() {
		
	}
	
	public void setdata(CouponItemInfo itemData){
		
	}
	
	
	public void setBackgroudType(int storeType){
		
	}
	
	
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int ea = event.getAction();
		switch (ea) {
		
		case MotionEvent.ACTION_DOWN:
			// Raw coordinates are used because they don't shift as the view moves under the
			// finger.
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) event.getRawX() - lastX;
			int dy = (int) event.getRawY() - lastY;
			// A view at left 40 dragged 15 px left gets left 25; at left 10 the same drag gives
			// −5, clamped to 0 below.
			int top = view.getTop() + dy;
			int left = view.getLeft() + dx;
            //处理View超出上面和左边
			if (top <= 0) top = 0;
			if (left <= 0) left= 0;
			// New params replace the old ones, so size becomes wrap_content and any right or
			// bottom margins and gravity are dropped.
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    layoutParams.leftMargin = left;
		    layoutParams.topMargin = top;

			view.setLayoutParams(layoutParams);

			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			break;

		default:
			break;
		}
		// Returning false lets the view's own onTouchEvent still run, so it stays clickable while
		// dragged.
		return false;
	}
}
