/*
 * Sends return-goods requests. Two returnOrder overloads are chosen by parameter type: ReturnParam
 * submits a return with refund account and item, size and reason lists, and ReturnGoodParam
 * fetches the returned goods for an order by user_token and order_sn.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.ReturnGoodParam;
import com.jalsalia.sdk.middleware.param.ReturnParam;

/**
 * 退货相关接口
 */
public class ReturnAPI extends BaseAPI {
	public ReturnAPI(Context context){
		super(context);
	}

	/**
	 * 退货
	 */
	public String returnOrder(ReturnParam param)throws Exception {
		// Besides order_sn and return_type, this sends payee name, account and bank details with
		// good_ids, size_ids and reason_ids, each as a string parameter.
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("return_type", param.getReturn_type());
		apiParam.addStringParam("order_sn", param.getOrder_sn());
		apiParam.addStringParam("name", param.getName());
		apiParam.addStringParam("account", param.getAccount());
		apiParam.addStringParam("bank_branch", param.getBank_branch());
		apiParam.addStringParam("bank_name", param.getBank_name());
		apiParam.addStringParam("good_ids", param.getGood_ids());
		apiParam.addStringParam("size_ids", param.getSize_ids());
		apiParam.addStringParam("reason_ids", param.getReason_ids());
		return doGet(context, apiParam.getReqURL());
	}

	/**
	 * 退货商品详情
	 */
	public String returnOrder(ReturnGoodParam param)
			throws Exception {
		// Sends only user_token and order_sn, so the same method name here reads return details
		// instead of submitting a return.
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addParam("user_token", param.getUser_token());
		apiParam.addStringParam("order_sn", param.getOrder_sn());
		return doGet(context, apiParam.getReqURL());
	}

}
