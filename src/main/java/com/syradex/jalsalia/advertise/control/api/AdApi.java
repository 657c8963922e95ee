/*
 * Builds the two ad endpoint URLs by appending a fixed path to AdConfig.API_ROOT, recomputed on
 * every call.
 */
package com.syradex.jalsalia.advertise.control.api;

import com.syradex.jalsalia.advertise.AdConfig;

/**
 * 获取SDK广告所有API
 *
 */
public class AdApi {

	/**
	 * /neptune/brand/ad <br>
	 * 获取SDK首页广告 <br>
	 */
	public static String getFirstPageAdUrl() {
		return AdConfig.API_ROOT + "/brand/ad";
	}

	/**
	 * /neptune/brand/adByBannerId <br>
	 * 按广告位获取广告
	 */
	public static String getAdByBrandIdUrl() {
		return AdConfig.API_ROOT + "/brand/adByBannerId";
	}
	
	
}
