/*
 * Cart SDK hooks that route its navigation requests into this app's screens. They cover product
 * detail with the configured warehouse, home, the payment result, city re-selection and returning
 * to the main page. Each hook opens an activity with flags suited to the context it gets. Some
 * also run the DefaultCartSupport behaviour before or after.
 */
package com.syradex.jalsalia.sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.product.ProductDetails;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.syradex.jalsalia.ui.activity.NewCitySelectActitiy;
import com.syradex.jalsalia.ui.activity.PayStateActivity;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.custom.DefaultCartSupport;

public class YouWuCartSupport  extends DefaultCartSupport{
	
	@Override
	public void showProductDetail(Context context, String productId) {
		ProductDetails.enterProductDetails(context, productId, AppConfig.WAREHOUSE_KEY);
	}
	
	@Override
	public void goHome(Context context) {
		// Built from the application context and flagged NEW_TASK, so the start works whatever
		// kind of context is passed.
		Intent intent = new Intent(BaseApplication.getAppContext(), MainPageFragmentActivity.class);
		intent.putExtra("main_activity_bar", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onPaySuccess(Context context) {
		// The default handling runs before the payment state screen opens.
		super.onPaySuccess(context);
		Intent intent = new Intent(context, PayStateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void goResetCity(Context context) {
		Intent intent = new Intent(context, NewCitySelectActitiy.class);
		Bundle bundle = new Bundle();

		// The target activity class itself is passed as a Serializable under the key
		// after_city_select_class.
		bundle.putSerializable("after_city_select_class", MainPageFragmentActivity.class);

		intent.putExtras(bundle);
		// An Activity can start another activity in its own task, but any other context needs
		// FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
		intent.addFlags(context instanceof Activity ? 0
				: Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// The default handling runs after the city screen has been started.
		super.goResetCity(context);
	}

	@Override
	public void backPersonalCenter(Context context) {
		super.backPersonalCenter(context);
		
		Intent intent = new Intent(context, MainPageFragmentActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings an existing main page forward and removes the
		// activities above it. The intent is then delivered to that existing instance instead of
		// recreating it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	public String getWarehouse(Context context) {
		// Ignores the context and returns the same fixed warehouse key that product details
		// receive.
		return AppConfig.WAREHOUSE_KEY;
	}
}
