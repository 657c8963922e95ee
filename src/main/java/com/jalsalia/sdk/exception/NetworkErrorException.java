/*
 * A JalsaLiaException whose message is whatever text the caller passes in.
 */
package com.jalsalia.sdk.exception;

public class NetworkErrorException extends JalsaLiaException {
    public NetworkErrorException(String detailMessage) {
        super(detailMessage);
    }
}
