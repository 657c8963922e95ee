/*
 * Each of the three fields holds one sharing app's installed flag as a string. Only setters exist,
 * so the object is filled in and then handed on whole.
 */
package com.synerel.sdk.cordova.webview.jsmodel;

/**
 * share:isAppInstalled 返回的分享应用安装情况，"1" 为已安装
 */
public class JsAppInstalled {
    private String qq;
    private String weibo;
    private String weixin;

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
