/*
 * Result object extending BaseResult with a session id and three verification fields, each with a
 * plain getter and setter and no validation.
 */
package com.jalsalia.sdk.middleware.model.syradex;

import com.jalsalia.sdk.middleware.model.BaseResult;

public class FdsSessionResult extends BaseResult{
	private String sid;
	/**
	 * Primitive int, so it reads 0 until setNeed_verify is called, and an unset value looks the
	 * same as an explicit 0.
	 */
	private int need_verify ;
	private String verify_type;
	private String verify_str;
	
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public int getNeed_verify() {
		return need_verify;
	}
	public void setNeed_verify(int need_verify) {
		this.need_verify = need_verify;
	}
	public String getVerify_type() {
		return verify_type;
	}
	public void setVerify_type(String verify_type) {
		this.verify_type = verify_type;
	}
	public String getVerify_str() {
		return verify_str;
	}
	public void setVerify_str(String verify_str) {
		this.verify_str = verify_str;
	}
}
