/*
 * Shows one long image full screen from a URL passed by startMe as an extra. initView reads the
 * URL and finds the scaling view, initData loads the image into it, and a tap on the image closes
 * the screen.
 */
package com.syradex.jalsalia.product.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syradex.jalsalia.R;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.velrara.sdk.uilib.widget.subscaleview.IVipImageLoadCallBack;
import com.velrara.sdk.uilib.widget.subscaleview.VipLoadingLongScaleImageView;

public class VipLongScaleImageActivity extends BaseActivity {

	public static String IMAGE_URL_EX = "image_url_ex";
	private VipLoadingLongScaleImageView mLoadingLongScaleImageView;
	private String mImageUrl;

	public static void startMe(Context context, String imageUrl) {
      // No empty check and no NEW_TASK flag here; a null URL is passed on unchanged.
      Intent intent = new Intent(context, VipLongScaleImageActivity.class);
      intent.putExtra(IMAGE_URL_EX, imageUrl);
      context.startActivity(intent);
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_long_scaleimage;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
        mImageUrl = getIntent().getStringExtra(IMAGE_URL_EX);
		mLoadingLongScaleImageView = (VipLoadingLongScaleImageView)findViewById(R.id.long_sacle_img);
	}

	@Override
	protected void initListener() {
      mLoadingLongScaleImageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

		// All three callbacks are empty, so this activity shows no message when loading fails.
		mLoadingLongScaleImageView.loadData(mImageUrl,0, new IVipImageLoadCallBack() {
			@Override
			public void failure() {
			}

			@Override
			public void success() {
			}

			@Override
			public void response() {
			}
		});
	}
}
