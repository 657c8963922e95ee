package com.syradex.jalsalia.advertise.control;

import android.content.Context;

import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;

/**
 * 广告流程控制
 *
 */
public interface IAdvertiseFlow {
    
    /**
     * 广告被点击
     *
     * @param context 上下文
     * @param adItem 被点击广告项
     */
     public void onAdClicked(Context context, AdvertisementItem adItem);
}
