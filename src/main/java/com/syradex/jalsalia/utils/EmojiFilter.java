/*
 * Walks the text by code point and keeps those outside a fixed set of ranges; a non-null input
 * always comes back as a new plain String, so any spans are lost.
 */
package com.syradex.jalsalia.utils;

/**
 * Removes emoji from user input.
 */
public class EmojiFilter {

    public static CharSequence filterEmoji(CharSequence source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(source.length());
        String s = source.toString();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (!isEmoji(cp)) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    private static boolean isEmoji(int cp) {
        // Every code point above 0xFFFF counts, emoji or not: "a😀b" loses the two-char U+1F600 and
        // gives "ab".
        return cp > 0xFFFF
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0xFE00 && cp <= 0xFE0F)
                || cp == 0x200D || cp == 0x20E3;
    }
}
