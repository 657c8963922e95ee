/*
 * Shared request body for order calls; each call fills only its own fields on top of the session
 * fields.
 */
package com.synerel.sdk.order.model;

import com.synerel.sdk.cart.model.request.SessionParam;

/**
 * 订单请求参数：订单号，提交订单时的收货地址、支付方式、优惠券与礼品卡
 */
public class OrderParam extends SessionParam {
    public String orderSn;
    public String addressId;
    public String payType;
    public String couponId;
    public String giftCardFid;
}
