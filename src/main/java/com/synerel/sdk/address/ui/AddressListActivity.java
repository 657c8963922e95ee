/*
 * Starts the address list screen in one of two modes and shows the matching fragment. The static
 * starters put TYPE_MANAGE or TYPE_SELECT in the intent, and initView reads that value to ask
 * FragmentCreator for either the select fragment or the admin fragment. A left click finishes the
 * screen.
 */
package com.synerel.sdk.address.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

public class AddressListActivity extends BaseActivity {
	private static final String EXTRA_TYPE = "type";
	private static final int TYPE_MANAGE = 0;
	private static final int TYPE_SELECT = 1;

	public static void manageAddress(Context context) {
		// FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity, because Android
		// needs that flag to start an activity from a context such as a Service or the
		// Application.
		context.startActivity(new Intent(context, AddressListActivity.class)
				.putExtra(EXTRA_TYPE, TYPE_MANAGE)
				.addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void selectAddress(Context context) {
		context.startActivity(new Intent(context, AddressListActivity.class)
				.putExtra(EXTRA_TYPE, TYPE_SELECT)
				.addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.sdk_activity_address_list;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		this.setTitle(R.string.address_admin_title);
		// A missing extra or an unknown value falls through to the admin (manage) fragment.
		int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_MANAGE);
		Fragment contentSDKFragment;
		switch (type) {
		case TYPE_SELECT:
			contentSDKFragment = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_AddressSelectFragment);
			break;
		case TYPE_MANAGE:
		default:
			contentSDKFragment = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_AddressAdminFragment);
			break;
		}
		// When the activity is recreated, the fragment manager restores the earlier fragment by
		// itself. Adding it again would stack a second copy. The fragment built above is simply
		// dropped in that case.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container, contentSDKFragment,
					"content").commit();
		}
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onLeftClicked() {
		finish();
	}
}
