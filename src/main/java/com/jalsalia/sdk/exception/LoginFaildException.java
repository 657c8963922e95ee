/*
 * A JalsaLiaException that always carries Exceptions.LOGIN_FAILED_MSG as its message.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class LoginFaildException extends JalsaLiaException {
    public LoginFaildException() {
        super(Exceptions.LOGIN_FAILED_MSG);
    }
}
