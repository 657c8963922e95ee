/*
 * A JalsaLiaException whose message is always the shared FAVOURABLE_ERROR_MSG constant.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class FavourableErrorException extends JalsaLiaException {
    public FavourableErrorException() {
        super(Exceptions.FAVOURABLE_ERROR_MSG);
    }
}
