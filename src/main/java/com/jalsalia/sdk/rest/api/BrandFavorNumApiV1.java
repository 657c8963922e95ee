package com.jalsalia.sdk.rest.api;

import android.content.Context;

import com.jalsalia.sdk.exception.JalsaLiaException;
import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.rest.JalsaliaService;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandFavorNumApiV1 extends BaseApi {

	private final static String API = "/brand/like_count/v1";

	@Override
	public String getService() {
		return API;
	}

	// 品牌收藏 (品牌id)
	public String brand_sn;

	/**
	 * Returns the result data as raw JSON; failures surface as JalsaLiaException or JSONException.
	 */
	public JSONObject getData(Context c) throws JalsaLiaException,JSONException {
		return JalsaliaService.getResultData(c, this);
	}
}
