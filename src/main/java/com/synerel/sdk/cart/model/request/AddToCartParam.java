/*
 * Session-bound request to add a quantity of one size, tagged with a warehouse.
 */
package com.synerel.sdk.cart.model.request;

public class AddToCartParam extends SessionParam {
    public String sizeId;
    public String num;
    public String warehouse;
}
