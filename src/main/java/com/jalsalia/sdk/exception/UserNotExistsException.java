/*
 * A JalsaLiaException whose message is always the shared USER_NOT_EXISTS_MSG constant.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class UserNotExistsException extends JalsaLiaException {
    public UserNotExistsException() {
        super(Exceptions.USER_NOT_EXISTS_MSG);
    }
}
