/*
 * Keeps the locally recorded HTML5 bundle version in the "sdkdata" SharedPreferences, which
 * H5FileDirManager.getHtmlPath reads.
 */
package com.synerel.sdk.cordova.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.cordova.CordovaWebConfig;

public class PerfersUtils {

	/**
	 * Initialized at class load from BaseApplication.getAppContext(), so that context must exist
	 * before first use.
	 */
	private final static SharedPreferences mSharedPreferences = BaseApplication.getAppContext().getSharedPreferences("sdkdata", Context.MODE_APPEND);

	private final static String HTML5_VERSION = "html_version";

	public static void setHtml5Version(String version) {
		// commit writes synchronously and blocks until the value is saved.
		mSharedPreferences.edit().putString(HTML5_VERSION, version).commit();
	}

	public static String getHtml5Version() {
		// The default is "0.1" on API 15 and lower, and the built-in version otherwise. With
		// nothing stored on newer devices, getHtmlPath sees equal versions and picks assets.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			return mSharedPreferences.getString(HTML5_VERSION, "0.1");
		} else {
			return mSharedPreferences.getString(HTML5_VERSION, CordovaWebConfig.h5Version);
		}
	}
}
