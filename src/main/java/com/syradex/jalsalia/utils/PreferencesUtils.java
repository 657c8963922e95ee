package com.syradex.jalsalia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value configuration store.
 */
public class PreferencesUtils {
    private static final String NAME = "config_info";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void addConfigInfo(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The stored value, or null when nothing is stored under key.
     */
    public static <T> T getValueByKey(Context context, String key, Class<T> type) {
        return type.cast(prefs(context).getAll().get(key));
    }
}
