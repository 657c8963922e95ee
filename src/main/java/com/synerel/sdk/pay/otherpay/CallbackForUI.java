/*
 * Implemented by the screen that runs an executor. OtherPayExecutor calls it after every
 * dispatched outcome, and the Alipay and WeChat executors also cast it to an Activity.
 */
package com.synerel.sdk.pay.otherpay;

/**
 * 支付界面：支付结束（成功、失败或取消）时被通知
 */
public interface CallbackForUI {
    void onPayExecutorCallback();
}
