package com.synerel.sdk.statistics.util;

import android.content.Context;

/**
 * The SDK's preferences: the same store as com.jalsalia.sdk.util.PreferencesUtils.
 */
public class PreferencesUtils extends com.jalsalia.sdk.util.PreferencesUtils {

    public static String getStringByKey(Context context, String key) {
        return getValueByKey(context, key, String.class);
    }
}
