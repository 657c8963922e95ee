/*
 * applyReturn sets orderSn and reason; requestReturnDetail sets only returnSn.
 */
package com.synerel.sdk.returngoods.model;

import com.synerel.sdk.cart.model.request.SessionParam;

/** 退货请求：订单号（或退货单号）与退货原因 */
public class ReturnParam extends SessionParam {
    public String orderSn;
    public String returnSn;
    public String reason;
}
