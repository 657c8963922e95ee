/*
 * A ViewPager of images with a row of indicator dots. Pages can come from ready ImageViews,
 * drawable ids or image URLs, and they all go into one list that the adapter shares. The dot whose
 * enabled state is false marks the current page. Page selection and dot clicks keep the pager and
 * the dots in step. After startAutoMove, a Handler advances one page every DELAY_TIME ms, and each
 * manual selection or re-attach to a window restarts the timer. A touch listener keeps the parent
 * from intercepting swipes, reports short taps to the stored click listener, and forwards page
 * events to an optional PageChangeListener.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.http.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPage extends RelativeLayout implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	/**
	 * This same list instance backs ViewPagerAdapter, so clearing or filling it here changes the
	 * pages after refreshView.
	 */
	private List<View> views;
	private Context mContext;
	private LayoutInflater inflater;
	private LinearLayout mDotLayout;
	private View mRelativeLayout;
	private ViewPager vp;
	private ViewPagerAdapter vpAdapter;
	/**
	 * Page count from the last setter call. Auto-advance runs only while this is above 1.
	 */
	private int mLength;
	private String[] defaultPictures = new String[] {
			"http://api.androidhive.info/images/sample.jpg",
			"http://api.androidhive.info/images/sample.jpg" };

	private int[] defaultDotImagesResource = new int[] { R.drawable.dot,
			R.drawable.dot };

	private int defalutDotImageResource = R.drawable.dot;

	/**
	 * Starting as empty arrays keeps the length checks in setCurDot and setCurView valid before
	 * any setter runs.
	 */
	private ImageView[] dots = new ImageView[0];

	private ImageView[] pictrues = new ImageView[0];

	private int currentIndex = 0;

	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

	private OnClickListener mOnClickListener;

	/**
	 * Passed to each PlaceHolderImageview in setPageImagesUrl, so change it before that call.
	 */
	int cacheType = ImageLoader.SCREEN_VERICAL;
	/**
	 * Auto-advance interval in milliseconds.
	 */
	private long DELAY_TIME = 5000;

	/**
	 * Stores the listener instead of registering it, so this layout never gets the standard click.
	 * The pager's touch listener calls it on a tap.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	};

	public ImageViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public ImageViewPage(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		// Handler() binds to the looper of the constructing thread, normally the UI thread.
		handler = new Handler();
		inflater = LayoutInflater.from(mContext);
		mRelativeLayout = inflater.inflate(R.layout.image_view_page, this, true);
		views = new ArrayList<View>();
		vp = (ViewPager) mRelativeLayout.findViewById(R.id.viewpager);
		vpAdapter = new ViewPagerAdapter(views);
		vp.setAdapter(vpAdapter);
		vp.setOnPageChangeListener(this);
		vp.setOnTouchListener(new OnTouchListener() {
			PointF downP = new PointF();
			PointF curP = new PointF();

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				curP.x = event.getX();
				curP.y = event.getY();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downP.x = event.getX();
					downP.y = event.getY();
					// Stopping the parent from intercepting from the first touch lets horizontal
					// swipes reach the pager even inside a scrolling container.
					getParent().requestDisallowInterceptTouchEvent(true);
				}

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The threshold is on the squared distance, so the movement must be under
					// about 4.47 px: dx 3, dy 3 gives 18 and counts as a tap, while dx 4, dy 3
					// gives 25 and does not.
					if ((downP.x - curP.x) * (downP.x - curP.x)
							+ (downP.y - curP.y) * (downP.y - curP.y) < 20) {
						// 这个是为了判断是点击事件还是滑动事件,同时也为了避免解决触发onpagechange事件时同时也触发了onclick事件

						if (mOnClickListener != null) {
							mOnClickListener.onClick(v);
							int index = vp.indexOfChild(v);
						}
					}

				}
				// Returning false leaves the event to the ViewPager so swiping still works.
				return false;
			}
		});
		mDotLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.mlayout);
		refreshView();
	}

	public void refreshView() {
		vpAdapter.notifyDataSetChanged();
	}

	/**
	 * Uses the caller's array directly as pictrues and leaves the dot row untouched.
	 */
	public void setPageImageViews(ImageView[] imageviews) {
		if (imageviews != null) {
			views.clear();
			int length = imageviews.length;
			mLength = length;
			pictrues = imageviews;
			for (int i = 0; i < length; i++) {
				views.add(pictrues[i]);
			}
			refreshView();
		}
	}

	public void setPageImagesResource(int[] drawRes) {
		if (drawRes != null) {
			views.clear();
			int length = drawRes.length;
			mLength = length;
			pictrues = new ImageView[length];
			for (int i = 0; i < length; i++) {
				ImageView iv = getPageImageViewFromRes(drawRes[i]);
				iv.setScaleType(scaleType);
				pictrues[i] = iv;
				views.add(iv);
			}
			refreshView();
		}
	}

	/**
	 * Builds one dot entry per URL. setDotImageResource ignores arrays shorter than 2, so a single
	 * URL leaves the previous dots in place.
	 */
	public void setPageImagesUrl(String[] urls) {
		if (urls != null) {
			views.clear();
			int length = urls.length;
			mLength = length;
			pictrues = new ImageView[length];
			int[] dotRes = new int[length];
			for (int i = 0; i < length; i++) {
				ImageView iv = getPageImageViewFromUrl(urls[i]);
				iv.setScaleType(scaleType);
				pictrues[i] = iv;
				dotRes[i] = R.drawable.dot;
				views.add(iv);
			}
			refreshView();
			setDotImageResource(dotRes);
		}
	}

	public void setDotImageViews(ImageView[] imageviews) {
		// Arrays of fewer than two views are ignored, so an existing dot row stays as it is.
		if (imageviews != null && imageviews.length > 1) {
			int length = imageviews.length;
			dots = imageviews;
			mDotLayout.removeAllViews();
			for (int i = 0; i < length; i++) {
				dots[i].setTag(i);
				mDotLayout.addView(dots[i]);
			}

			setCurrentIndex(0);
			if (length == 1) {
				mDotLayout.setVisibility(View.GONE);
			}
		}
	}

	public void setDotImageResource(int[] drawRes) {
		if (drawRes != null && drawRes.length > 1) {
			int length = drawRes.length;
			dots = new ImageView[length];
			mDotLayout.removeAllViews();
			for (int i = 0; i < length; i++) {
				dots[i] = getDotImageView(drawRes[i]);
				dots[i].setTag(i);
				mDotLayout.addView(dots[i]);
			}

			setCurrentIndex(0);
		}
	}

	private ImageView getPageImageViewFromRes(int drawable) {
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView iv = new ImageView(mContext);
		iv.setLayoutParams(mParams);
		iv.setImageResource(drawable);
		iv.setClickable(false);
		return iv;
	}

	private PlaceHolderImageview getPageImageViewFromUrl(String url) {
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		PlaceHolderImageview iv = new PlaceHolderImageview(mContext);
		iv.setLayoutParams(mParams);
		iv.setImageUrl(url, cacheType);
		return iv;
	}

	private ImageView getDotImageView(int drawable) {
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView mDotView = new ImageView(mContext);
		// Padding is in raw pixels, not dp.
		mDotView.setPadding(8, 8, 8, 8);
		mDotView.setImageResource(drawable);
		mDotView.setClickable(true);
		mDotView.setEnabled(true);
		// Each dot's tag holds its index, which onClick reads to jump to that page.
		mDotView.setOnClickListener(this);
		mDotView.setLayoutParams(mParams);
		return mDotView;
	}

	/**
	 * Any index outside 1..dots.length-1 falls back to 0. For example, 5 with three dots gives 0.
	 * The chosen dot is disabled, but the pager always goes to page 0.
	 */
	private void setCurrentIndex(int index) {
		if (index > 0 && index < dots.length) {
			currentIndex = index;
		} else {
			currentIndex = 0;
		}
		dots[currentIndex].setEnabled(false);
		vp.setCurrentItem(0);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	private void setCurView(int position) {
		// Out-of-range positions are ignored, so the pager can only move to a page that exists.
		if (position < 0 || position >= pictrues.length) {
			return;
		}
		vp.setCurrentItem(position);
	}

	/**
	 * Disables the new dot and re-enables the old one. For example, with currentIndex 0 and
	 * positon 2, dot 2 is disabled, dot 0 is enabled and currentIndex becomes 2. The same or an
	 * out-of-range position does nothing.
	 */
	private void setCurDot(int positon) {
		if (positon < 0 || positon > dots.length - 1 || currentIndex == positon) {
			return;
		}

		dots[positon].setEnabled(false);
		dots[currentIndex].setEnabled(true);

		currentIndex = positon;
	}

	public ImageView.ScaleType getScaleType() {
		return scaleType;
	}

	public void setScaleType(ImageView.ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// When resting on the first or last page, the parent may intercept again, so a swipe past
		// the edge can scroll the outer container. Anywhere else the pager keeps the touch stream.
		if (positionOffset == 0
				&& (position == pictrues.length - 1 || position == 0)) {
			getParent().requestDisallowInterceptTouchEvent(false);
		} else {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (mPageChangeListener != null) {
			mPageChangeListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Resetting the delayed task means the next auto-advance comes a full DELAY_TIME after any
		// selection, manual or automatic.
		currentItem = position;
		handler.removeCallbacks(mViewPagerTask);
		handler.postDelayed(mViewPagerTask, DELAY_TIME);
		setCurDot(position);
		if (mPageChangeListener != null) {
			mPageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onClick(View v) {
		// Only dot views call this, and their Integer tags come from setDotImageResource or
		// setDotImageViews.
		int position = (Integer) v.getTag();
		setCurView(position);
		setCurDot(position);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepts, so children, including the pager, always receive touches first.
		return false;
	}

	/**
	 * Index of the last selected page. ViewPagerTask advances it and setPageClicked reads it.
	 */
	public int currentItem;

	/**
	 * Acts on the currentItem field, which ViewPagerTask updates before calling, and moves the
	 * pager and the dot only when it is within the page list.
	 */
	public void setPageClicked(int position) {
		if (views != null && currentItem < views.size() && currentItem >= 0) {
			setCurView(currentItem);
			setCurDot(currentItem);
		}
	}

	/**
	 * Each page is the View object itself: instantiateItem adds it to the pager, destroyItem
	 * removes it, and isViewFromObject compares by identity. A View can therefore appear only once
	 * in the list.
	 */
	public class ViewPagerAdapter extends PagerAdapter {

		// 界面列表
		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);

		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (object);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mPageChangeListener != null) {
			mPageChangeListener.onPageScrollStateChanged(state);
		}
	}

	public void setImageCacheType(int type) {
		this.cacheType = type;
	}

	public interface PageChangeListener {
		public void onPageSelected(int position);

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		public void onPageScrollStateChanged(int state);
	}

	PageChangeListener mPageChangeListener;
	Handler handler;

	public void setPageChangeListener(PageChangeListener l) {
		mPageChangeListener = l;
	}
	/**
	 * Posts the task only when there are at least two pages and no task exists yet, so repeated
	 * calls do not stack timers.
	 */
	public void startAutoMove() {
		if (mLength > 1) {
			if (mViewPagerTask == null) {
				mViewPagerTask = new ViewPagerTask();
				handler.postDelayed(mViewPagerTask, DELAY_TIME);
			}

		}
	}

	public ViewPagerTask mViewPagerTask;

	/**
	 * Re-posting on attach and removing on detach stops the pager from advancing while it is off
	 * screen.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mViewPagerTask != null) {
			handler.removeCallbacks(mViewPagerTask);
			handler.postDelayed(mViewPagerTask, DELAY_TIME);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mViewPagerTask != null) {
			handler.removeCallbacks(mViewPagerTask);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Wraps around with modulo. With mLength 3, currentItem 2 becomes 0. Each run re-posts itself,
	 * so the loop continues until the callbacks are removed.
	 */
	private class ViewPagerTask implements Runnable {

		@Override
		public void run() {
			if (mLength > 1) {
				currentItem = (currentItem + 1) % mLength;
				setPageClicked(currentItem);
				handler.postDelayed(mViewPagerTask, DELAY_TIME);
			}
		}
	}

}
