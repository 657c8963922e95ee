/*
 * Supplies the wallet withdrawal path through getService, built on SimpleApi rather than BaseApi.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.SimpleApi;

public class WalletRestApi extends SimpleApi {
	private final static String API = "/wallet/withdrawal_money";
	@Override
	public String getService() {
		return API;
	}

}
