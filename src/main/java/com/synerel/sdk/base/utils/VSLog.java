/*
 * Logs under the fixed tag VSLog at four levels, turning a null message into the text "null".
 */
package com.synerel.sdk.base.utils;

import android.util.Log;

public class VSLog {
    private static final String TAG = "VSLog";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
