/*
 * Operation menu request. Client type, network, screen width and height, area and user all go to
 * BaseApi as plain strings with no defaults.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class OperationMenu extends BaseApi {

	private static final String API = "/operation/menu/v1";

	@Override
	public String getService() {
		return API;
	}
	
	public String client;//客户端类型 1：客户端，2：IOS

	public String net;

	public String width;

	public String height;

	public String area_id;// 省/市/区

	public String user_id;// 用户账户
}
