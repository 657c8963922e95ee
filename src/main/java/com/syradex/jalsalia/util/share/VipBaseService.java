/*
 * Base for services that keep the last raw reply in jsonData and check replies with
 * validateMessage. That method returns false for null, empty text, an empty JSON object or array,
 * and a set of known error strings; it returns true otherwise.
 */
package com.syradex.jalsalia.util.share;

import com.jalsalia.sdk.exception.JalsaLiaException;
import com.jalsalia.sdk.exception.NotForSaleException;

public class VipBaseService {
	protected String jsonData;
	
	/**
	 * Matching is exact and case-sensitive, so an error string with extra spaces or wrapped in
	 * JSON is accepted.
	 */
	public boolean validateMessage(String message) throws JalsaLiaException {
		if (message == null || "".equals(message) || message.equals("{}")|| message.equals("[]") || 
				"ERROR_LOGIN_ID".equals(message)
				|| "PASSWORD NOT MATCH".equals(message)
				|| "LOGIN_FAILED".equals(message)
				|| "NO_DATA".equals(message) 
				|| "NO_GOODS".equals(message)
				|| "NO_SIZE".equals(message) || "NO_STOCK".equals(message)) 
			return false;
		
		if ("NOT_FOR_SALE".equals(message)) {
			try {
				throw new NotForSaleException();
			} catch (NotForSaleException e) {
				e.printStackTrace();
			}
		} else if ("CART_NO_GOODS".equals(message)
				|| "FAVOURABLE_ERROR".equals(message)
				|| "OUT_OF_BOUND".equals(message)
				|| "参数错误".equals(message)
				|| "REQUIRE_PARAMETER_MISS".equals(message)
				|| "SERVER_ERROR".equals(message)
				|| "SERVICE ERROR".equals(message)
				|| "USER_EXISTS".equals(message)
				|| "USER NOT EXISTS".equals(message)) {
			return false;
		}

		// indexOf("<head>") > 0 rejects a reply that looks like an HTML page, but only when the
		// tag does not start at position 0.
		if ("NO_DATA".equals(message) 
    			|| message.indexOf("<head>") > 0 || "TIMESTAMP_OUT_OF_RANGE".equals(message)
				|| "TIMESTAMP_TIMEOUT".equals(message)
				|| "USER_NOT_FOUND".equals(message)) {
			return false;
		}
		return true;
	}

	protected String getJsonData() {
		return jsonData;
	}

	protected void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}
}
