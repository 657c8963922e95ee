/*
 * Asks the server which merchants accept a given card payment. The request carries money, user,
 * supplier and address fields plus a fixed system_type and the SDK's app version, and goes to an
 * intermediate URL whose prefix SdkConfig derives from the param.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.PayListTipsParam;
import com.jalsalia.sdk.util.SdkConfig;

/**
 * 支持该银行卡支付的商家
 */
public class PayAdvTipsAPI extends BaseAPI {
	public PayAdvTipsAPI(Context context) {
		super(context);
	}

	/**
	 *获取支持该银行卡支付的商家信息
	 */
	public String getPayAdvTipsList(PayListTipsParam param)
			throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("system_type", "android");
		apiParam.addStringParam("money", param.getMoney());
		apiParam.addStringParam("client_version", SdkConfig.self().getApp_version());
		apiParam.addStringParam("user_token", param.getUser_token());
		apiParam.addStringParam("suppliers", param.getSuppliers());
		apiParam.addStringParam("address_id", param.getAddress_id());
		apiParam.addStringParam("area_id", param.getArea_id());
		// The flag is sent only when true, as the text "true"; false leaves the key out.
		if(param.isFilter_cash_on_delivery()){
			apiParam.addStringParam("filter_cash_on_delivery", Boolean.toString(param.isFilter_cash_on_delivery()));
		}
		// Routes through getIntermediateReqURL with a prefix from
		// SdkConfig.self().getApiUrlPrefix(param) instead of getReqURL.
		return doGet(context, apiParam.getIntermediateReqURL(SdkConfig.self().getApiUrlPrefix(param)));
	}

}
