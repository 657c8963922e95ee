/*
 * Tests whether a string consists only of CJK ideographs U+4E00 to U+9FA5; null and empty strings
 * give false.
 */
package com.synerel.sdk.session.common.utils;

public class StringHelper {
    /**
     * 是否全部为汉字
     */
    public static boolean isChinese(String str) {
        return str != null && str.matches("[\\u4e00-\\u9fa5]+");
    }
}
