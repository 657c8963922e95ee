/*
 * Creates adapters for the pay module through a single shared instance. Only
 * SDK_ADAPTER_TYPE_BANK_LIST returns an adapter, a BankListAdapter; every other type returns null.
 */
package com.synerel.sdk.pay.ui.adapter;

import android.content.Context;

import com.synerel.sdk.custom.ISDKAdapterCreator;

/**
 * Creates the pay module's list adapters.
 */
public class PayAdapterCreator implements ISDKAdapterCreator {
    private static final PayAdapterCreator sInstance = new PayAdapterCreator();

    public static PayAdapterCreator getInstance() {
        return sInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T createAdapter(Context context, SDKAdapterType type) {
        // The caller chooses T, so asking for the bank list as any type other than an
        // ArrayAdapter-compatible one fails with ClassCastException at the call site.
        return type == SDKAdapterType.SDK_ADAPTER_TYPE_BANK_LIST ? (T) new BankListAdapter(context) : null;
    }
}
