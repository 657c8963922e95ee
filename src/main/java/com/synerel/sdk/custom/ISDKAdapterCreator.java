/*
 * Contract for a factory that builds list adapters by type. The caller picks the adapter class
 * through the generic result, so a wrong type shows up only as a ClassCastException where the
 * result is assigned.
 */
package com.synerel.sdk.custom;

import android.content.Context;

public interface ISDKAdapterCreator {

    <T> T createAdapter(Context context, SDKAdapterType type);

    /**
     * One constant for each kind of list adapter the factory can be asked for.
     */
    enum SDKAdapterType {
        SDK_ADAPTER_TYPE_CART_GOODS_LIST,
        SDK_ADAPTER_TYPE_ADDRESS_LIST,
        SDK_ADAPTER_TYPE_ORDER_ALL_LIST,
        SDK_ADAPTER_TYPE_ORDER_UNPAID_LIST,
        SDK_ADAPTER_TYPE_ORDER_UN_RECEIVE_LIST,
        SDK_ADAPTER_TYPE_ORDER_PRODUCT,
        SDK_ADAPTER_TYPE_RETURN_GOODS_LIST,
        SDK_ADAPTER_TYPE_LOGISTICS_LIST,
        SDK_ADAPTER_TYPE_COUPON,
        SDK_ADAPTER_TYPE_BANK_LIST,
        SDK_ADAPTER_TYPE_SHARE_LIST
    }
}
