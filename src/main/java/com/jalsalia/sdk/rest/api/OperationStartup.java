/*
 * Startup request for the operation endpoint. Client type, network, screen size, area and user are
 * public strings with no defaults, so any field left unset stays null.
 */
package com.jalsalia.sdk.rest.api;

import com.jalsalia.sdk.rest.BaseApi;

public class OperationStartup extends BaseApi {

	private static final String API = "/operation/startup/v1";

	@Override
	public String getService() {
		return API;
	}

	//客户端类型 1:android客户端（android平台）2:ios客户端（iPhone,iPad平台）等
	public String client;

	//1=wifi,2=3g,3=4g
	public String net;

	public String width;

	public String height;

	public String area_id;// 省/市/区

	public String user_id;// 用户账户
}
