/*
 * Classifies the active connection into the codes in the class comment. It tests connected state
 * first, then Wi-Fi, then any non-mobile type, and only then the mobile subtype.
 */
package com.syradex.jalsalia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Current network type: 0 none, 1 other, 2 2G, 3 3G or faster mobile, 4 Wi-Fi.
 */
public class NetworkHelper {

    public static int getNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 4;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        // Only the five listed subtypes count as 2G; every other subtype, including unknown ones,
        // falls to 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            default:
                return 3;
        }
    }
}
