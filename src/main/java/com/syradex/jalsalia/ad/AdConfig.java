/*
 * Holds the preference key for the startup ad list JSON and the ad slot ids; the shown code uses
 * only the key and ADV_START_ID.
 */
package com.syradex.jalsalia.ad;

public class AdConfig {
	public static final String ACTIVITY_AD_JSON = "activity.ad.json";

	// 启动广告闪屏id
	public static final String ADV_START_ID = "144";
	//频道页广告id
	public static final String ADV_CHANNEL_ID = "69";
	//首页广告id
	public static final String ADV_HOME_ID = "101";
	//设置页广告id
	public static final String ADV_SETTING_ID ="96";
	public static final String ADV_BEAUTY_ID ="71";
	//支付成功页二页广告id
	public static final String ADV_PAYSUCCESS_SEC_ID ="115";
	//支付成功页一页广告id
	public static final String ADV_PAYSUCCESS_ID ="92";
	
}
