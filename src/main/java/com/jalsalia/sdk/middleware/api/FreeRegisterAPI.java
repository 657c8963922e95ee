/*
 * Sends a username, the user and login ids, and the new and old passwords in one GET request, with
 * an ip value taken from Utils.getFakeIp.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.FreeRegisterParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.util.Utils;

public class FreeRegisterAPI extends BaseAPI {
    public FreeRegisterAPI(Context context) {
        super(context);
    }
    /**
     * Overloads the inherited doGet(Context, String) with a form that takes only the param. The
     * call at the end resolves to the inherited version because it passes two arguments.
     */
    public String doGet(FreeRegisterParam param) throws Exception {
        ParametersUtils parametersUtils = new ParametersUtils( param );
        parametersUtils.addStringParam( "username", param.getUsername() );
        parametersUtils.addStringParam("user_id", param.getUser_id());
        parametersUtils.addStringParam("login_id", param.getLogin_id());
        parametersUtils.addStringParam("new_password", param.getNew_password());
        parametersUtils.addStringParam( "old_password", param.getOld_password() );
        parametersUtils.addStringParam("ip", Utils.getFakeIp());
        return doGet(context, parametersUtils.getReqURL());
    }
}
