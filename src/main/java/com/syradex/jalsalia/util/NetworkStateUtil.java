/*
 * Wraps two different Utils classes, the app's and the SDK's, and checks Wi-Fi itself through
 * ConnectivityManager.
 */
package com.syradex.jalsalia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syradex.jalsalia.utils.Utils;

import java.util.TreeMap;

/** Network state for the o2o requests; the SDK's utilities do the work. */
public class NetworkStateUtil {

	public static boolean isNetworkAvailable(Context context) {
		return Utils.isNetworkAvailable(context);
	}

	public static boolean isWap() {
		return com.jalsalia.sdk.util.Utils.isWap();
	}

	public static boolean isWifiActive(Context context) {
		// getActiveNetworkInfo gives null when no network is active, hence the null check; the
		// call needs the network-state permission.
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Takes a TreeMap, so the parameters reach the SDK already sorted by key.
	 */
	public static String getService(String url, TreeMap<String, String> params, boolean post) {
		return com.jalsalia.sdk.util.Utils.getService(url, params, post);
	}
}
