/*
 * Process-wide adapter factory: getInstance hands out a replaceable singleton, and
 * createDefaultAdapter maps three adapter types to the logistics, order product and coupon
 * adapters.
 */
package com.synerel.sdk.cart.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.vippms.ui.adapter.CouponListAdapter;

/**
 * Creates the cart, order and address lists' adapters. The host installs its subclass with
 * setCartAdapterCreator; the SDK itself supplies the logistics and order product lists.
 */
public class CartAdapterCreator implements ISDKAdapterCreator {
    private static CartAdapterCreator sInstance = new CartAdapterCreator();

    public static CartAdapterCreator getInstance() {
        return sInstance;
    }

    /**
     * A null creator is ignored, so getInstance never returns null.
     */
    public static void setCartAdapterCreator(CartAdapterCreator creator) {
        if (creator != null) {
            sInstance = creator;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T createAdapter(Context context, SDKAdapterType type) {
        // Unchecked: the caller's T must match what the type yields, or a ClassCastException
        // occurs where the result is assigned; unknown types give null.
        return (T) createDefaultAdapter(context, type);
    }

    public BaseAdapter createDefaultAdapter(Context context, SDKAdapterType type) {
        switch (type) {
            case SDK_ADAPTER_TYPE_LOGISTICS_LIST:
                return new LogisticsListAdapater(context);
            case SDK_ADAPTER_TYPE_ORDER_PRODUCT:
                return new OrderProductAdapter(context);
            case SDK_ADAPTER_TYPE_COUPON:
                return new CouponListAdapter(context);
            default:
                return null;
        }
    }
}
