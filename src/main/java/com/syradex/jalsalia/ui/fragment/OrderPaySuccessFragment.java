/*
 * Payment success screen: on data setup it refreshes the order data. One button opens the
 * unreceived orders and closes the hosting activity, the other returns to the home page.
 */
package com.syradex.jalsalia.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.synerel.sdk.custom.CartSupport;
import com.synerel.sdk.order.Order;

public class OrderPaySuccessFragment extends BaseVaryViewFragmentWrapper implements View.OnClickListener{

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_pay_successed;
    }

    @Override
    protected void initListener() {
        // Relies on mRootView already being inflated when listeners are set.
        mRootView.findViewById(R.id.order_check_details).setOnClickListener(this);
        mRootView.findViewById(R.id.order_see_more).setOnClickListener(this);
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        Order.refreshOrder(getActivity());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.order_check_details) {
            Order.showUnReceiveOrder(getActivity());
            // Closing the host means Back from the order list does not return here.
            getActivity().finish();

        } else if (i == R.id.order_see_more) {
            CartSupport.goHome(getActivity());

        }
    }
}
