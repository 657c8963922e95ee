/*
 * One offered pay type; PayTypeSelectFragment also uses payType as the id of its RadioButton.
 */
package com.synerel.sdk.pay.model.entity;

/**
 * 支付方式；isBankCard 的要先选银行卡，在网页中支付
 */
public class PayType {
    public int payType;
    public String payName;
    public boolean isBankCard;
}
