/*
 * A JalsaLiaException that always carries Exceptions.NOT_FOR_SALE_MSG as its message.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class NotForSaleException extends JalsaLiaException {
    public NotForSaleException() {
        super(Exceptions.NOT_FOR_SALE_MSG);
    }
}
