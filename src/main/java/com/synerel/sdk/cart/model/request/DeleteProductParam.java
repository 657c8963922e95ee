/*
 * Session-bound request naming the size to remove from the cart.
 */
package com.synerel.sdk.cart.model.request;

public class DeleteProductParam extends SessionParam {
    public String sizeId;
}
