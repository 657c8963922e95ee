/*
 * Reuses the order list screen with the unpaid adapter type; everything else is inherited.
 */
package com.synerel.sdk.cart.ui.fragment;

import com.synerel.sdk.custom.ISDKAdapterCreator.SDKAdapterType;

/** 我的订单 - 待支付 */
public class OrderUnPaidFragment extends OrderAllFragment {
    @Override
    protected SDKAdapterType getAdapterType() {
        return SDKAdapterType.SDK_ADAPTER_TYPE_ORDER_UNPAID_LIST;
    }
}
