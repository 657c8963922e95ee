/*
 * Opens LogisticsActivityCustom when the SDK logistics flow enters logistics. No extras are
 * passed; that screen reads the current order from the SDK order controller.
 */
package com.syradex.jalsalia.order.controller;

import android.content.Context;
import android.content.Intent;

import com.syradex.jalsalia.order.ui.activity.LogisticsActivityCustom;
import com.synerel.sdk.logistics.control.LogisticsFlow;

/**
 * 自定义物流跳转过程
 */
public class LogisticsFlowCustom extends LogisticsFlow {
    @Override
    public void enterLogistics(Context context) {
        /* 进入自定义物流界面 */
        Intent intent = new Intent(context, LogisticsActivityCustom.class);
        context.startActivity(intent);
    }
}
