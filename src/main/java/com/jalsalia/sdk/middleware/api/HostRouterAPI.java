/*
 * Requests host routing data by sending the version from a HostRouterParam as a query value in a
 * GET through the inherited doGet, returning the response text.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.HostRouterParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;

public class HostRouterAPI extends BaseAPI{

    public HostRouterAPI(Context context) {
        super(context);
    }

    public String getHostRouter(HostRouterParam param) throws Exception{
        ParametersUtils parameltersUtils = new ParametersUtils(param);
        parameltersUtils.addStringParam("version", param.getVersion());
        return doGet(context, parameltersUtils.getReqURL());
    }
}
