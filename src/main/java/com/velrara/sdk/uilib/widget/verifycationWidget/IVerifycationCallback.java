package com.velrara.sdk.uilib.widget.verifycationWidget;

/**
 * 获取验证码回调
 */
public interface IVerifycationCallback {
    /**
     * 请求获取验证码
     */
    void onRequestVerifiCode();

    /**
     * 倒计时结束
     */
    void onTickFinish();
}
