/*
 * Carries the result of a bound bank card lookup: a ret status string, an error message, the bank
 * code, the card code and the cardholder name. It adds plain accessors on top of BaseResult.
 */
package com.jalsalia.sdk.middleware.model;

public class BindedBankCardResult extends BaseResult {
	/**
	 * A fixed serialVersionUID keeps the class's stream identifier stable across recompiles when
	 * it goes through Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * ret is a String, so status checks have to compare text, not numbers.
	 */
	private String ret;
	private String errmsg;
	private String bank_code;
	private String bank_card_code;
	private String user_name;

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public String getBank_code() {
		return bank_code;
	}

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}

	public String getBank_card_code() {
		return bank_card_code;
	}

	public void setBank_card_code(String bank_card_code) {
		this.bank_card_code = bank_card_code;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
