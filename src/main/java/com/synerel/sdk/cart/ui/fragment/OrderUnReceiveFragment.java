/*
 * Reuses the order list screen with the un-receive adapter type; everything else is inherited.
 */
package com.synerel.sdk.cart.ui.fragment;

import com.synerel.sdk.custom.ISDKAdapterCreator.SDKAdapterType;

/** 我的订单 - 待收货 */
public class OrderUnReceiveFragment extends OrderAllFragment {
    @Override
    protected SDKAdapterType getAdapterType() {
        return SDKAdapterType.SDK_ADAPTER_TYPE_ORDER_UN_RECEIVE_LIST;
    }
}
