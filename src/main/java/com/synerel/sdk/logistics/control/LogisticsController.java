/*
 * Opens the logistics screen through the current flow and fetches one order's logistics from the
 * server.
 */
package com.synerel.sdk.logistics.control;

import android.content.Context;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.logistics.LogisticsCreator;
import com.synerel.sdk.logistics.model.result.LogisticsResult;
import com.synerel.sdk.order.model.OrderParam;

public class LogisticsController {

    /** 显示当前订单（OrderController.setCurrentSn）的物流 */
    public void showLogistics(Context context) {
        LogisticsCreator.getLogisticsFlow().enterLogistics(context);
    }

    public void requestLogistics(Context context, String orderSn, VipAPICallback callback) {
        OrderParam param = new OrderParam();
        param.orderSn = orderSn;
        // The reply is parsed as a LogisticsResult and reported to the caller's callback; nothing
        // is stored here.
        AQueryCallbackUtil.get(CartConfig.GET_LOGISTICS, param, LogisticsResult.class, callback);
    }
}
