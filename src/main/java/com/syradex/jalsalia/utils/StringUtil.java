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

    /** Turns backslash-u escapes (four hex digits) into the characters they stand for. */
    public static String unicode2Str(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (str.startsWith("\\u", i) && i + 6 <= str.length()) {
                try {
                    sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                    i += 5;
                    continue;
                } catch (NumberFormatException e) {
                }
            }
            sb.append(str.charAt(i));
        }
        return sb.toString();
    }

    /** A size in bytes as shown to the user, e.g. 1536 gives "1.5K" and 3145728 gives "3.0M". */
    public static String formatGameSize(int size) {
        if (size < 1024) {
            return size + "B";
        }
        return size < 1024 * 1024 ? String.format("%.1fK", size / 1024f) : String.format("%.1fM", size / 1048576f);
    }
}
