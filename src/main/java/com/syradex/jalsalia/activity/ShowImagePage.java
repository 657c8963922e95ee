/*
 * Shows one image full screen from the URL passed as the "image" extra. A tap closes it with a
 * scale-out animation, and a long press offers to save it. The long press takes the bitmap the
 * view shows, skipping the loader's placeholder, and opens a confirm dialog only once a bitmap is
 * held. Saving writes a JPEG into a subfolder of the public Pictures directory, named after the
 * URL's last path segment, and asks the media scanner to index it.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.http.ImageLoader;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.widget.PlaceHolderImageview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowImagePage extends BaseActivity {

	private PlaceHolderImageview mImageView;
	/**
	 * Bitmap taken by a long press. It stays set after later presses that find only the
	 * placeholder.
	 */
	private Bitmap mBitmap;
	
	String uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_img);
		mImageView = (PlaceHolderImageview) findViewById(R.id.imageBtn);

		Intent intent = this.getIntent();
		if (intent != null) 
		{					
			uri = intent.getStringExtra("image");
			mImageView.setImageUrlHead(uri);
						
		}

		mImageView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// The bitmap to save is the one shown, once the loader has replaced its
						// placeholder. The save dialog is offered only while a bitmap is held.
						Drawable shown = mImageView.getDrawable();
						if (shown instanceof BitmapDrawable && shown != ImageLoader.defaultDrawable) {
							mBitmap = ((BitmapDrawable) shown).getBitmap();
						}
						if (mBitmap != null)
							DialogUtil.getCommonDialog(ShowImagePage.this, "保存图片?",
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											
											String fileName = null;
											if (!TextUtils.isEmpty(uri)) {
												 fileName = Uri.parse(uri).getLastPathSegment();
											} else {
												// Fallback name used when no image URL was passed.
												fileName = "default_avata.jpg";
											}
											
											saveImage(fileName);
										}
									});
						return true;
					}
				});
		
		mImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowImagePage.this.finish();
			}
		});

	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the exit uses the scale-out animation; 0 means no animation
		// for the screen that comes back into view.
		overridePendingTransition(0, R.anim.imge_scale_out);
	}

	private void saveImage(String fileName) {
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(path, "WeiZheKou_IMAGE/" + fileName);
		FileOutputStream out = null;
		try {
			// Creates the subfolder on the first save. A file already there with the same name is
			// overwritten.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			// Quality is 80 of 100, and the output is always JPEG whatever the source format.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			// Scanning makes the new file visible to gallery apps; the completion callback does
			// nothing.
			MediaScannerConnection.scanFile(this, new String[] { file.toString() }, null, new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
						}
					});
		} catch (FileNotFoundException e) {
			// Only FileNotFoundException is caught here. It shows a failure toast and returns,
			// skipping the success toast, and the finally block still closes any stream that was
			// opened.
			ToastUtils.showToast(this, "保存失敗");
			e.printStackTrace();
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		ToastUtils.showToast(this, "保存成功，图片保存为:" + file.getPath());

	}
}
