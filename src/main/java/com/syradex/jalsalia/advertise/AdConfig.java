/*
 * Static settings for the ad module: the API root built from BaseConfig.DOMAIN, plus flags and an
 * image aspect ratio.
 */
package com.syradex.jalsalia.advertise;

import com.synerel.sdk.base.utils.BaseConfig;

public class AdConfig {

	public final static String API_ROOT = BaseConfig.DOMAIN + "/neptune";
	public static boolean adItemClickable = false;
	/**
	 * 图片的高宽比
	 */
	public static float adAspectRatio = 0.5f;
	public static boolean onlyShowCachedAds = false;
}
