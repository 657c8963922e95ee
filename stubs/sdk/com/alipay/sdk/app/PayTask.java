package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the AliPay client SDK's PayTask, a billing service that cannot be had here. It takes no money:
 * every order is answered as not paid (resultStatus 4000). Only a test sets {@link #paid}.
 */
public class PayTask {
    public static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus=" + (paid ? "9000" : "4000");
    }
}
