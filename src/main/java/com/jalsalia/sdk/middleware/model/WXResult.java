/*
 * Wraps a WXRespResult content object with status and message strings.
 */
package com.jalsalia.sdk.middleware.model;

public class WXResult {
	public WXRespResult content;
	public String msg;
	public String status;
}
