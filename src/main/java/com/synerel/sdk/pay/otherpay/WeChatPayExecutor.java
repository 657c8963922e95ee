/*
 * Starts a WeChat payment and waits for its result as a local broadcast. execute first registers a
 * one-shot receiver, then builds a PayReq from the server's query-style pay string and sends it
 * with the WeChat API. When the broadcast arrives it maps code 100 to success and 300 to
 * cancellation. Any other code becomes a failure carrying that code and the "pay_result_msg" text,
 * and every outcome allows a retry.
 */
package com.synerel.sdk.pay.otherpay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.pay.common.PayUtils;
import com.synerel.sdk.pay.control.ExecutePayCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 微信支付：把服务器给的预支付单交给微信；结果由 WXEntryActivity 以 "vip.weixin.pay" 广播（100 成功，300 取消，其余失败）
 */
public class WeChatPayExecutor extends OtherPayExecutor {
    public static final String ACTION_WEIXIN_PAY = "vip.weixin.pay";

    protected final String mPayInfo;

    public WeChatPayExecutor(ExecutePayCallback callback, String payInfo) {
        super(callback);
        mPayInfo = payInfo;
    }

    @Override
    public void execute() {
        // The receiver is registered before sendReq so a result cannot arrive unheard. It
        // unregisters itself on the first broadcast, so it handles exactly one result.
        LocalBroadcasts.registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcasts.unregisterLocalReceiver(this);
                // A broadcast with no code defaults to 200, which is neither 100 nor 300, so it is
                // reported as a failure with code 200.
                int code = intent.getIntExtra("pay_result_code", 200);
                if (code == 100) {
                    dispatchSuccess();
                } else if (code == 300) {
                    dispatchCanceled(true);
                } else {
                    dispatchOnFailed(code, intent.getStringExtra("pay_result_msg"), true);
                }
            }
        }, ACTION_WEIXIN_PAY);
        // The "?" prefix lets Uri parse the pay string as a query; any of the five keys that is
        // absent becomes null in the request.
        Map<String, String> info = PayUtils.URLRequest("?" + mPayInfo);
        PayReq req = new PayReq();
        req.appId = BaseConfig.WX_APP_ID;
        req.partnerId = info.get("partnerId");
        req.prepayId = info.get("prepayId");
        req.nonceStr = info.get("nonceStr");
        req.timeStamp = info.get("timeStamp");
        // Fixed package value; only the other fields come from the server.
        req.packageValue = "Sign=WXPay";
        req.sign = info.get("sign");
        // mCallbackForUI must be bound to an Activity before execute, or this cast fails.
        WXAPIFactory.createWXAPI((Activity) mCallbackForUI, BaseConfig.WX_APP_ID).sendReq(req);
    }
}
