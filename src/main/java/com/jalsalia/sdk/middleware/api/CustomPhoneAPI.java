/*
 * Fetches a contact phone for a brand. It sends the brand id and the sell end time from a
 * CustomPhoneParam as query values in a GET through the inherited doGet.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.CustomPhoneParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;

public class CustomPhoneAPI  extends BaseAPI{

    public CustomPhoneAPI(Context context) {
        super(context);
    }

    public String getPhone(CustomPhoneParam param) throws Exception{
        ParametersUtils parameltersUtils = new ParametersUtils(param);
        parameltersUtils.addStringParam("brand_id", param.getBrand_id());
        parameltersUtils.addStringParam("sell_time_to", param.getSell_time_to());
        return doGet(context, parameltersUtils.getReqURL());
    }
}
