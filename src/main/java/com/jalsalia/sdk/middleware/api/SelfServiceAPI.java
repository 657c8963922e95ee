/*
 * Sends three self-service urge requests for an order: delivery, refund and invoice. Each adds
 * ordersn, its own detail fields and a flag, then builds with getReqURL. The order number key is
 * ordersn here, unlike order_sn in the other order APIs.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.ServiceDeliveryParam;
import com.jalsalia.sdk.middleware.param.ServiceInvoiceParam;
import com.jalsalia.sdk.middleware.param.ServiceRefundParam;

/**
 * 自助服务接口
 */
public class SelfServiceAPI extends BaseAPI {
	public SelfServiceAPI(Context context) {
		super(context);
	}

	/**
	 * 催促配货
	 */
	public String urgeDelivery(ServiceDeliveryParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("ordersn", param.getOrdersn());
		apiParam.addStringParam("content", param.getContent());
		// flag is forwarded as-is, and all three urge methods end with it.
		apiParam.addStringParam("flag", param.getFlag());
		return doGet(context, apiParam.getReqURL());
	}
	
	/**
	 * 催促退款
	 */
	public String urgeRefund(ServiceRefundParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("ordersn", param.getOrdersn());
		apiParam.addStringParam("content", param.getContent());
		// The refund urge also carries the return shipment's company and waybill.
		apiParam.addStringParam("company", param.getCompany());
		apiParam.addStringParam("waybill", param.getWaybill());
		apiParam.addStringParam("flag", param.getFlag());
		return doGet(context, apiParam.getReqURL());
	}
	
	/**
	 * 催促索取发票
	 */
	public String urgeinvoice(ServiceInvoiceParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addStringParam("ordersn", param.getOrdersn());
		// The invoice urge carries the delivery address, invoice text, consignee and phone.
		apiParam.addStringParam("address", param.getAddress());
		apiParam.addStringParam("invoice", param.getInvoice());
		apiParam.addStringParam("consignee", param.getConsignee());
		apiParam.addStringParam("phone", param.getPhone());
		apiParam.addStringParam("flag", param.getFlag());
		return doGet(context, apiParam.getReqURL());
	}
}
