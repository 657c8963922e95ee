/*
 * Extends the SDK all-orders list so that, after the base setup, the no-orders panel is hidden
 * when the controller's isReqOrders() check is true and the fragment is attached to an activity.
 */
package com.syradex.jalsalia.order.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.cart.ui.fragment.OrderAllFragment;

/** 
 *
 * 我的订单 - 全部
 */
public class OrderAllFragmentCustom extends OrderAllFragment {

    @Override
    protected void initData(View mContentView, Bundle savedInstanceState) {
        super.initData(mContentView, savedInstanceState);
        if (orderController.isReqOrders() && getActivity()!=null) {
            no_order_rl.setVisibility(View.GONE);
        }
    }
    
    
}
