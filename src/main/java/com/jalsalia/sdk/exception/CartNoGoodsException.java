/*
 * A JalsaLiaException that always carries Exceptions.CART_NO_GOODS_MSG as its message.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class CartNoGoodsException extends JalsaLiaException {
    public CartNoGoodsException() {
        super(Exceptions.CART_NO_GOODS_MSG);
    }
}
