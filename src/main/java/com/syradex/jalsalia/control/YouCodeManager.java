/*
 * Builds a secret-bearing parameter object from the user token and secret and sends a GET to a
 * fixed xapi endpoint. The reply is parsed into YouCodeResult, and the caller's callback is passed
 * straight through.
 */
package com.syradex.jalsalia.control;

import com.syradex.jalsalia.common.XapiBaseSecretParam;
import com.syradex.jalsalia.model.result.YouCodeResult;
import com.syradex.jalsalia.sdkwrapper.AqueryCallbackSupportUtil;
import com.synerel.sdk.api.VipAPICallback;

public class YouCodeManager {
	public void requestYouCode(final String userToken,final String userSecret,final VipAPICallback vipAPICallback){
		XapiBaseSecretParam param = new XapiBaseSecretParam();
		param.tokenSecret = userSecret;
		param.user_token = userToken;
		AqueryCallbackSupportUtil.getForXapi("https://xapi.synerel.com/xapi/i/activity/code/youma", param, YouCodeResult.class, vipAPICallback);
	}
}
