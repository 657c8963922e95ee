/*
 * Money figures kept as strings exactly as received; nothing here parses or sums them.
 */
package com.synerel.sdk.cart.model.entity.cart;

import java.io.Serializable;

/**
 * 金额：商品总额、运费、应付总额
 */
public class Amounts implements Serializable {
    public String goodsTotal;
    public String freight;
    public String payTotal;
}
