/*
 * Loads an image from a URL into a subsampling zoomable view. An optional placeholder resource is
 * shown first. Glide then downloads the image to a file, and that file is set as a URI source.
 * Every outcome is reported as response followed by success or failure. The view starts at scale 1
 * on point (0,0) with a maximum scale of 5, and reset returns it to that state.
 */
package com.velrara.sdk.uilib.widget.subscaleview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * 长图imageView。
 * 默认展示图片的顶部。
 */
public class VipLongScaleImageView extends SubsamplingScaleImageView {
	private Context mContext;
	private AQuery mAQuery;
	private int mTargetWidth;
	private int DEFAULT_TARGET_WIDTH = 400;
	public VipLongScaleImageView(Context context) {
		super(context);
		initView(context);
	}

	public VipLongScaleImageView(Context context, AttributeSet attr) {
		super(context, attr);
		initView(context);
	}
	
	protected void initView(Context context){
		mAQuery = new AQuery(context);
		mContext = context;
		mTargetWidth = DEFAULT_TARGET_WIDTH;
		// Center-crop as the minimum scale type means the image can't be zoomed out past filling
		// the view in both directions.
		setMinimumScaleType(SCALE_TYPE_CENTER_CROP);
		// 设置显示图片的顶部
		setScaleAndCenter(1.0f, new PointF(0, 0));
		setMaxScale(5);
	}
	
	public void reset(){
		this.setScaleAndCenter(1.0f, new PointF(0, 0));
		this.setMaxScale(5);
	}


	/**设置图片显示尺寸
	 * @param mTargetWidth
	 */
	public void setTargetWidth(int mTargetWidth) {
		this.mTargetWidth = mTargetWidth;
	}

	
	/**加载数据
	 * @param imageUrl
	 * @param defaultResId
	 * @param callBack
	 */
	public void loadData(String imageUrl, final int defaultResId, final IVipImageLoadCallBack callBack){
		// A resource id of 0 or below means no placeholder, and the previous image stays visible.
		if (defaultResId > 0) {
			setImage(ImageSource.resource(defaultResId));
		}
		// downloadOnly delivers a File instead of a decoded bitmap, so the subsampling view can
		// decode the large image itself in tiles.
		Glide.with(mContext).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
			@Override
			public void onResourceReady(File file, GlideAnimation<? super File> glideAnimation) {
				setImage(file.getAbsolutePath(), defaultResId, callBack);
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				super.onLoadFailed(e, errorDrawable);
				// A download failure reports response and then failure, in the same order as a
				// decode failure.
				if(callBack != null){
					callBack.response();
					callBack.failure();
				}
			}
		});
	}
	
	
	/**
	 * Each call replaces the image event listener, so only the callback from the latest loadData
	 * receives onImageLoaded or onImageLoadError.
	 */
	private void setImage(String path, final int defaultResId, final IVipImageLoadCallBack callBack) {
		setImage(ImageSource.uri(path));
		setScaleAndCenter(1.0f, new PointF(0, 0));
		setOnImageEventListener(new OnImageEventListener() {
			@Override
			public void onTileLoadError(Exception e) {

			}
			
			@Override
			public void onReady() {

			}
			
			@Override
			public void onPreviewLoadError(Exception e) {

			}
			
			@Override
			public void onImageLoaded() {
				if(callBack != null){
					callBack.response();
					callBack.success();
				}
			}
			
			@Override
			public void onImageLoadError(Exception e) {
				// When decoding the downloaded file fails, the placeholder resource is shown again
				// if one was given.
				if(defaultResId > 0){
					VipLongScaleImageView.this.setImage(ImageSource.resource(defaultResId));
				}
				if(callBack != null){
					callBack.response();
					callBack.failure();
				}
			}
		});
	}
}
