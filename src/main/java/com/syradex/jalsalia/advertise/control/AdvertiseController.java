/*
 * Loads first-page ads. It wraps the caller's callback, asks the manager held by AdvertiseCreator
 * to make the request, casts a successful result to a list of AdvertisementItem before passing it
 * on, and on failure passes the status on and then logs it.
 */
package com.syradex.jalsalia.advertise.control;

import android.content.Context;

import com.syradex.jalsalia.advertise.AdvertiseCreator;
import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;
import com.syradex.jalsalia.advertise.model.request.GetAdvertiseParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.VSLog;

import java.util.ArrayList;

/**
 * 广告商务逻辑控制类
 */
public class AdvertiseController {

	public void requestGetFirstPageAD(Context context, final GetAdvertiseParam param, final VipAPICallback callback) throws Exception {

		VipAPICallback apiCallBack = new VipAPICallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object returnedObj) {
				super.onSuccess(returnedObj);
				// The unchecked cast assumes the result is an ArrayList; any other type throws
				// ClassCastException inside this callback.
				ArrayList<AdvertisementItem> arrayList = (ArrayList<AdvertisementItem>) returnedObj;
				callback.onSuccess(arrayList);
			}
			
			@Override
			public void onFailed(VipAPIStatus status) {
				super.onFailed(status);
				callback.onFailed(status);
				VSLog.error(status.toString());
			}
		};
		
		// The manager is fetched from AdvertiseCreator on each call rather than stored here.
		AdvertiseCreator.getAdevertiseManager().requestGetFirstPageAd(param, apiCallBack);
	}
}
