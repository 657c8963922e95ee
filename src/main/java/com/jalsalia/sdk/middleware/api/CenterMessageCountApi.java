/*
 * Requests a message count with a GET whose URL comes only from the BaseParam given. No query
 * values are added beyond what ParametersUtils builds from that param.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.BaseParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;

public class CenterMessageCountApi extends BaseAPI {

    public CenterMessageCountApi(Context c) {
        super(c);
    }
    public String getMessage( BaseParam param ) throws Exception {
        ParametersUtils parametersUtils = new ParametersUtils( param );
        return doGet( context, parametersUtils.getReqURL() );
    }
}
