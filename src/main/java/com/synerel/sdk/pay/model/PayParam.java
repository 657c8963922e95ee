/*
 * Carries the session fields of SessionParam. PayController fills only the fields each call needs,
 * leaving the rest null, and sends every value as a string.
 */
package com.synerel.sdk.pay.model;

import com.synerel.sdk.cart.model.request.SessionParam;

/**
 * 支付请求参数：金额、供应商、仓库与收货地区（取支付方式），订单号、支付方式与银行（发起支付）
 */
public class PayParam extends SessionParam {
    public String amount;
    public String suppliers;
    public String warehouse;
    public String areaId;
    public String orderSns;
    public String payType;
    public String bankId;
}
