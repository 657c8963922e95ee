/*
 * Hosts the address form screen in add or modify mode and adds a submit button to the toolbar. The
 * static starters put TYPE_ADD or TYPE_MODIFY in the intent. initView reads that value to set the
 * title and pick the fragment, which it stores under the tag "content". initListener depends on
 * initView having run first, because it uses mRightView, which initView creates. A tap on the
 * submit button looks the fragment up again by the same tag and hands the click to it, so the
 * fragment does the actual submit.
 */
package com.synerel.sdk.address.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.fragment.AddAddressFragment;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

public class ModifyAddressActivity extends BaseActivity {
	private static final String EXTRA_TYPE = "type";
	private static final int TYPE_ADD = 0;
	private static final int TYPE_MODIFY = 1;

	private TextView mRightView;

	public static void addAddress(Context context) {
		context.startActivity(new Intent(context, ModifyAddressActivity.class)
				.putExtra(EXTRA_TYPE, TYPE_ADD)
				.addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));

	}

	public static void modifyAddress(Context context) {
		context.startActivity(new Intent(context, ModifyAddressActivity.class)
				.putExtra(EXTRA_TYPE, TYPE_MODIFY)
				.addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.sdk_activity_address_modify;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// A plain TextView acts as the toolbar's submit button. Its click listener is attached
		// later, in initListener.
		mRightView = new TextView(this);
		mRightView.setTextColor(Color.parseColor("#fea129"));
		mRightView.setPadding(20, 20, 20, 20);
		mRightView.setText(R.string.address_edit_submit);
		this.addCustomViewToToolBar(mRightView);

		// A missing extra or an unknown value means add mode.
		int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_ADD);
		Fragment contentSDKFragment;
		switch (type) {
		case TYPE_MODIFY:
			this.setTitle(R.string.address_update_title);
			contentSDKFragment = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_UpdateAddressFragment);
			break;
		case TYPE_ADD:
		default:
			this.setTitle(R.string.address_add_title);
			contentSDKFragment = FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_AddAddressFragment);
			break;
		}
		// The check looks up the existing tag rather than reading savedInstanceState. This keeps a
		// restored fragment from being added a second time under "content".
		if (getSupportFragmentManager().findFragmentByTag("content") == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container, contentSDKFragment,
					"content").commit();
		}
	}

	@Override
	protected void initListener() {
		mRightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The lookup uses the same "content" tag as the add in initView. It is null if no
				// fragment is attached yet, and in that case the click is ignored.
				AddAddressFragment f = (AddAddressFragment) getSupportFragmentManager().findFragmentByTag("content");
				if (f != null) {
					f.onRightClicked();
				}
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	public void onLeftClicked() {
		finish();
	}
}
