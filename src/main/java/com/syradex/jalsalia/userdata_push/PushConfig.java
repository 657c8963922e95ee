/*
 * Supplies the push server host, a router address built from it, and a device id that stays the
 * same across launches. getMid tries memory first, then preferences, then the device UUID, then a
 * random UUID, and saves any newly made value.
 */
package com.syradex.jalsalia.userdata_push;

import android.content.Context;

import com.syradex.jalsalia.utils.PreferencesUtils;
import com.syradex.jalsalia.utils.StringHelper;
import com.synerel.sdk.statistics.uuid.DeviceUuidFactory;

import java.util.UUID;

public class PushConfig {
	
	public static final String PRODUCTION_XSAPI = "https://xsapi.shop.example";
	public static final String PRODUCTION_XAPI = "http://xapi.shop.example";
	private static final String TEST_XAPI = "http://192.168.42.93:8080/xapi";
	private static final String VIP_MID_KEY = "VIPS_MID";
	
	private static final boolean IS_DEBUG = false;

	public static String HTTP_HOST = PRODUCTION_XAPI;

	/**
	 * Built once from HTTP_HOST when the class loads, so a later change to HTTP_HOST does not
	 * reach this address.
	 */
	public static String HTTP_SWITCH_DO_URL = HTTP_HOST + "/vips-mobile/router.do";

	
	public static final String PROVINCE = "PROVINCE";
	/** Version of the H5 pages packed in the assets. */
	public static final String H5_VERSION = com.syradex.jalsalia.common.AppConfig.H5_VERSION;
	/** How long a saved login stays valid, in ms. */
	public static final long INTERVAL_TME = 3600000L;
	/**
	 * Process-wide cache of the id; it stays empty until the first getMid call fills it.
	 */
	private static String mid;

	public static String getMid(final Context context) {
		if (StringHelper.isEmptyOrNull(mid)) {
			mid = PreferencesUtils.getValueByKey(context, VIP_MID_KEY, String.class);
			// If preferences hold no id, the device UUID is used, and a random UUID only when that
			// string is empty; the chosen value is saved under VIP_MID_KEY so the next launch
			// reads it back.
			if (StringHelper.isEmptyOrNull(mid)) {
				mid = DeviceUuidFactory.getDeviceUuid(context).toString();
				if (StringHelper.isEmptyOrNull(mid)) {
					mid = UUID.randomUUID().toString();
				}
				PreferencesUtils.addConfigInfo(context, VIP_MID_KEY, mid);
			}
		}
		return mid;

	}

}
