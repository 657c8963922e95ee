/*
 * Hands out list adapters by type through one lazily created instance. Only
 * SDK_ADAPTER_TYPE_SHARE_LIST yields an adapter, a new ShareAppListAdapter on each call, and any
 * other type gives null.
 */
package com.jalsalia.purchase.shareagent.ui.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.synerel.sdk.custom.ISDKAdapterCreator;

public class ShareAdapterCreator implements ISDKAdapterCreator {

    private static ShareAdapterCreator instance;

    public static ShareAdapterCreator getInstance(){

        if (instance == null) {
            instance = new ShareAdapterCreator();
        }
        return instance;
    }

    @Override
    public BaseAdapter createAdapter(Context context, SDKAdapterType type) {
        BaseAdapter adapter = null;
        switch (type) {
            case SDK_ADAPTER_TYPE_SHARE_LIST:
                adapter = new ShareAppListAdapter(context);
                break;
        }
        return adapter;
    }
}
