/*
 * Serializable holder with public fields for a user id and a token id and secret pair from
 * address-book registration.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

/**
 * 地址薄注册
 */
public class AddressRegisterResult implements Serializable {
	public String userId;
	public String tokenId;
	public String tokenSecret;
}
