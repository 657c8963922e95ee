/*
 * A JalsaLiaException that always carries Exceptions.SERVER_ERROR_MSG as its message.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class ServerErrorlException extends JalsaLiaException {
    public ServerErrorlException() {
        super(Exceptions.SERVER_ERROR_MSG);
    }
}
