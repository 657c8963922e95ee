/*
 * A JalsaLiaException that always carries Exceptions.USER_NOT_FOUND as its message.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class UserNotFoundeException extends JalsaLiaException {
    public UserNotFoundeException() {
        super(Exceptions.USER_NOT_FOUND);
    }
}
