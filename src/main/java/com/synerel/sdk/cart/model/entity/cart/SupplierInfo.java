/*
 * Header info for one supplier plus the brand groups under it; CartGoodsListAdapter reads the
 * supplier name through getInfo.
 */
package com.synerel.sdk.cart.model.entity.cart;

import java.util.List;

/**
 * 购物车中同一供应商的商品，按品牌分组
 */
public class SupplierInfo {
    public Info info;
    public List<GoodsGroup> goodsList;

    public Info getInfo() {
        return info;
    }

    public static class Info {
        public String supplierId;
        public String supplierName;
        public String isVip;
        /** 还差多少金额可免运费 */
        public String remainingMoneyToFreeFee;
        public Amounts amounts;

        /**
         * True only for the exact string "1"; null, "0" or any other text gives false, and a null
         * isVip does not throw.
         */
        public boolean isVIPSupplier() {
            return "1".equals(isVip);
        }
    }
}
