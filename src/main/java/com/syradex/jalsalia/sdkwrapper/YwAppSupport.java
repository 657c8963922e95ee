/*
 * General SDK hooks that send home and product-detail requests into this app. They report a fixed
 * warehouse and the VIP channel "app". Progress, tip, error and device-token handling are passed
 * through to DefaultSDKSupport unchanged.
 */
package com.syradex.jalsalia.sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.product.ProductDetails;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.synerel.sdk.custom.DefaultSDKSupport;

public class YwAppSupport extends DefaultSDKSupport{
	@Override
	public void goHome(Context context) {
		Intent intent = new Intent(context, MainPageFragmentActivity.class);
		// An Activity caller is finished so it does not stay beneath the main page; finish only
		// schedules the close, so the start call that follows still runs.
		if (context instanceof Activity)
			((Activity) context).finish();
		context.startActivity(intent);
	}
	
	@Override
	public void showProductDetail(Context context, String productId) {
		ProductDetails.enterProductDetails(context, productId, AppConfig.WAREHOUSE_KEY);
	}
	
	/**
	 * This and the overrides below keep the default behaviour by delegating to super.
	 */
	@Override
	public void showProgress(Context context) {
		super.showProgress(context);
	}
	
	@Override
	public void hideProgress(Context context) {
		super.hideProgress(context);
	}
	
	@Override
	public void showTip(Context context, String content) {
		super.showTip(context, content);
	}
	
	@Override
	public void showError(Context context, String content) {
		super.showError(context, content);
	}
	
	@Override
	public String getDeviceToken() {
		return super.getDeviceToken();
	}
	
	@Override
	public String getWarehouse() {
		return AppConfig.WAREHOUSE_KEY;
	}
	
	@Override
	public String getVipChannel() {
		return "app";
	}
}
