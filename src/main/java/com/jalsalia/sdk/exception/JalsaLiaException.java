package com.jalsalia.sdk.exception;

/**
 * 异常处理类
 *
 */
public class JalsaLiaException extends Exception {

	/**
	 * Wraps a cause; the detail message becomes the cause's toString().
	 */
	public JalsaLiaException(Throwable e) {
        super(e);
    }

    public JalsaLiaException(String detailMessage) {
        super(detailMessage);
    }


}
