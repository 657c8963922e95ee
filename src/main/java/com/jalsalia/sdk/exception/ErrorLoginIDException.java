/*
 * A JalsaLiaException whose message is always the shared ERROR_LOGIN_ID_MSG constant.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class ErrorLoginIDException extends JalsaLiaException {
    public ErrorLoginIDException() {
        super(Exceptions.ERROR_LOGIN_ID_MSG);
    }
}
