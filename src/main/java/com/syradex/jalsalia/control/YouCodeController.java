/*
 * Requests a code through the manager from YouCodeCreator and relays failure, success and response
 * events to the caller. It also caches the code from a successful result for getYouCode.
 */
package com.syradex.jalsalia.control;

import com.syradex.jalsalia.custom.YouCodeCreator;
import com.syradex.jalsalia.model.entity.YouCode;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

public class YouCodeController {
	
	private String youCode;

	/**
	 * Returns null until a request has succeeded.
	 */
	public String getYouCode() {
		return youCode;
	}
	
	public void requestYouCode(final String userToken, final String userSecret,
			final VipAPICallback vipAPICallback) {
		YouCodeCreator.getYouCodeManager().requestYouCode(userToken, userSecret,
				new VipAPICallback() {

					@Override
					public void onFailed(VipAPIStatus error) {
						super.onFailed(error);
						vipAPICallback.onFailed(error);
					}

					@Override
					public void onSuccess(Object data) {
						super.onSuccess(data);
						// The caller is notified before youCode is stored, so getYouCode called
						// inside the caller's onSuccess still returns the previous value.
						vipAPICallback.onSuccess(data);
						YouCode r = (YouCode)data;
						youCode = r.getYouma();
					}

					@Override
					public void onResponse(VipAPIStatus apiStatus, Object result) {
						super.onResponse(apiStatus, result);
						vipAPICallback.onResponse(apiStatus, result);
					}
				});
	}

}
