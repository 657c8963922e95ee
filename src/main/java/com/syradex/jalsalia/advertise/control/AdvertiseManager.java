/*
 * Issues the ad GET requests through AQueryCallbackUtil, sending a GetAdvertiseParam and asking
 * for the response as AdvertiseResult. The first-page request passes the caller's callback
 * straight through. The banner request wraps it, forwarding successes unchanged and logging
 * failures at info level before forwarding the status.
 */
package com.syradex.jalsalia.advertise.control;

import com.syradex.jalsalia.advertise.control.api.AdApi;
import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;
import com.syradex.jalsalia.advertise.model.request.GetAdvertiseParam;
import com.syradex.jalsalia.advertise.model.result.AdvertiseResult;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.VSLog;

import java.util.ArrayList;

/**
 * 广告商务逻辑控制类
 */
public class AdvertiseManager {

	public final static boolean FAKE_DATA = false;

	/**
	 * 访问接口，获取首页广告
	 */
	public void requestGetFirstPageAd(GetAdvertiseParam getAdvertiseParam, VipAPICallback callback) {
		// With no wrapper here, the list cast for first-page ads happens in AdvertiseController's
		// callback.
		AQueryCallbackUtil.get(AdApi.getFirstPageAdUrl(), getAdvertiseParam, AdvertiseResult.class, callback);
	}
	
	public void requestGetAdByBrandId(GetAdvertiseParam getAdvertiseParam, final VipAPICallback callback){
		VipAPICallback apiCallBack = new VipAPICallback() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object returnedObj) {
				super.onSuccess(returnedObj);
				ArrayList<AdvertisementItem> advertisementItems = (ArrayList<AdvertisementItem>) returnedObj;
				// Forwards the original returned object to the caller.
				callback.onSuccess(returnedObj);
			}
			
			@Override
			public void onFailed(VipAPIStatus status) {
				super.onFailed(status);
				VSLog.info(status.toString());
				callback.onFailed(status);
			}
		};
		AQueryCallbackUtil.get(AdApi.getAdByBrandIdUrl(), getAdvertiseParam, AdvertiseResult.class, apiCallBack);
	}
}
