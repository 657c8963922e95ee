/*
 * A JalsaLiaException that always carries Exceptions.NO_SIZE_MSG as its message.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class NoSizeException extends JalsaLiaException {
    public NoSizeException() {
        super(Exceptions.NO_SIZE_MSG);
    }
}
