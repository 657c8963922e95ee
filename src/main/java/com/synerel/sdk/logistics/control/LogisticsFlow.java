/*
 * Navigation hook for the logistics screen; the base version opens nothing.
 */
package com.synerel.sdk.logistics.control;

import android.content.Context;

/**
 * 物流界面跳转；界面由宿主应用提供（覆盖 enterLogistics），显示订单控制器的当前订单
 */
public class LogisticsFlow {
    public void enterLogistics(Context context) {
    }
}
