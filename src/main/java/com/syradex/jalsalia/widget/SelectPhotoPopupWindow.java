/*
 * Shows a popup with take-photo, pick-photo and cancel buttons from the activity_selectphoto
 * layout. Every button dismisses the popup first. Take and pick then start ClippicActivity for a
 * result with request code 501, passing REQUEST_TAKEPHOTO or REQUEST_PICKPHOTO under PHOTO_EXTRAS.
 */
package com.syradex.jalsalia.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.ui.activity.ClippicActivity;

/**
 * 拍照、选取照片弹窗
 * 
 */
public class SelectPhotoPopupWindow extends BasePopupWindow {

	public SelectPhotoPopupWindow(Context context, View parentView) {
		super(context, parentView);
		setFocusable(true);
	}

	@Override
	public int setContentLayout() {
		return R.layout.activity_selectphoto;
	}

	@Override
	public void onCreate(View contentView) {
		// The popup is the click listener for all three buttons, so onClick tells them apart by
		// view id.
		contentView.findViewById(R.id.take).setOnClickListener(this);
		contentView.findViewById(R.id.pick).setOnClickListener(this);
		contentView.findViewById(R.id.cancel).setOnClickListener(this);

	}



	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.take) {
			popupWindow.dismiss();
			Intent intent = new Intent(getContext(), ClippicActivity.class);
			intent.putExtra(ClippicActivity.PHOTO_EXTRAS, ClippicActivity.REQUEST_TAKEPHOTO);
			((Activity) getContext()).startActivityForResult(intent, 501);
		} else if (v.getId() == R.id.pick) {
			popupWindow.dismiss();
			Intent intent = new Intent(getContext(), ClippicActivity.class);
			intent.putExtra(ClippicActivity.PHOTO_EXTRAS, ClippicActivity.REQUEST_PICKPHOTO);
			((Activity) getContext()).startActivityForResult(intent, 501);
		} else {
			// Any other id, here the cancel button, only dismisses.
			popupWindow.dismiss();
		}
		
	}

}
