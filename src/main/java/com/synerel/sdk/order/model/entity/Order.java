/*
 * Serializable order record parsed from server replies; status holds one of the codes that
 * OrderStatus tests.
 */
package com.synerel.sdk.order.model.entity;

import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.cart.model.entity.cart.Amounts;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单（一个供应商一单）
 */
public class Order implements Serializable {
    public String orderSn;
    public String status;
    public String statusName;
    public String typeName;
    public String payType;
    public String payTypeName;
    public String supplierId;
    public String supplierName;
    public String addTime;
    /** 未支付订单距自动取消的秒数 */
    public String hourglass;
    public Amounts amounts;
    public List<SizeInfo> productList;
    public AddressInfo userAddress;

    public String getHourglass() {
        // Null or empty counts as zero seconds, so callers always get a number string.
        return hourglass == null || hourglass.length() == 0 ? "0" : hourglass;
    }
}
