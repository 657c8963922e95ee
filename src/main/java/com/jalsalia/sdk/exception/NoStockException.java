/*
 * A JalsaLiaException that always carries Exceptions.NO_STOCK_MSG as its message.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class NoStockException extends JalsaLiaException {
    public NoStockException() {
        super(Exceptions.NO_STOCK_MSG);
    }
}
