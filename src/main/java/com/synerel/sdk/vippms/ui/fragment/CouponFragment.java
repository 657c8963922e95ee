/*
 * Lists the user's coupons, switching between a list and a tappable empty view. On setup it builds
 * the list adapter from the shared adapter creator and requests coupons behind a progress
 * indicator. The request callbacks only close the indicator, and on failure report an error. The
 * rows themselves are filled when the coupon-list refresh broadcast arrives, which reads the
 * controller's current list into the adapter and then picks the visible view.
 */
package com.synerel.sdk.vippms.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;
import com.synerel.sdk.cart.ui.adapter.CartAdapterCreator;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.sdk.vippms.CouponActionConstants;
import com.synerel.sdk.vippms.CouponCreator;
import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.ui.adapter.CouponListAdapter;

import java.util.List;

public class CouponFragment extends BaseFragment {

	protected ListView mCouponList_LV;
	protected View mNoCouponList_V;
	protected CouponListAdapter mAdapter;

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int provideLayoutResId() {
		return R.layout.fragment_coupon;
	}

	protected String getStatisticsPageName() {
		return "coupon_use";
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initView(View rootView) {
		mCouponList_LV = (ListView) rootView.findViewById(R.id.coupon_list_lv);
		mNoCouponList_V = rootView.findViewById(R.id.noCouponView);
		mCouponList_LV.setVisibility(View.GONE);
		mNoCouponList_V.setVisibility(View.GONE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initListener() {
		// The empty view doubles as a retry button, and it is only visible while the adapter is
		// empty.
		mNoCouponList_V.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onNoCouponList_VClicked();
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String[] provideBroadcastActions() {
		return new String[] { CouponActionConstants.COUPON_LIST_REFRESH };
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onReceiveBroadcast(String action, Intent intent) {
		if (CouponActionConstants.COUPON_LIST_REFRESH.equals(action)) {
			updateDataToUI(CouponCreator.getCouponController().getCouponList());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initData(View rootView, Bundle savedInstanceState) {
		// The cast requires the creator to return a CouponListAdapter for the coupon type, or a
		// ClassCastException is thrown here. The adapter must be in place before anything calls
		// updateDataToUI or switchState, since both read it.
		mAdapter = (CouponListAdapter) CartAdapterCreator.getInstance()
				.createAdapter(getActivity(),
						ISDKAdapterCreator.SDKAdapterType.SDK_ADAPTER_TYPE_COUPON);
		mCouponList_LV.setAdapter(mAdapter);
		requestCouponList();
	}

	protected void requestCouponList() {
		final Context context = getActivity();
		CartSupport.showProgress(context);
		CouponCreator.getCouponController().requestCouponList(context,
				new VipAPICallback() {
					@Override
					public void onSuccess(Object data) {
						onRequestCouponListSuccess(context, data);
					}

					@Override
					public void onFailed(VipAPIStatus error) {
						onRequestCouponListFailed(context, error);
					}
				});
	}

	/**
	 * The data argument is unused on success; rows reach the adapter only through the refresh
	 * broadcast handled in onReceiveBroadcast.
	 */
	protected void onRequestCouponListSuccess(Context c, Object data) {
		CartSupport.hideProgress(c);
	}

	protected void onRequestCouponListFailed(Context c, VipAPIStatus exception) {
		CartSupport.hideProgress(c);
		CartSupport.showError(c,
				c.getString(R.string.sdk_pms_err_request_failed));
		// Shows whatever the adapter already holds: an empty adapter brings up the empty view so
		// the user can tap to retry.
		switchState();
	}

	protected void updateDataToUI(List<CouponItem> list) {
		mAdapter.setData(list);
		switchState();
	}

	protected void switchState() {
		// Example: a list of 3 coupons shows the list and hides the empty view, while an empty
		// list does the reverse.
		if (mAdapter.isEmpty()) {
			mCouponList_LV.setVisibility(View.GONE);
			mNoCouponList_V.setVisibility(View.VISIBLE);
		} else {
			mCouponList_LV.setVisibility(View.VISIBLE);
			mNoCouponList_V.setVisibility(View.GONE);
		}
	}

	/**
	 * called when user click no coupon list view
	 */
	protected void onNoCouponList_VClicked() {
		requestCouponList();
	}

}
