/*
 * Runs the Alipay SDK's blocking PayTask.pay on a worker thread and parses the result's
 * resultStatus. It then hops back to the main thread to dispatch the outcome, so OtherPayExecutor
 * notifies the screen and the ExecutePayCallback on the UI thread. Every failure, including a
 * missing status, is reported with code -1 and a fixed message, and every outcome allows a retry.
 */
package com.synerel.sdk.pay.otherpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.common.PayUtils;
import com.synerel.sdk.pay.control.ExecutePayCallback;

/**
 * 支付宝支付：把服务器给的订单串交给支付宝，按其 resultStatus（9000 成功，6001 用户取消）分发结果
 */
public class AliPayExecutor extends OtherPayExecutor {
    protected final String mPayInfo;

    public AliPayExecutor(ExecutePayCallback callback, String payInfo) {
        super(callback);
        mPayInfo = payInfo;
    }

    @Override
    public void execute() {
        // bindCallbackForUI must have been called with an Activity before execute, because PayTask
        // needs that Activity.
        final Activity activity = (Activity) mCallbackForUI;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The "?" prefix makes Uri treat the whole result string as a query. If it has no
                // resultStatus the status is null, which falls through to the failure branch.
                final String status = PayUtils.URLRequest("?" + new PayTask(activity).pay(mPayInfo, true)).get("resultStatus");
                // Results are posted to the main looper because dispatching finishes UI work and
                // runs caller callbacks.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(status)) {
                            dispatchSuccess();
                        } else if ("6001".equals(status)) {
                            dispatchCanceled(true);
                        } else {
                            dispatchOnFailed(-1, BaseApplication.getAppContext().getString(R.string.pay_ali_pay_fail_msg), true);
                        }
                    }
                });
            }
        }).start();
    }
}
