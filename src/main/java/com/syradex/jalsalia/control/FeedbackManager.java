/*
 * Builds a FeedbackParam from the text, the user's token and secret, a fixed source tag and the
 * network type in AppConfig. It then posts the param with postForXapi, which answers the callback
 * with a FeedbackResult.
 */
package com.syradex.jalsalia.control;

import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.model.request.FeedbackParam;
import com.syradex.jalsalia.model.result.FeedbackResult;
import com.syradex.jalsalia.sdkwrapper.AqueryCallbackSupportUtil;
import com.synerel.sdk.api.VipAPICallback;

public class FeedbackManager {
	public void commitFeedBack(String content, String userToken, String userSecret, VipAPICallback callback) {
		FeedbackParam param = new FeedbackParam();
		param.content = content;
		param.source = "youwu_android";
		param.networkType = AppConfig.NET_WORK_TYPE;
		param.user_token = userToken;
		param.tokenSecret = userSecret;
		AqueryCallbackSupportUtil.postForXapi("https://xapi.synerel.com/xapi/i/syradex/message/add", param, FeedbackResult.class, callback);
	}
}
