/*
 * A JalsaLiaException whose message is always the literal BRAND_NOT_SELLING.
 */
package com.jalsalia.sdk.exception;

public class NotSellingException extends JalsaLiaException {
    public NotSellingException() {
        super("BRAND_NOT_SELLING");
    }
}
