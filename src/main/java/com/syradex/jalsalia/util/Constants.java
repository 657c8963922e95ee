/*
 * Each address goes through SmartRouteWrapper.route once, when the class is first loaded, and the
 * result is fixed for the life of the process.
 */
package com.syradex.jalsalia.util;

import com.synerel.sdk.api.SmartRouteWrapper;

/**
 * Addresses of the o2o service, routed to the configured backend host.
 */
public class Constants {
	public static final String HTTP_HOST_URL_V1 = SmartRouteWrapper.route("http://o2oapi.shop.example/app/v1/Interface/Router");
	public static final String HTTP_HOST_URL_V2 = SmartRouteWrapper.route("http://o2oapi.shop.example/app/v2/Interface/Router");
	public static final String HTTP_USER_ADD_URI = SmartRouteWrapper.route("http://o2oapi.shop.example/app/v1/Interface/User");
	public static final String hTTP_HOST_URL_V2_IMAGEHOST = SmartRouteWrapper.route("http://o2oapi.shop.example/app/v2/Interface/LogoIdentify");
	/**
	 * A bare relative path, not routed, unlike the full addresses around it.
	 */
	public static final String GET_ACTIVITY_ID_PATH = "Interface/Activity";
	public static final String WEIBO_SHORT_URL = SmartRouteWrapper.route("https://api.weibo.com/2/short_url/shorten.json");
}
