package com.syradex.jalsalia.utils;

/**
 * String helpers.
 */
public class StringUtil {

    public static boolean isEmptyOrNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Replaces each {i} in pattern with args[i], e.g. format("DROP TABLE {0};", "t").
     */
    public static String format(String pattern, Object... args) {
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }
}
