/*
 * Stores and reads typed values in the "share_data" preferences file. put picks the editor method
 * from the value's runtime type, and get reads the raw map, so a value comes back with the type it
 * was stored as.
 */
package com.syradex.jalsalia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values kept under a key; get returns the default when nothing is stored.
 */
public class SharedPreferenceUtil {
    private static final String NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Anything other than a Boolean or Long is stored as text, e.g. Integer 5 becomes "5"
            // and null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        Object value = prefs(context).getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
