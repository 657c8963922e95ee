/*
 * Requests a dynamic resource by its code with a GET through the inherited doGet.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.DynamicResourceParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.util.SdkConfig;

public class DynamicResourceAPI extends BaseAPI{

    public DynamicResourceAPI(Context context) {
        super(context);
    }

    public String getDynamicResource(DynamicResourceParam param) throws Exception{
        ParametersUtils parameltersUtils = new ParametersUtils(param);
        parameltersUtils.addStringParam("code", param.getCode());
        // Unlike the other requests, the URL is built by getIntermediateReqURL from a prefix that
        // SdkConfig picks for this param, not by getReqURL.
        return doGet(context, parameltersUtils.getIntermediateReqURL(SdkConfig.self().getApiUrlPrefix(param)));
    }
}
