/*
 * Wraps a token in a RevokeTokenParam and posts it with AQueryCallbackUtil to the revoke path
 * under the SDK's URL prefix. The answer reaches the callback as a RevokeTokenResult.
 */
package com.syradex.jalsalia.control;

import com.syradex.jalsalia.model.request.RevokeTokenParam;
import com.syradex.jalsalia.model.result.RevokeTokenResult;
import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;

public class RevokeTokenManager {
	private static final String POST_REVOKE_TOKEN = APIConfig.URL_PREFIX + "user/revoke_token";

	public void revokeToken(String token, VipAPICallback callback) {
		RevokeTokenParam param = new RevokeTokenParam();
		param.token = token;
		AQueryCallbackUtil.post(POST_REVOKE_TOKEN, param, RevokeTokenResult.class, callback);
	}
}
