/*
 * Overrides the advertise flow's click handling so that a tapped advertisement goes through
 * SupportAdvertUtils' URL jump handling with the clicked item.
 */
package com.syradex.jalsalia.control;

import android.content.Context;

import com.syradex.jalsalia.advertise.control.AdvertiseFlow;
import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;
import com.syradex.jalsalia.webview.supportadvert.SupportAdvertUtils;

/**
 * 支持开屏广告点击跳转
 */
public class YouWuAdvertiseFlow extends AdvertiseFlow {

	public YouWuAdvertiseFlow() {
		super();
	}

	@Override
	public void onAdClicked(Context context, AdvertisementItem item) {
		SupportAdvertUtils.handleADUrlJump(context, item);
	}

}
