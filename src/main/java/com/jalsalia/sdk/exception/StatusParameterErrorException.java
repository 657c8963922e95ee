/*
 * A JalsaLiaException whose message is always the shared STATUS_PARAMETER_ERROR_MSG constant from
 * Exceptions.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class StatusParameterErrorException extends JalsaLiaException {
    public StatusParameterErrorException() {
        super(Exceptions.STATUS_PARAMETER_ERROR_MSG);
    }
}
