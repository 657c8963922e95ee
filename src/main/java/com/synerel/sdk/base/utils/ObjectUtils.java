/*
 * Null checks and an equality test that tolerates null.
 */
package com.synerel.sdk.base.utils;

public class ObjectUtils {

    public static boolean checkNull(Object obj) {
        return obj == null;
    }

    public static void checkNullAndThrow(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean equals(Object a, Object b) {
        // Two nulls are equal, and a null is never equal to a non-null; equals is never called on
        // null.
        return a == b || (a != null && a.equals(b));
    }
}
