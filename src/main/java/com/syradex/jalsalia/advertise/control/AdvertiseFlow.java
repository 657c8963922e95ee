/*
 * Default ad-click flow that does nothing; another can be installed through
 * AdvertiseCreator.setAdevertiseFlow.
 */
package com.syradex.jalsalia.advertise.control;

import android.content.Context;

import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;

public class AdvertiseFlow implements IAdvertiseFlow {

    @Override
    public void onAdClicked(Context context, AdvertisementItem adItem) {
    
    }
}
