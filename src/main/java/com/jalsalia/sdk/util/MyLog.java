/*
 * Thin wrappers over android.util.Log that tag each line with the calling class's simple name.
 */
package com.jalsalia.sdk.util;

import android.util.Log;

public class MyLog {

    public static void info(Class<?> clazz, String msg) {
        info(clazz.getSimpleName(), msg);
    }

    public static void info(String tag, String msg) {
        // String.valueOf makes a null message print as the text null.
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(Class<?> clazz, String msg) {
        Log.d(clazz.getSimpleName(), String.valueOf(msg));
    }

    public static void error(Class<?> clazz, String msg) {
        Log.e(clazz.getSimpleName(), String.valueOf(msg));
    }

    public static void error(Class<?> clazz, String msg, Throwable e) {
        Log.e(clazz.getSimpleName(), String.valueOf(msg), e);
    }
}
