/*
 * Shows one image full screen from a URL passed in the launching Intent, hands the URL to a
 * long-image view that loads it, and closes the screen when the view is tapped. initListener and
 * initData both use the view that initView looks up, so they must run after it.
 */
package com.velrara.sdk.product.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.customui.activity.BaseActivity;
import com.velrara.sdk.product.R;
import com.velrara.sdk.product.ui.widget.subscaleview.IVipImageLoadCallBack;
import com.velrara.sdk.product.ui.widget.subscaleview.VipLoadingLongScaleImageView;

/**
 * 长图查看界面
 * 
 */
public class VipLongScaleImageActivity extends BaseActivity {

	/**
	 * Extra key written by startMe and read back in initView; both sides must use the same key.
	 */
	static public String IMAGE_URL_EX = "image_url_ex";

	private VipLoadingLongScaleImageView mLoadingLongScaleImageView;

	private String mImageUrl;

	public static void startMe(Context context, String url) {
		Intent intent = new Intent(context, VipLongScaleImageActivity.class);
		intent.putExtra(IMAGE_URL_EX, url);
		context.startActivity(intent);
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_long_scaleimage;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Null when the Intent carries no such extra; the value reaches loadData unchecked.
		mImageUrl = getIntent().getStringExtra(IMAGE_URL_EX);
		mLoadingLongScaleImageView = (VipLoadingLongScaleImageView) findViewById(R.id.long_sacle_img);
	}

	@Override
	protected void initListener() {
		mLoadingLongScaleImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}) ;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// All three callbacks are empty, so the load result changes nothing in this screen.
		mLoadingLongScaleImageView.loadData(mImageUrl,
				R.drawable.bg_big_default, new IVipImageLoadCallBack() {

					@Override
					public void success() {
					}

					@Override
					public void response() {
					}

					@Override
					public void failure() {
					}
				});

	}

}
