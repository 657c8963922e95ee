/*
 * Groups two static nested string holders, one for pay credentials and one for pay settings, each
 * creatable without an outer instance.
 */
package com.jalsalia.sdk.middleware.model;

public class QuickPayResult {
	
	//快捷支付操作凭证
	public static class QuickPaySn {
        public String paySn;
        public String tradeToken;
	}

	/** 支付设置设置 */
	public static class QuickPaySetting {
        /** 快捷支付限制金额 */
        public String payMoneyLimit;
        /** 是否支付密码 */
        public String payPasswdSet;
	}
}
