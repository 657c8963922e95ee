/*
 * Reply to the pay request. PayController checks payUrl first, then channel, and hands the payInfo
 * string to the chosen executor.
 */
package com.synerel.sdk.pay.model.entity;

/**
 * 发起支付的结果：支付宝或微信（channel 为 weixin）的支付单，或网页支付地址
 */
public class PayInfo {
    public static final String CHANNEL_WEIXIN = "weixin";

    public int payType;
    public String channel;
    public String payInfo;
    public String payUrl;
}
