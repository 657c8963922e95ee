/*
 * Adds a favourable by code and lists a user's favourables. Each method builds a ParametersUtils
 * from its param, adds query values and sends the URL through the inherited doGet.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.FavourablesListParam;
import com.jalsalia.sdk.middleware.param.FavourablesParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.util.SdkConfig;

public class FavourablesAPI extends BaseAPI {
	public FavourablesAPI(Context context) {
		super(context);
	}
	/**
	 * Sends the favourable code, user token and login id from the param, together with the current
	 * SdkConfig warehouse.
	 */
	public String addFavourablesAPI(FavourablesParam params) throws Exception {
        ParametersUtils parameltersUtils = new ParametersUtils(params);
        parameltersUtils.addParam("favourable_code", params.getFavourable_code());
        parameltersUtils.addParam("user_token", params.getUser_token());
        parameltersUtils.addParam("warehouse", SdkConfig.self().getWarehouse());
		parameltersUtils.addParam("login_id", params.getLogin_id());
        return doGet(context,parameltersUtils.getReqURL());
	}

    /**
     * Lists using only the user token and login id. No warehouse or paging values are added.
     */
    public String getFavourablesAPI(FavourablesListParam params) throws Exception {
        ParametersUtils parameltersUtils = new ParametersUtils(params);
        parameltersUtils.addParam("user_token", params.getUser_token());
        parameltersUtils.addParam("login_id", params.getLogin_id());
        return doGet(context, parameltersUtils.getReqURL());
    }
}
