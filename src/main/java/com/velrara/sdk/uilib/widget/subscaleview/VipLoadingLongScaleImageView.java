/*
 * Wraps a VipLongScaleImageView in a RelativeLayout and places a loading view centred above it.
 * loadData shows the loading view, hands the load to the inner view, and relays the inner view's
 * events to the caller's callback. The inner view reports response before success or failure, so
 * the loading view is hidden on both outcomes. Click listeners, reset and zoom settings are passed
 * through to the inner view.
 */
package com.velrara.sdk.uilib.widget.subscaleview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velrara.sdk.uilib.R;

/**
 * 自带loading的imageView
 */
public class VipLoadingLongScaleImageView extends RelativeLayout{
	protected Context mContext;
	private VipLongScaleImageView mVipLongScaleImageView;
	private View mLoadingView;
	
	public VipLoadingLongScaleImageView(Context context) {
		super(context);
		initView(context);
	}

	public VipLoadingLongScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VipLoadingLongScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context){
		mContext = context;
		mVipLongScaleImageView = new VipLongScaleImageView(context);
		// initLoadingView runs from the constructor, so an override runs before the subclass's own
		// fields are set; if it returns null, no overlay is added and every later null check skips
		// it.
		mLoadingView = initLoadingView();
		
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mVipLongScaleImageView, params);
		if (mLoadingView != null) {
			// The sizes are raw pixels. The loading view is added after the image view, so it is
			// drawn above it.
			params = new LayoutParams(100, 100);
			params.addRule(CENTER_IN_PARENT);
			addView(mLoadingView, params);
		}
	}
	
	public void reset() {
		mVipLongScaleImageView.reset();
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The null check covers calls made before initView has created the inner view; those
		// listeners go to the layout itself.
		if (mVipLongScaleImageView != null) {
			mVipLongScaleImageView.setOnClickListener(l);
		} else {
			super.setOnClickListener(l);
		}
	}

	protected View initLoadingView(){
		return inflate(mContext, R.layout.layout_loading_view, null);
	}
	
	/**切换数据
	 * @param ImageUrl
	 */
	public void loadData(final String ImageUrl, final int defaultResId, final IVipImageLoadCallBack callBack){
		// 每次切换时先显示loading
		if(mLoadingView != null){
			mLoadingView.setVisibility(View.VISIBLE);
		}
		// The wrapper lets this view hide its loading overlay and reposition the image before or
		// after passing each event on to the caller.
		mVipLongScaleImageView.loadData(ImageUrl, defaultResId, new IVipImageLoadCallBack() {
			
			@Override
			public void success() {
				// After the caller is told, the image is moved back to scale 1 at point (0,0), so
				// a long image opens at its top.
				if(callBack != null){
					callBack.success();
				}
				// 成功后，让图片从上还是显示
				mVipLongScaleImageView.setScaleAndCenter(1.0f, new PointF(0, 0));
			}
			
			@Override
			public void response() {
				if(mLoadingView != null){
					// Only response hides the overlay; failure relies on the inner view calling
					// response first.
					mLoadingView.setVisibility(View.GONE);
				}
				if(callBack != null){
					callBack.response();
				}
			}
			
			@Override
			public void failure() {
				if(callBack != null){
					callBack.failure();
				}
			}
		});
	}
	
	
	/**
	 * 是否可以放大和缩小
	 *
	 * @param isZoom
	 */
	public void setZoomEnabled(boolean isZoom) {
		mVipLongScaleImageView.setZoomEnabled(isZoom);
	}
}
