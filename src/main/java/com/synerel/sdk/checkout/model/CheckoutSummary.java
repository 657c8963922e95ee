/*
 * Checkout page data, filled from the summary request that NewCheckoutMainFragment sends for the
 * chosen address.
 */
package com.synerel.sdk.checkout.model;

import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.cart.model.entity.cart.Amounts;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;

import java.util.List;

/**
 * 结算汇总：按供应商分组的商品、收货地址与金额
 */
public class CheckoutSummary {
    public List<SupplierInfo> suppliers;
    public AddressInfo address;
    public Amounts amounts;
    /** 含海淘商品：收货人须有身份证 */
    public boolean hasHaitaoProducts;
}
