/*
 * Lets the user crop the bitmap held in AppContent to a fixed square, optionally rotating it first
 * in 90-degree steps. The crop is written back to AppContent rather than into the result Intent,
 * so callers read the shared bitmap after this activity finishes. The intent extra type picks how
 * it exits: 0 sets RESULT_OK, 1 finishes with no result set, and back or cancel set
 * RESULT_CANCELED.
 */
package com.syradex.jalsalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cropper.CropImageView;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.utils.BMapUtil;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {
	private static final int ROTATE_NINETY_DEGREES = 90;
	/**
	 * Passed as both width and height, so it only fixes a 1:1 ratio.
	 */
	private static final int DEFAULT_ASPECT_RATIO_VALUES = 5;
	private static final int ON_TOUCH = 2;
	// Instance variables
	CropImageView cropImageView;
	private Bitmap croppedImage;
	private int type = 0;
	int cropImageViewWith = 0;
	int cropImageViewHeight = 0;
	final String TAG = "CropImageActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cropiamge);

		type = this.getIntent().getIntExtra("type", 0);
		cropImageView = (CropImageView) findViewById(R.id.crop_imageview);
		// The image must already be in AppContent before this activity starts.
		cropImageView.setImageBitmap(AppContent.getInstance().getmEditeBitmap());
		cropImageView.setGuidelines(ON_TOUCH);
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(DEFAULT_ASPECT_RATIO_VALUES,
				DEFAULT_ASPECT_RATIO_VALUES);
		final Button rotateButton = (Button) findViewById(R.id.Button_rotate);
		rotateButton.setOnClickListener(this);
		final Button cropButton = (Button) findViewById(R.id.Button_crop);
		cropButton.setOnClickListener(this);

		TextView txt_cancle = (TextView) this.findViewById(R.id.txt_cancle);
		txt_cancle.setOnClickListener(this);
		TextView txt_sure = (TextView) this.findViewById(R.id.txt_sure);
		txt_sure.setOnClickListener(this);
	}

	/**
	 * 初始化顶部按钮资源
	 */
	private void initTitleRes() {
		ImageButton mGoBackView = (ImageButton) this.findViewById(R.id.go_back);
		mGoBackView.setOnClickListener(this);

		Button mGoRightView = (Button) this.findViewById(R.id.go_right);
		mGoRightView.setVisibility(View.GONE);

		TextView mTitleView = (TextView) this.findViewById(R.id.textview_title);
		mTitleView.setText("剪裁图片");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// The result is set before finish so the caller sees RESULT_CANCELED; the key event is
			// still passed to super afterwards.
			this.setResult(Activity.RESULT_CANCELED, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.go_back:
			Intent intent = new Intent();
			this.setResult(Activity.RESULT_CANCELED, intent);
			finish();
			break;
		case R.id.txt_sure:
			// Exceptions from cropping or scaling are caught, and the type switch below runs
			// either way.
			try {
				croppedImage = this.cropImageView.getCroppedImage();
				// Only widths above 600 are scaled, toward a 600 by 600 target; a crop exactly 600
				// pixels wide is stored as is.
				if (croppedImage.getWidth() > 600) {
					croppedImage = BMapUtil.zoomImage(croppedImage, 600, 600);
				}
				AppContent.getInstance().setEditeBitmap(croppedImage);
			} catch (Exception e) {
			}
			switch (type) {
			case 0:
				Intent intent2 = new Intent();
				CropImageActivity.this.setResult(Activity.RESULT_OK, intent2);
				finish();
				break;
			// Type 1 finishes without setResult, so the caller gets the default RESULT_CANCELED;
			// any type other than 0 or 1 leaves the activity open.
			case 1:
				finish();
			default:
				break;
			}

			break;
		case R.id.txt_cancle:
			Intent intentCancle = new Intent();
			this.setResult(Activity.RESULT_CANCELED, intentCancle);
			this.finish();
			break;
		case R.id.Button_rotate:
			cropImageView.rotateImage(ROTATE_NINETY_DEGREES);
			break;
		// Does the same as txt_sure: crop, scale if wide, store in AppContent, then exit according
		// to type.
		case R.id.Button_crop:
			try {
				croppedImage = cropImageView.getCroppedImage();
				if (croppedImage.getWidth() > 600) {
					croppedImage = BMapUtil.zoomImage(croppedImage, 600, 600);
				}
				AppContent.getInstance().setEditeBitmap(croppedImage);
			} catch (Exception e) {
			}
			switch (type) {
			case 0:
				Intent intent2 = new Intent();
				CropImageActivity.this.setResult(Activity.RESULT_OK, intent2);
				finish();
				break;
			case 1:
				finish();
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

}
