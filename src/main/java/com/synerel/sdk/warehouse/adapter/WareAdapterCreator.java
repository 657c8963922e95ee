/*
 * Lazily created single factory for WareAdapter. Its interface method createAdapter returns null
 * for any type, so callers need the overload that takes the ListView and the list.
 */
package com.synerel.sdk.warehouse.adapter;

import android.content.Context;
import android.widget.ListView;

import com.synerel.sdk.custom.ISDKAdapterCreator;
import com.synerel.sdk.warehouse.modle.HouseResult;

import java.util.ArrayList;

public class WareAdapterCreator implements ISDKAdapterCreator {
    private static WareAdapterCreator sInstance;

    /**
     * Synchronized, so racing first calls create only one instance.
     */
    public static synchronized WareAdapterCreator getInstance() {
        if (sInstance == null) {
            sInstance = new WareAdapterCreator();
        }

        return sInstance;
    }

    @Override
    public <T> T createAdapter(Context context, SDKAdapterType type) {
        return null;
    }

    public WareAdapter createAdapter(Context context,ListView mListView,ArrayList<HouseResult> houseList) {
        return new WareAdapter(context,mListView,houseList);
    }
}
