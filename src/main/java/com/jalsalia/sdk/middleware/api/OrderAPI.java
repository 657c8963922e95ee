/*
 * Wraps the order-related server calls. Each method copies fields from its parameter object into a
 * new ParametersUtils builder, asks it for a request URL and sends that URL through the inherited
 * doGet. It returns whatever String doGet yields, without parsing it. The class declares no fields
 * of its own and uses only the context inherited from BaseAPI, so its methods can be called in any
 * order. Most methods build the URL with getReqURL, but the two list methods use
 * getOrderURL(null). Both submit variants call a longer doGet overload with REQUEST_TIMEOUT and 0,
 * and every exception propagates to the caller.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.OrderAddMergeParam;
import com.jalsalia.sdk.middleware.param.OrderEditParam;
import com.jalsalia.sdk.middleware.param.OrderEditPayParam;
import com.jalsalia.sdk.middleware.param.OrderGetMergeParam;
import com.jalsalia.sdk.middleware.param.OrderMergeParam;
import com.jalsalia.sdk.middleware.param.OrderParam;
import com.jalsalia.sdk.middleware.param.OrderRepayParam;
import com.jalsalia.sdk.middleware.param.OrderSubmitParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.ReturnAddressParam;

/**
 * 订单相关接口
 */
public class OrderAPI extends BaseAPI {
	/**
	 * The Context goes to BaseAPI, and the inherited context field is then handed to every doGet
	 * call below.
	 */
	public OrderAPI(Context context) {
		super(context);
	}

	/**
	 * 订单列表
	 */
	public String getOrders(OrderParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("page", param.getPage());
		apiParam.addStringParam("page_size", param.getPage_size());
		apiParam.addStringParam("status", param.getStatus());
		// Channel is the only field here converted with String.valueOf before being added.
		apiParam.addStringParam("channel", String.valueOf(param.getChannel()));
		// The list URL comes from getOrderURL(null) rather than getReqURL, unlike the single-order
		// methods below.
		return doGet(context, apiParam.getOrderURL(null));
	}

	/**
	 * 订单列表订单数量
	 */
	public String getOrderCount(OrderParam param) throws Exception {
		// Sends the same paging and status keys as getOrders but without channel, through the same
		// getOrderURL(null) route.
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("page", param.getPage());
		apiParam.addStringParam("page_size", param.getPage_size());
		apiParam.addStringParam("status", param.getStatus());
		return doGet(context, apiParam.getOrderURL(null));
	}
	/**
	 * 订单详情
	 */
	public String getOrder(OrderParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("order_sn", param.getOrder_sn());
		// Alongside order_sn, the overview value from the param is forwarded unchanged.
		apiParam.addStringParam("overview", param.getOverview());
		return doGet(context, apiParam.getReqURL());
	}

	/**
	 * 取消订单
	 */
	public String cancelOrder(OrderParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("order_sn", param.getOrder_sn());
		return doGet(context, apiParam.getReqURL());
	}

	/**
	 * 编辑订单
	 */
	public String editOrder(OrderEditParam param) throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		// user_token is sent explicitly here next to order_sn and the new address_id.
		apiParam.addStringParam("user_token", param.getUser_token());
		apiParam.addStringParam("order_sn", param.getOrder_sn());
		apiParam.addStringParam("address_id", param.getAddress_id());
		return doGet(context, apiParam.getReqURL());
	}
	
	/**
	 * 编辑支付方式订单
	 */
	public String editPayOrder(OrderEditPayParam param)
			throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		// user_token and orders go through addParam, while the rest use addStringParam; pay_id is
		// read from getPmsPayId.
		apiParam.addParam("user_token", param.getUser_token());
		apiParam.addParam("orders", param.getOrders());
		apiParam.addStringParam("pay_type", param.getPay_type());
		apiParam.addStringParam("use_pos", param.getUse_pos());
		apiParam.addStringParam("pay_id", param.getPmsPayId());
		return doGet(context, apiParam.getReqURL());
	}
	
	/**
	 * 编辑支付方式订单，不预览、不分期
	 */
	public String editPayOrderSec(OrderEditPayParam param)
			throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addParam("user_token", param.getUser_token());
		apiParam.addParam("orders", param.getOrders());
		apiParam.addStringParam("pay_type", param.getPay_type());
		apiParam.addStringParam("use_pos", param.getUse_pos());
		apiParam.addStringParam("pay_id", param.getPmsPayId());
		// These two fixed "0" values are the only difference from editPayOrder, matching the
		// no-preview, no-instalment note.
		apiParam.addStringParam("is_preview", "0");
		apiParam.addStringParam("instalments", "0");
		return doGet(context, apiParam.getReqURL());
	}
	
	/**
	 * 获取合并地址列表
	 */
	public String getMergeList(OrderMergeParam param) throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addParam("user_token", param.getUser_token());
		apiParam.addParam("order_sn", param.getOrder_sn());		
		apiParam.addParam("aigo", param.getAigo());	
		return doGet(context, apiParam.getReqURL());
	}
	
	/**
	 * 订单合并
	 */
	public String mergeOrders(OrderMergeParam param) throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addParam("user_token", param.getUser_token());
		apiParam.addParam("order_sn", param.getOrder_sn());		
		apiParam.addParam("merge_orders", param.getMerge_orders());	
		// use_pos is added only when non-null, so a null leaves the key out entirely; the other
		// three keys are always added.
		if(param.getUse_pos() !=null){
			apiParam.addParam("use_pos", param.getUse_pos());
		}
		
		return doGet(context, apiParam.getReqURL());
	}
	
	/**
	 * 订单重新付款
	 */
	public String repayOrder(OrderRepayParam param) throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("user_token", param.getUser_token());
		apiParam.addStringParam("order_sn", param.getOrder_sn());
		return doGet(context, apiParam.getReqURL());
	}
	
	/**
	 * 提交订单
	 */
	public String submitOrder(OrderSubmitParam param) throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("standby_id", param.getStandby_id());
		apiParam.addStringParam("favourable_id", param.getFavourable_id());
		apiParam.addStringParam("address_id", param.getAddress_id());
		apiParam.addStringParam("invoice", param.getInvoice());
		apiParam.addStringParam("transport_day", param.getTransport_day());
		apiParam.addStringParam("pay_type", param.getPay_type());
		// Uses the four-argument doGet with REQUEST_TIMEOUT and 0 instead of the plain
		// two-argument call.
		return doGet(context, apiParam.getReqURL(),REQUEST_TIMEOUT,0);

	}
	
	
	/**
	 * 提交订单，flgs为true时附带钱包支付参数
	 */
	public String submitOrderWallet(OrderSubmitParam param,boolean flgs) throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("standby_id", param.getStandby_id());
		apiParam.addStringParam("favourable_id", param.getFavourable_id());
		apiParam.addStringParam("address_id", param.getAddress_id());
		apiParam.addStringParam("invoice", param.getInvoice());
		apiParam.addStringParam("transport_day", param.getTransport_day());
		apiParam.addStringParam("pay_type", param.getPay_type());
		apiParam.addStringParam("cart_id", param.getCart_id());
		apiParam.addStringParam("pms_hash", param.getPms_hash());
		apiParam.addStringParam("brand_ids", param.getBrand_ids());
		apiParam.addStringParam("login_id", param.getLogin_id());
		apiParam.addStringParam("use_pos", param.getUse_pos());
		apiParam.addStringParam("coupon", param.getCoupon());
		apiParam.addStringParam("user_id", param.getUser_id());
		apiParam.addStringParam("pay_id", param.getPmsPayId());
		
		// When flgs is true, the wallet keys use_purse, pay_password and is_use_control are
		// appended; when false, the request carries only the fields above.
		if(flgs){
			apiParam.addStringParam("use_purse" , param.getUse_purse());
			apiParam.addStringParam("pay_password", param.getPay_password());
			apiParam.addStringParam("is_use_control", param.getIs_use_control());
		}
		return doGet(context, apiParam.getReqURL(),REQUEST_TIMEOUT,0);

	}
	
	/**
	 * 修改订单优惠
	 */
	public String addMergerder(OrderAddMergeParam param) throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("order_sn", param.getOrder_sn());
		// merge_orders is converted with String.valueOf before being added as a string parameter.
		apiParam.addStringParam("merge_orders", String.valueOf(param.getMerge_orders()));

		return doGet(context, apiParam.getReqURL());

	}
	
	/**
	 * 可用订单优惠
	 */
	public String getMergerder(OrderGetMergeParam param) throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		// Sends the same order_sn and aigo keys as getMergeList, but user_token goes through
		// addParam and the other two through addStringParam.
		apiParam.addParam("user_token", param.getUser_token());
		apiParam.addStringParam("order_sn", param.getOrder_sn());
		apiParam.addStringParam("aigo", param.getAigo());

		return doGet(context, apiParam.getReqURL());

	}
	
	/**
	 * 订单退换货地址
	 */
	public String getReturnAddress(ReturnAddressParam param) throws Exception {
		
		ParametersUtils apiParam = new ParametersUtils(param);	
		// Only order_sn is added beyond what ParametersUtils builds from the param.
		apiParam.addStringParam("order_sn", param.getOrder_sn());
		
		return doGet(context, apiParam.getReqURL());
		
	}

}
