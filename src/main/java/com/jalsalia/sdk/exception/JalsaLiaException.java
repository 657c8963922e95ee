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

	/** The text for an o2o error code the server sent without a message. */
	public static String getErrorMsg(int code) {
		return "请求失败(" + code + ")";
	}

	/** The server's message, or the text for its code when it sent none. */
	public static String getErrorTipMessage(int code, String msg) {
		return msg == null || msg.trim().length() == 0 ? getErrorMsg(code) : msg;
	}
}
