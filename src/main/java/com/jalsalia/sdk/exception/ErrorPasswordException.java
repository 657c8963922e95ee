/*
 * A JalsaLiaException whose message is always the shared ERROR_PASSWORD_MSG constant.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class ErrorPasswordException extends JalsaLiaException {
    public ErrorPasswordException() {
        super(Exceptions.ERROR_PASSWORD_MSG);
    }
}
