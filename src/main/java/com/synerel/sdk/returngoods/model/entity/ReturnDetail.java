/*
 * Return data parsed from ReturnDetailResult. ReturnDetailFragment tests status against
 * ReturnStatus.Failed and shows statusName as given. Money amounts stay strings and are only
 * formatted for display.
 */
package com.synerel.sdk.returngoods.model.entity;

import com.synerel.sdk.cart.model.entity.cart.SizeInfo;

import java.util.List;

/**
 * 退货单
 */
public class ReturnDetail {
    public String returnSn;
    public String orderSn;
    public String status;
    public String statusName;
    public String reason;
    public ReturnAmount returnAmount;
    public List<SizeInfo> productList;

    /** 退款金额：总额，退回原支付方式、钱包余额、礼品卡的部分 */
    public static class ReturnAmount {
        public String totalMoney;
        public String returnMoney;
        public String returnSurplus;
        public String returnGifCard;
    }
}
