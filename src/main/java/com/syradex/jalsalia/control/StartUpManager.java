/*
 * Requests start-up information with a GET to the configured start-up address and parses the reply
 * into StartUpResult. Each of the five callback events runs the base-class handling and is then
 * relayed to the caller's callback.
 */
package com.syradex.jalsalia.control;

import com.syradex.jalsalia.common.CommonConfig;
import com.syradex.jalsalia.model.request.StartUpParams;
import com.syradex.jalsalia.model.result.StartUpResult;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

public class StartUpManager {
	
	public void getStartUpInfo(final VipAPICallback callback){
		AQueryCallbackUtil.get(CommonConfig.GET_START_UP,new StartUpParams(),StartUpResult.class,new VipAPICallback(){
			public void onSuccess(Object data) {
				super.onSuccess(data);
				// The caller's callback must be non-null, or every relayed event throws a
				// NullPointerException.
				callback.onSuccess(data);
			}
			
			public void onFailed(VipAPIStatus error) {
				super.onFailed(error);
				callback.onFailed(error);
			}
			
			public void onNetWorkError(VipAPIStatus error) {
				super.onNetWorkError(error);
				callback.onNetWorkError(error);
			}
			
			public void onNoResult() {
				super.onNoResult();
				callback.onNoResult();
			}
			
			public void onResponse(VipAPIStatus error,Object data) {
				super.onResponse(error, data);
				callback.onResponse(error, data);
			}
		});
	} 
}
