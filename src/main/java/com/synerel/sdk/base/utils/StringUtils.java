/*
 * Only null or zero length counts as empty; a string of spaces does not.
 */
package com.synerel.sdk.base.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
