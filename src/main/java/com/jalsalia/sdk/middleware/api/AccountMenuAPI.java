/*
 * Fetches the account menu by GET, adding app_name and app_version to the query built from the
 * param, and returns BaseAPI.doGet's raw text, which is null when the HTTP status is not 200.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.AccountMenuParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;

public class AccountMenuAPI extends BaseAPI {

    public AccountMenuAPI(Context context) {
        super(context);
    }

    public String getMenuList(AccountMenuParam param) throws Exception {
        ParametersUtils paramreq = new ParametersUtils(param);
        paramreq.addStringParam("app_name", param.getApp_name());
        paramreq.addStringParam("app_version", param.getApp_version());
        return doGet(context, paramreq.getReqURL());
    }
}
