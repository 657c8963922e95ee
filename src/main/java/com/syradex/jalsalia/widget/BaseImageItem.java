/*
 * Shows a picture with an overlay of tag labels whose positions are stored as per-mille fractions
 * of the image size set by setBgImageSize. setData and addOneLabel go through createLabelView,
 * which records each PictureTagData in brandLabels and adds a LabelView to labelRoot at the same
 * index; the edit, remove and hit-test methods depend on that pairing. The lock flag decides the
 * mode. Locked, taps toggle the label layer and labels are not movable; unlocked, touches inside
 * an inset area go to the RootLayoutTouchListener and new labels are movable. onWindowFocusChanged
 * stores the image bounds that new labels receive as their move range, and sizes the label layer
 * once.
 */
package com.syradex.jalsalia.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.newmodel.object.PictureTagData;

import java.util.ArrayList;

//详情页  品牌大图的标签热点图
public class BaseImageItem extends FrameLayout {

	private static final String TAG = "BaseImageItem";
	private Context mContext;
	private LayoutInflater inflater;

	private AQueryImageview image;
	private FrameLayout  labelRoot; // 用来存放标签

	/**
	 * Kept in the same order as labelRoot's children, so one index names both the data and its
	 * LabelView; createLabelView, reMoveOneLabel and setData keep the two in step.
	 */
	private ArrayList<PictureTagData> brandLabels;
	/**
	 * Image size in pixels, set by setBgImageSize; label coordinates are per mille of these
	 * values, so the size should be set before labels are added or hit-tested.
	 */
	int bg_image_width, bg_image_height = 0;// 背景的长宽
	Dialog dialog = null;
	/**
	 * 整个item的布局
	 */
	FrameLayout root;
	

	boolean isLockScreen = true; // 是否锁屏 锁屏时候标签浮层位置是固定的 不响应屏幕的触摸

	private View mView;

	/**
	 * Insets from the image edges; in unlocked mode only touches inside them reach the root touch
	 * listener.
	 */
	int offset_L = 18;
	int offset_T = 26;
	int offset_R = 18;
	int offset_B = 26;
	/**
	 * Image bounds captured in onWindowFocusChanged and handed to each new LabelView as its move
	 * range.
	 */
	int moveMINX, moveMINY, moveMAXX, moveMAXY; // 标签可以活动的区域大小
	boolean measured = false;

	boolean showLabelRoot = true;

	RootLayoutTouchListener mRootLayoutTouchListener;

	private OnTouchListener listener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean isOrgin = true;

			// When locked, or when unlocked inside the inset area, the event goes to the root
			// touch listener, and returning false lets labelRoot's own click handling run, which
			// toggles the layer when locked. Unlocked touches on the border strip that reach
			// labelRoot return true and are consumed.
			if (isLockScreen
					|| isInEnbleTouchArea(event.getX(), event.getY())) {

				if (mRootLayoutTouchListener != null) {
					mRootLayoutTouchListener.onTouch(v, event);
				}
				isOrgin = false;
			}
			return isOrgin;
		}
	};

	/**
	 * Defaults to 0, so addOneLabel refuses every label until setMaxLabels raises it; setData does
	 * not check it.
	 */
	private int maxLabels; // 标签的最大值
	LabelViewClickListener mLabelViewClickListener;

	public BaseImageItem(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public BaseImageItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.mContext = context;
		init();
	}

	public void init() {
		inflater = LayoutInflater.from(mContext);
		mView = inflater.inflate(R.layout.baseimage_item, this, true);
		findViews();
	}

	private void findViews() {
		root = (FrameLayout) mView.findViewById(R.id.layout_root);
		image = (AQueryImageview) mView.findViewById(R.id.logo_view);
		labelRoot = (FrameLayout) mView.findViewById(R.id.label_root);

		image.setClickable(true);
		image.setOnClickListener(mImageClickListener);

		labelRoot.setClickable(true);

		labelRoot.setOnTouchListener(listener);

		labelRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isLockScreen) {
					setLabelsRootVisible(showLabelRoot ? View.INVISIBLE
							: View.VISIBLE);// 反响显示隐藏标签浮层
				}
			}
		});

		brandLabels = new ArrayList<PictureTagData>();
	}

	public void setImage(Bitmap bitmap) {
		image.setImageBitmap(bitmap);

	}

	public void setImage(String url) {
		image.setImageUrl(url);
	}

	/**
	 * @param position
	 *            item的位置
	 * @param view
	 *            复用的view
	 * @param parent
	 *            view 的父容器
	 * @param imageUrl
	 * @param defaultID
	 * @return void
	 */
	public void setAqImage(int position, View view, ViewGroup parent,
			String imageUrl, int defaultID) {
		image.setImageUrlHadDelay(position, view, parent, imageUrl, defaultID);
	}

	/**
	 * Sizes the image view and records the size used for all per-mille conversions.
	 */
	public void setBgImageSize(int w, int h) {
		LayoutParams bimageParams = new LayoutParams(w, h);
		image.setLayoutParams(bimageParams);
		bg_image_width = w;
		bg_image_height = h;
	}

	// 不能用onCreate 做操作,否则getWidth()的值会是0
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Bounds are refreshed on each focus change; labels keep the range they got when they were
		// created.
		moveMINX = image.getLeft();
		moveMAXX = image.getRight();
		moveMINY = image.getTop();
		moveMAXY = image.getBottom();
		if (!measured) {
			measured = true;
			// Unspecified measure specs (0) let the item report the size it wants, which then
			// fixes the size of the label layer.
			measure(0, 0);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					getMeasuredWidth(), getMeasuredHeight());
			labelRoot.setLayoutParams(params);
		}
		Log.d(TAG, "MINX:" + moveMINX + " MAXX:" + moveMAXX + " MINY:"
				+ moveMINY + " MAXY:" + moveMAXY);
	}

	public ArrayList<PictureTagData> getData() {
		return brandLabels;
	}

	public int getLabelsCount() {
		return brandLabels != null ? brandLabels.size() : 0;
	}

	/**
	 * 获取标签的位置索引
	 * 
	 * @param data
	 * @return int
	 */
	public int getLabelPosition(PictureTagData data) {
		return brandLabels != null ? brandLabels.indexOf(data) : -1;
	}

	/**
	 * 
	 * @param data
	 *            body 集合
	 */
	public void setData(ArrayList<PictureTagData> data) {
		if (data != null) {
			// The old list is cleared and then replaced by a new one sized to the input, so a list
			// obtained earlier from getData is left empty; createLabelView refills the new list in
			// the same order as the new children.
			brandLabels.clear();
			labelRoot.removeAllViews();

			brandLabels = new ArrayList<PictureTagData>(data.size());
			int size = data.size();
			for (int i = 0; i < size; i++) {
				PictureTagData obj = data.get(i);
				createLabelView(obj);
			}
		}
	}

	/**
	 * 设置对应标签的文字
	 * 
	 * @param index
	 * @return void
	 */
	public void setLabelViewText(int index, String title) {
		// Out-of-range indexes are ignored. The PictureTagData is changed in place, so the list
		// from getData sees the new title, and the LabelView at the same child index is told to
		// redraw from it.
		if (index <= -1 || brandLabels == null || (index >= brandLabels.size())) {
			return;
		}

		PictureTagData obj = brandLabels.get(index);
		obj.setTitle(title); //单个更新,直接保存

		LabelView labelView = (LabelView) labelRoot.getChildAt(index);
		labelView.notifyDataSetChanged(obj);
	}

	/**
	 * 
	 * 根据索引 移除对应标签
	 * 
	 * @param index
	 */

	public void reMoveOneLabel(int index) {
		// Removes from both the list and labelRoot at one index so they stay aligned; later labels
		// shift down by one.
		if (index >= 0 && index < getLabelsCount()) {
			brandLabels.remove(index);
			labelRoot.removeViewAt(index);
			labelRoot.invalidate();
		}
	}

	/**
	 * 创建标签
	 * 
	 * @param x
	 * @param y
	 */
	public int addOneLabel(float x, float y) {

		// Returns -1 once the count reaches maxLabels.
		if (getLabelsCount() >= maxLabels) {
			return -1;
		}

		// 1.在左侧 2.在右侧
		int direction = x < bg_image_width * 0.75 ? 1 : 2;
		
		// Touch pixels become per mille: x 400 on an 800 px wide image gives 500, and y 150 on 600
		// px gives 250. For direction, x 600 of 800 is not below 600, so it gets 2.
		PictureTagData data = new PictureTagData("", (int) (x / bg_image_width * 1000f), (int) (y / bg_image_height * 1000f), direction);

		return createLabelView(data);

	}

	/**
	 * 创建一个标签的 控件
	 * 
	 * @param data
	 *            标签数据
	 * @return 标签控件的索引
	 */
	private int createLabelView(PictureTagData data) {
		brandLabels.add(data);
		
		LabelView markView = new LabelView(mContext, data);
		
		// Uses whatever bounds onWindowFocusChanged last stored; before its first call they are 0.
		markView.setMoveRange(moveMINX, moveMAXX, moveMINY, moveMAXY);
		markView.setText(data.getTitle());
		markView.setClickable(true);
		markView.setMovable(!isLockScreen);

		// The index is looked up at click time, so it stays correct after earlier labels are
		// removed.
		markView.setViewTouchListener(new LabelView.ViewTouchListener() {
			@Override
			public void onClick() {
				if (mLabelViewClickListener != null) {
					mLabelViewClickListener.onClick(labelRoot.indexOfChild(markView));
				}
			}

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return !isLockScreen;
			}
		});

		// 设置标签位置
		markView.measure(0, 0);
		// Measuring with unspecified specs gives the label's natural size before it is laid out.
		int markW = markView.getMeasuredWidth();
		int markH = markView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// Per mille back to px: x = 500 on 800 px is 400. Direction LEFT subtracts the label width
		// and adds half the icon width (markW 120, icon 20 gives 290). Otherwise half the icon
		// width is subtracted (390).
		if(data.getDirection() == PictureTagData.LEFT) {
			params.leftMargin = (data.getX() * bg_image_width / 1000) - markW + markView.getIconWidth() / 2;
		} else {
			params.leftMargin = (data.getX() * bg_image_width / 1000) - markView.getIconWidth() / 2;
		}
		// The label is centred vertically on the point: y 250 on 600 px is 150, minus half of a 40
		// px height gives 130.
		params.topMargin = (int)((data.getY() * bg_image_height / 1000) - markH / 2.0f);
		
		// Negative margins are clamped to 0, so a label near the left or top edge starts at the
		// layer's edge.
		if (params.leftMargin < 0) {
			params.leftMargin = 0;
		}
		
		if (params.topMargin < 0) {
			params.topMargin = 0;
		}
				
		markView.setTag(data);
		labelRoot.addView(markView, params);

		labelRoot.invalidate();

		return labelRoot.indexOfChild(markView);
	}

	/**
	 * Same per-mille-to-margin arithmetic as createLabelView, done in integer maths and without
	 * clamping to 0.
	 */
	private void setParamsFromXY(LayoutParams params, int x, int y,
			int direction, LabelView markView) {
		markView.measure(0, 0);
		int markW = markView.getMeasuredWidth();
		int markH = markView.getMeasuredHeight();

		if (direction == PictureTagData.LEFT) // 方向在右边
		{
			params.leftMargin = bg_image_width * x / 1000 - markW
					+ markView.getIconWidth() / 2;
			params.topMargin = bg_image_height * y / 1000 - markH / 2;
		} else {
			params.leftMargin = bg_image_width * x / 1000
					- markView.getIconWidth() / 2;
			params.topMargin = bg_image_height * y / 1000 - markH / 2;
		}

	}

	/**
	 * 
	 * @param params
	 *            包含具体位置
	 * @param data
	 *            要更新坐标的标签数据
	 * @param markView
	 *            标签控件
	 * @return void
	 */
	private void setXYFromParams(LayoutParams params, PictureTagData data,
			LabelView markView) {

		markView.measure(0, 0);
		int markW = markView.getMeasuredWidth();
		int markH = markView.getMeasuredHeight();

		float x = params.leftMargin;
		float y = params.topMargin;
		if (data.getDirection() == PictureTagData.LEFT) // 方向右侧
		{
			data.setX((int) (1000f * (x + markW / bg_image_width)));
		}

		data.setY((int) (y / bg_image_height * 1000f));

	}

	/**
	 * 
	 * @param x
	 * @param y
	 * @return 是否在图片或标签内部 true:在有效触碰区域 false:再触碰无效区域
	 */
	private boolean isInEnbleTouchArea(float x, float y) {
		// Example: an 800 x 600 image gives the open box x in (18, 782), y in (26, 574).
		return x > offset_L && x < bg_image_width - offset_R && y > offset_T
				&& y < bg_image_height - offset_B;
	}

	/**
	 * 
	 * @param touchX
	 * @param touchY
	 * @return 返回点击的是那一个标签,如果不在标签内部,则返回一个牌子标记的标签点
	 */
	public PictureTagData whichItemImage(float touchX, float touchY) {
		// The hit test treats each label's point as its top-left corner: x 500 on 800 px is 400,
		// so a 120 px wide label is hit for touchX strictly between 400 and 520.
		for (int i = 0; i < brandLabels.size(); i++) {
			PictureTagData data = brandLabels.get(i);

			LabelView labelView = (LabelView) labelRoot.getChildAt(i);
			int label_W = labelView.getWidth();
			int label_H = labelView.getHeight();

			float p_X = data.getX() * bg_image_width / 1000;
			float p_Y = data.getY() * bg_image_height / 1000;

			if ((touchX > p_X) && (touchX < (label_W + p_X)) && touchY > p_Y
					&& touchY < (label_H + p_Y)) {
				Log.d(TAG, "****FIND the label index:" + i + " p_X:" + p_X
						+ " p_Y:" + p_Y);
				return data;
			}
		}

		// No hit returns a new tag that is not in the list, placed at the touch point in per mille
		// with direction 0.
		PictureTagData data = new PictureTagData("", (int) (touchX / bg_image_width
				* 1000f), (int) (touchY / bg_image_height * 1000f), 0);

		return data;
	}

	public interface RootLayoutTouchListener {
		public boolean onTouch(View view, MotionEvent event);

	}

	public interface LabelViewClickListener {

		public void onClick(int index);
	}

	public int getMaxLabels() {
		return maxLabels;
	}

	public void setMaxLabels(int maxLabels) {
		this.maxLabels = maxLabels;
	}

	public void setLabelsRootVisible(int visible) {
		labelRoot.setVisibility(visible);
		// Any value other than VISIBLE, including GONE, counts as hidden for the toggle.
		showLabelRoot = visible == View.VISIBLE;
	}

	public boolean isLockScreen() {
		return isLockScreen;
	}

	public void setLockScreen(boolean isLockScreen) {
		this.isLockScreen = isLockScreen;
	}

	OnClickListener mImageClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tapping the image in locked mode only ever shows the layer; hiding it is done by
			// tapping the layer itself.
			if(isLockScreen){
				setLabelsRootVisible(View.VISIBLE);
			}
		               
			Log.d(TAG, "CLICK IMAGE");
		}
	};

	public RootLayoutTouchListener getmRootLayoutTouchListener() {
		return mRootLayoutTouchListener;
	}

	public void setmRootLayoutTouchListener(
			RootLayoutTouchListener mRootLayoutTouchListener) {
		this.mRootLayoutTouchListener = mRootLayoutTouchListener;
	}

	public LabelViewClickListener getLabelViewClickListener() {
		return mLabelViewClickListener;
	}

	public void setLabelViewClickListener(
			LabelViewClickListener mLabelViewClickListener) {
		this.mLabelViewClickListener = mLabelViewClickListener;
	}


}
