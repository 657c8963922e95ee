/*
 * A JalsaLiaException that always carries Exceptions.USER_EXISTS_MSG as its message.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class UserExistsException extends JalsaLiaException {
    public UserExistsException() {
        super(Exceptions.USER_EXISTS_MSG);
    }
}
