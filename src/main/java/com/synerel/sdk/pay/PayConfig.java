/*
 * Endpoint URLs for pay types, banks, pay execution, coupons and gift cards, each formed by
 * appending a versioned path to APIConfig.URL_PREFIX.
 */
package com.synerel.sdk.pay;

import com.synerel.sdk.api.APIConfig;

/**
 * 支付、银行卡、优惠券与礼品卡的接口地址
 */
public class PayConfig {
    public static final String GET_PAY_TYPES = APIConfig.URL_PREFIX + "pay/types/v1";
    public static final String GET_BANK_LIST = APIConfig.URL_PREFIX + "pay/banks/v1";
    public static final String POST_PAY = APIConfig.URL_PREFIX + "pay/execute/v1";
    public static final String GET_COUPON_LIST = APIConfig.URL_PREFIX + "coupon/list/v1";
    public static final String GET_GIFT_CARD = APIConfig.URL_PREFIX + "giftcard/get/v1";
}
