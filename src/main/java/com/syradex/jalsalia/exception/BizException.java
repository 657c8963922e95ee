/*
 * Checked exception that carries an integer response code, with helpers that sort the code into
 * hundreds ranges.
 */
package com.syradex.jalsalia.exception;

public class BizException extends Exception {
	private static final long serialVersionUID = -1256276854614720821L;
	
	private int responseCode;
	
	public BizException(int responseCode) {
		super();
		this.responseCode = responseCode;
	}
	public int getResponseCode() {
		return responseCode;
	}
	
	/**
	 * For example 503 counts as a server error, 404 as a client error, and 302 as neither.
	 */
	public boolean isServerError() {
		return responseCode >=500 && responseCode <600;
	}
	public boolean isClientError() {
		return responseCode >=400 && responseCode <500;
	}
}
