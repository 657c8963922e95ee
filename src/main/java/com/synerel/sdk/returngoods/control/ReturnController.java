/*
 * Sends return requests: applyReturn posts an order number with a reason, and requestReturnDetail
 * gets by return number. Both parse a ReturnDetailResult and hand the caller's callback straight
 * through, so onSuccess receives a ReturnDetail.
 */
package com.synerel.sdk.returngoods.control;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.returngoods.model.ReturnParam;
import com.synerel.sdk.returngoods.model.result.ReturnDetailResult;

/** 订单退货：申请、查看退货单 */
public class ReturnController {

    public void applyReturn(String orderSn, String reason, VipAPICallback callback) {
        ReturnParam param = new ReturnParam();
        param.orderSn = orderSn;
        param.reason = reason;
        // The endpoint URLs come from CartConfig, not from a return-specific config.
        AQueryCallbackUtil.post(CartConfig.POST_RETURN_APPLY, param, ReturnDetailResult.class, callback);
    }

    /** returnSn 也可以是订单号 */
    public void requestReturnDetail(String returnSn, VipAPICallback callback) {
        ReturnParam param = new ReturnParam();
        param.returnSn = returnSn;
        AQueryCallbackUtil.get(CartConfig.GET_RETURN_DETAIL, param, ReturnDetailResult.class, callback);
    }
}
