/*
 * Wraps the long-image view in a RelativeLayout with a loading overlay centred over it. initView
 * runs from each constructor, adding the image view at full size and the overlay on top. loadData
 * shows the overlay and forwards to the inner view. The inner view calls response() on each
 * reported outcome, before success() or failure(), and the wrapper hides the overlay there. Each
 * call is passed on to the caller's callback after the wrapper's own handling.
 */
package com.velrara.sdk.product.ui.widget.subscaleview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velrara.sdk.product.R;

public  class VipLoadingLongScaleImageView extends RelativeLayout {
	private VipLongScaleImageView mVipLongScaleImageView;
	private View mLoadingView;
	protected Context mContext;

	public VipLoadingLongScaleImageView(Context context) {
		super(context);
		initView(context);
	}

	public VipLoadingLongScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VipLoadingLongScaleImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.mContext = context;
		mVipLongScaleImageView = new VipLongScaleImageView(context);
		mLoadingView = initLoadingView();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(mVipLongScaleImageView, params);

		if (mLoadingView != null) {
			// The overlay is fixed at 100 by 100 pixels, not dp, and centred over the image.
			params = new LayoutParams(100, 100);
			params.addRule(CENTER_IN_PARENT);
			addView(mLoadingView, params);
		}
	}

	public void reset() {
		mVipLongScaleImageView.reset();
	}

	/**
	 * Clicks go to the inner image view, which covers the whole layout. The fallback handles calls
	 * made before initView has created it, such as from the superclass constructor.
	 */
	public void setOnClickListener(OnClickListener l) {
		if (mVipLongScaleImageView != null) {
			mVipLongScaleImageView.setOnClickListener(l);
		} else {
			super.setOnClickListener(l);
		}
	}

	/**
	 * Subclasses may override this to supply another overlay, or return null to have none. It runs
	 * inside the constructor, so an override cannot yet rely on its own subclass fields.
	 */
	protected View initLoadingView() {
		return inflate(mContext, R.layout.layout_loading_view, null);
	}

	public void loadData(String ImageUrl, final int defaultResId,
			final IVipImageLoadCallBack callBack) {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.VISIBLE);
		}
		mVipLongScaleImageView.loadData(ImageUrl, defaultResId,
				new IVipImageLoadCallBack() {

					@Override
					public void success() {
						if (callBack != null) {
							callBack.success();
						}
						mVipLongScaleImageView.setScaleAndCenter(1f,
								new PointF(0, 0));
					}

					// response() fires on both success and failure, so the overlay is hidden
					// either way, then the caller's response() is called.
					@Override
					public void response() {
						if (mLoadingView != null) {
							mLoadingView.setVisibility(View.GONE);
						}
						if (callBack != null) {
							callBack.response();
						}
					}

					@Override
					public void failure() {
						if (callBack != null) {
							callBack.failure();
						}
					}
				});
	}

	public void setZoomEnabled(boolean isZoom){
	    mVipLongScaleImageView.setZoomEnabled(isZoom);
	}
}
