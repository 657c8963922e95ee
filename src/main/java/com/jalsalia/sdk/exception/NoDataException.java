/*
 * A JalsaLiaException that always carries Exceptions.NO_DATA_MSG as its message.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class NoDataException extends JalsaLiaException {
    public NoDataException() {
        super(Exceptions.NO_DATA_MSG);
    }
}
