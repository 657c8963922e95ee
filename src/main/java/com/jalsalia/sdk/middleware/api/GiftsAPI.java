/*
 * Adds a gift by favourable code and lists gifts for a user token. Each method builds a
 * ParametersUtils URL and sends it through the inherited doGet.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.GiftsListParam;
import com.jalsalia.sdk.middleware.param.GiftsParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.util.SdkConfig;

public class GiftsAPI extends  BaseAPI {
    public GiftsAPI(Context context) {
        super(context);
    }

    /**
     * Matches addFavourablesAPI in FavourablesAPI except that no login_id is sent. The warehouse
     * again comes from SdkConfig.
     */
    public String addGiftsAPI(GiftsParam params) throws Exception {
        ParametersUtils parameltersUtils = new ParametersUtils(params);
        parameltersUtils.addParam("favourable_code", params.getFavourable_code());
        parameltersUtils.addParam("user_token", params.getUser_token());
        parameltersUtils.addParam("warehouse", SdkConfig.self().getWarehouse());
        return doGet(context,parameltersUtils.getReqURL());
    }

    /**
     * Only the user token is added to the list request.
     */
    public String getGiftsAPI(GiftsListParam params) throws Exception {
        ParametersUtils parameltersUtils = new ParametersUtils(params);
        parameltersUtils.addParam("user_token", params.getUser_token());
        return doGet(context, parameltersUtils.getReqURL());
    }
}
