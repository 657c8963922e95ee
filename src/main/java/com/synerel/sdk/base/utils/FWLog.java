/*
 * Logs under the fixed tag FWLog; String.valueOf turns a null message into the text "null" before
 * it reaches Log.
 */
package com.synerel.sdk.base.utils;

import android.util.Log;

public class FWLog {
    private static final String TAG = "FWLog";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg, Exception e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
