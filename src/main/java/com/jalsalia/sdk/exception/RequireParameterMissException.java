/*
 * A JalsaLiaException whose message is always the shared REQUIRE_PARAMETER_MISS_MSG constant from
 * Exceptions.
 */
package com.jalsalia.sdk.exception;

import com.jalsalia.sdk.rest.Exceptions;

public class RequireParameterMissException extends JalsaLiaException {
    public RequireParameterMissException() {
        super(Exceptions.REQUIRE_PARAMETER_MISS_MSG);
    }
}
