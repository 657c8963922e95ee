/*
 * Builds a one-off BaseApi whose service path is fixed to "/activity/code/youma", adds the
 * caller's user token, and passes it to JalsaliaService.getRestResult, which returns the reply as
 * a RestResult of YouCodeResult.
 */
package com.jalsalia.sdk.middleware.service;

import android.content.Context;

import com.jalsalia.sdk.middleware.model.YouCodeResult;
import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.rest.JalsaliaService;

public class YouCodeService {

    public static RestResult<YouCodeResult> getYouCode(Context context, String user_token) throws Exception
    {
        BaseApi api = new BaseApi() {
            @Override
            public String getService() {
                return "/activity/code/youma";
            }
        };
        api.setParam("user_token", user_token);
        return JalsaliaService.getRestResult(context, api, YouCodeResult.class);
    }
}
