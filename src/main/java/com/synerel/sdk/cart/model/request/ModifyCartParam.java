/*
 * Session-bound request that sets a new quantity for one size.
 */
package com.synerel.sdk.cart.model.request;

public class ModifyCartParam extends SessionParam {
    public String sizeId;
    public String num;
}
