package com.syradex.jalsalia.newmodel;

/**
 * Envelope of the o2o service: code 0 is success, message tells why not, data is the payload.
 */
public class BaseResponse<T> {

	private int code;
	private String message;
	private T data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getData() {
		return data;
	}
}
