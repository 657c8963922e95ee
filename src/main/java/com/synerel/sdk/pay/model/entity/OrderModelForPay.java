/*
 * Order data for the pay-type screen, given to the fragment by Pay.generatPayTypeView.
 * PayController.requestPayTypes sends amount, suppliers, warehouse and areaId; addressId and
 * submitted are only stored here.
 */
package com.synerel.sdk.pay.model.entity;

/**
 * 选择支付方式所需的订单信息
 */
public class OrderModelForPay {
    public String amount;
    public String suppliers;
    public String warehouse;
    public String areaId;
    public String addressId;
    /** 订单已提交（再次支付） */
    public boolean submitted;

    public OrderModelForPay(String amount, String suppliers, String warehouse, String areaId, String addressId, boolean submitted) {
        this.amount = amount;
        this.suppliers = suppliers;
        this.warehouse = warehouse;
        this.areaId = areaId;
        this.addressId = addressId;
        this.submitted = submitted;
    }
}
