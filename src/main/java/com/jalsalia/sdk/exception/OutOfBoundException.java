/*
 * A JalsaLiaException that always carries Exceptions.OUT_OF_BOUND_MSG as its message.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class OutOfBoundException extends JalsaLiaException {
    public OutOfBoundException() {
        super(Exceptions.OUT_OF_BOUND_MSG);
    }
}
