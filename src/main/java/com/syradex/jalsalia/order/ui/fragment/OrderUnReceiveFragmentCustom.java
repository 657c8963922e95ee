/*
 * Extends the SDK awaiting-receipt orders list so that, after the base setup, the no-orders panel
 * is hidden when the controller's isReqOrders() check is true and the fragment is attached.
 */
package com.syradex.jalsalia.order.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.cart.ui.fragment.OrderUnReceiveFragment;

/** 
 *
 * 我的订单 -待收货
 */
public class OrderUnReceiveFragmentCustom extends OrderUnReceiveFragment {
    
    
    
    @Override
    protected void initData(View mContentView, Bundle savedInstanceState) {
        super.initData(mContentView, savedInstanceState);
        if (orderController.isReqOrders() && getActivity()!=null) {
            no_order_rl.setVisibility(View.GONE);
        }
    }
}
