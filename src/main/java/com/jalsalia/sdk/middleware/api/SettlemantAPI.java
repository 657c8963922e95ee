/*
 * Requests a settlement for the current order. It always sends user_id and area_id and adds
 * favourable, coupon and favourablemoney only when the param has them.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.SettlementParam;

/**
 * 结算相关接口
 */
public class SettlemantAPI extends BaseAPI {
	public SettlemantAPI(Context context){
		super(context);
	}

	/**
	 * 结算
	 */
	public String getSettlemant(SettlementParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		// favourable, coupon and favourablemoney are each skipped when null, so an absent value
		// omits the key instead of sending it.
		if (param.getFavourable() != null) {
			apiParam.addStringParam("favourable", param.getFavourable());
		}
		if (param.getCoupon() != null) {
			apiParam.addStringParam("coupon", param.getCoupon());
		}
		// user_id and area_id are sent unconditionally.
		apiParam.addStringParam("user_id", param.getUser_id());
		apiParam.addParam("area_id", param.getArea_id());
		if (param.getFavourablemoney() != null) {
			apiParam.addParam("favourablemoney", param.getFavourablemoney());
		}
		
		return doGet(context, apiParam.getReqURL());
	}

}
