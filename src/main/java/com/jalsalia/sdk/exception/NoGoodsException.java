/*
 * A JalsaLiaException that always carries Exceptions.NO_GOODS_MSG as its message.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class NoGoodsException extends JalsaLiaException {
    public NoGoodsException() {
        super(Exceptions.NO_GOODS_MSG);
    }
}
