/*
 * A JalsaLiaException with a fixed literal message that takes no arguments.
 */
package com.jalsalia.sdk.exception;

public class NotConnectionException extends JalsaLiaException {
    public NotConnectionException() {
        super("网络未连接");
    }
}
