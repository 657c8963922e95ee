/*
 * Shows one long image as a detail panel. onCreateView inflates the graphic layout into the given
 * root, turns zoom off and makes a click open the full-image screen for the current URL. setData
 * takes a URL string, rewrites it through ImageUrlUtil and loads it with a default placeholder.
 * getData always returns null, and close does nothing.
 */
package com.velrara.sdk.product.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrara.sdk.product.ProductDetailsCreator;
import com.velrara.sdk.product.R;
import com.velrara.sdk.product.ui.widget.subscaleview.IVipImageLoadCallBack;
import com.velrara.sdk.product.ui.widget.subscaleview.VipLoadingLongScaleImageView;
import com.velrara.sdk.product.utils.VipImageUtil.ImageUrlUtil;

public class BaseGraphicDetailsView extends BaseDetailsView {
	/**
	 * Set inside onCreateView, which the super constructor calls, so it is available before
	 * setData or any click.
	 */
	private Context mContext;
	protected VipLoadingLongScaleImageView mGraphicDetails;
	private String mUrl;

	public BaseGraphicDetailsView(Context context, ViewGroup root) {
		super(context, root);
	}

	@Override
	public View onCreateView(Context context, ViewGroup root) {
		// With a non-null root, inflate attaches the layout to root and returns root, so the
		// lookup below searches root.
		View rootView = View.inflate(context, R.layout.product_details_panel_graphic_details, root);
		mContext = context;
		mGraphicDetails = (VipLoadingLongScaleImageView) rootView.findViewById(R.id.product_details_graphic);
		mGraphicDetails.setZoomEnabled(false);
		// The click reads mUrl when it happens, so it opens the last URL given to setData, or null
		// if setData has not run.
		mGraphicDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 进入大图页面
				ProductDetailsCreator.getProductDetailsFlow().enterLongScaleImageActivity(mContext, mUrl);
			}

		});
		return rootView;
	}

	@Override
	public void setData(Object te) {
		// te must be a String, or this cast throws ClassCastException.
		mUrl = (String) te;
		mUrl = ImageUrlUtil.getImageUrl(mContext, mUrl, 4);
		// The three callbacks are empty, so load success or failure changes nothing here.
		mGraphicDetails.loadData(mUrl, R.drawable.bg_big_default, new IVipImageLoadCallBack() {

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

	@Override
	public Object getData() {
		return null;
	}

	/**
	 * Delegates to the image view so the panel can be cleared before it is reused.
	 */
	public void reset() {
		mGraphicDetails.reset();
	}

	@Override
	public void close() {
	}
}
