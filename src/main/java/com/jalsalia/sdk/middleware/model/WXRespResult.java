/*
 * Holds prepay call parameters; nonceStr and timeStamp are longs, not strings.
 */
package com.jalsalia.sdk.middleware.model;

public class WXRespResult {
	public String appId;
	public long nonceStr;
	public String packageValue;
	public String partnerId;
	public String prepayId;
	public String sign;
	public long timeStamp;
}
