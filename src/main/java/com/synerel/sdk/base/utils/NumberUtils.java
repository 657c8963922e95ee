/*
 * Each parser works on the object's trimmed String.valueOf text.
 */
package com.synerel.sdk.base.utils;

/**
 * 数字解析，解析失败时返回默认值
 */
public class NumberUtils {

    public static int getInt(Object value) {
        return getInt(value, 0);
    }

    public static int getInt(Object value, int defaultValue) {
        try {
            // A null value becomes the text "null", which fails to parse and so returns the
            // default. " 42 " gives 42, while "4.2" gives the default because parseInt takes no
            // decimals.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLong(String value, long defaultValue) {
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double getDouble(Object value) {
        return getDouble(value, 0);
    }

    public static double getDouble(Object value, double defaultValue) {
        try {
            // Also accepts forms such as 1e3, "NaN" and "Infinity".
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
