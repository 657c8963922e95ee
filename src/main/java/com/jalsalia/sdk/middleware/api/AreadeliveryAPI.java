/*
 * Sends one GET carrying the param's area_id for the area-delivery check and returns
 * BaseAPI.doGet's raw text, or null when the status is not 200.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.AreadeliveryParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;

public class AreadeliveryAPI extends BaseAPI {

    public AreadeliveryAPI(Context context) {
        super(context);
    }

    public String checkAreadelivery(AreadeliveryParam param) throws Exception {
        ParametersUtils paramreq = new ParametersUtils(param);
        paramreq.addStringParam("area_id", param.getArea_id());
        return doGet(context, paramreq.getReqURL());
    }
}
