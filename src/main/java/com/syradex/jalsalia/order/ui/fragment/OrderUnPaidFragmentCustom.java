/*
 * Extends the SDK unpaid-orders list so that, after the base setup, the no-orders panel is hidden
 * when the controller's isReqOrders() check is true and the fragment is attached.
 */
package com.syradex.jalsalia.order.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.cart.ui.fragment.OrderUnPaidFragment;

/**
 * 
 * 未支付订单
 *
 */
public class OrderUnPaidFragmentCustom extends OrderUnPaidFragment {

    @Override
    protected void initData(View contentView, Bundle savedInstanceState) {
        super.initData(contentView, savedInstanceState);
        if (orderController.isReqOrders() && getActivity() != null) {
            no_order_rl.setVisibility(View.GONE);
        }
    }
}
