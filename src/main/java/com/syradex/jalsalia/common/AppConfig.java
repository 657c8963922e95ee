package com.syradex.jalsalia.common;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * App-wide values sent with requests; AppDataManager.init fills in the ones known only at run time.
 */
public class AppConfig {
    private static final String RECEIVE_NOTIFICATION = "push_notification";

    public static String APP_VERSION = "1.0.0";
    /** version of the city database bundled under assets/databases */
    public static String CITY_VERSION = "1.0";
    public static String H5_VERSION = "1.0";
    public static String MARS_CID = "";
    public static String STANDBY_ID = "0";
    public static String NET_WORK_TYPE = "WIFI";
    public static String WAREHOUSE_KEY = "";

    public static boolean isReceiveNotification(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(RECEIVE_NOTIFICATION, true);
    }

    public static void setReceiveNotification(Context context, boolean receive) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(RECEIVE_NOTIFICATION, receive).apply();
    }
}
