/*
 * A JalsaLiaException whose message is always the literal USER_TOKEN_ERROR.
 */
package com.jalsalia.sdk.exception;

public class UserTokenErrorException extends JalsaLiaException {
    public UserTokenErrorException() {
        super("USER_TOKEN_ERROR");
    }
}
