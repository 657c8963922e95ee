package com.syradex.jalsalia.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

/**
 * String helpers.
 */
public class StringHelper {

    public static boolean isEmptyOrNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Only A-Z and a-z count, so index letters of Chinese names fall under "#".
     */
    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * True when the amount is empty or reads as zero.
     */
    public static boolean isMoneyZero(String money) {
        if (isEmptyOrNull(money)) {
            return true;
        }
        try {
            return Double.parseDouble(money.trim()) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Groups a code in fours for reading, e.g. "123456789" gives "1234 5678 9".
     */
    public static String wrapCodeString(String code) {
        if (code == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < code.length(); i += 4) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(code, i, Math.min(i + 4, code.length()));
        }
        return sb.toString();
    }

    /**
     * The text with characters start..end-1 shown in color as a link to url.
     */
    public static SpannableString LinkString(String text, int start, int end, String url, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Eleven digits starting with 1. */
    public static boolean isPhone(String str) {
        return str != null && str.matches("1\\d{10}");
    }

    public static boolean isEmail(String str) {
        return str != null && str.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean isNumOrLetter(String str) {
        return str != null && str.matches("[0-9A-Za-z]+");
    }
}
