/*
 * A JalsaLiaException whose message is always the literal OVER_LIMIT.
 */
package com.jalsalia.sdk.exception;

public class OverLimitException extends JalsaLiaException {
    public OverLimitException() {
        super("OVER_LIMIT");
    }
}
