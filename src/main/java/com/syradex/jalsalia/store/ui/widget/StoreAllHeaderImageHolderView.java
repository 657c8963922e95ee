/*
 * Provides the page view for a CBPageAdapter banner: createView inflates a single ImageView, and
 * UpdateUI loads the page's string into it through Glide with a placeholder and a center crop. The
 * Glide RequestManager is bound to the context given to the constructor. UpdateUI relies on
 * createView having run first, since that is where imageView is set.
 */
package com.syradex.jalsalia.store.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.syradex.jalsalia.R;
import com.velrara.sdk.uilib.widget.adbanner.CBPageAdapter;

public class StoreAllHeaderImageHolderView implements CBPageAdapter.Holder<String> {
	private ImageView imageView;
	private RequestManager mGlideRequest;

	public StoreAllHeaderImageHolderView(Context context) {
		mGlideRequest = Glide.with(context);
	}

	@Override
	public View createView(Context context) {
		imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.ad_header_img, null);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, String data) {
		// The string is passed to Glide's load as it is, and the placeholder drawable shows until
		// the image arrives.
		mGlideRequest.load(data).placeholder(R.drawable.layer_default_brand_img_bg).centerCrop().into(imageView);

		// The listener's body is empty, so a tap makes the image clickable but runs no action.
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

	}

}
