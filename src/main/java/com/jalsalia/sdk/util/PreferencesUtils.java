/*
 * Reads and writes typed values in the app's private preferences file. The getter is chosen by the
 * requested class, and the putter by the value's runtime type.
 */
package com.jalsalia.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values live in the preferences file named after the app package; an absent key reads as "",
 * false or 0 by type.
 */
public class PreferencesUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The type should be Boolean, Integer, Long, Float or String, and any other class reads the
     * key as a String. A key stored under a different type makes SharedPreferences throw
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValueByKey(Context context, String key, Class<T> type) {
        SharedPreferences p = prefs(context);
        Object value;
        if (type == Boolean.class) {
            value = p.getBoolean(key, false);
        } else if (type == Integer.class) {
            value = p.getInt(key, 0);
        } else if (type == Long.class) {
            value = p.getLong(key, 0L);
        } else if (type == Float.class) {
            value = p.getFloat(key, 0f);
        } else {
            value = p.getString(key, "");
        }
        return (T) value;
    }

    public static <T> void addConfigInfo(Context context, String key, T value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Boxed Boolean, Integer, Long and Float keep their types. Anything else, including
        // Double, is stored as its toString text, and a null value is stored as a null string,
        // which removes the key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously and returns only after the file is saved, so the caller
        // waits on disk.
        editor.commit();
    }
}
