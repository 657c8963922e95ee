/*
 * Checks a password against one of two regex rules and turns the result into an int status code.
 * getPasswordWhetherValid handles null input first, then sends style 0 to the rule that allows
 * listed punctuation and any other style to the letters-and-digits rule. Both rules need 8 to 20
 * characters and reject an all-digit or all-letter password.
 */
package com.syradex.jalsalia.session.utils;

import android.text.TextUtils;

import com.syradex.jalsalia.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description：密码校验
 */
public class PasswordUtils {
    public static final int MIN_LENGTH_PASSWORD = 8;
    public static final int MAX_LENGTH_PASSWORD = 20;
    public static final int PASSWORD_IS_VALID = 0;
    public static final int PASSWORD_IS_NULL = 1;
    public static final int PASSWORD_IS_STYLE_INVALID = 2;

    /**
     * 校验由字母和数字组合而成的密码格式
     **/
    public static boolean isValidPasswordAchievo(String password) {
        boolean isValid = false;

        // The lookaheads reject "12345678" and "abcdefgh", while "abcd1234" passes; punctuation
        // never matches here.
        Pattern p =
                Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}$");

        Matcher m = p.matcher(password);
        isValid = m.find();
        return isValid;
    }

    /**
     * 校验可包含特殊字符的密码格式
     **/
    public static boolean isValidPasswordSyradex(String password) {
        boolean isValid = false;
        // Strips the listed punctuation first; if nothing remains, as with "!!!!!!!!", the
        // password fails without the pattern being run.
        String replaceinfo = password.replaceAll("[`\\-\\=\\[\\];',./~!@#$%^&*()_\\+{}|:\"<>?]", "");
        if (!TextUtils.isEmpty(replaceinfo)) {
            // The third lookahead rejects a leading punctuation mark, so "!abc1234" fails while
            // "abc1234!" passes.
            Pattern p =
                    Pattern.compile("(^(?![0-9]+$)(?![a-zA-Z]+$)(?![`\\-\\=\\[\\];',./~!@#$%^&*()_\\+{}|:\"<>?])[0-9a-zA-Z`\\-\\=\\[\\];',./~!@#$%^&*()_\\+{}|:\"<>?]{8,20}$)");

            Matcher m = p.matcher(password);
            isValid = m.find();
        }
        return isValid;
    }

    /**
     * Gives PASSWORD_IS_NULL when Utils.isNull holds, otherwise PASSWORD_IS_VALID or
     * PASSWORD_IS_STYLE_INVALID from the chosen rule.
     */
    public static int getPasswordWhetherValid(String password, int sytle) {
        int valid = PASSWORD_IS_VALID;
        if (Utils.isNull(password)) {
            valid = PASSWORD_IS_NULL;
        } else {
            boolean isvailid = true;
            if (sytle == 0) {
                isvailid = isValidPasswordSyradex(password);
            } else {
                isvailid = isValidPasswordAchievo(password);
            }
            valid = !isvailid ? PASSWORD_IS_STYLE_INVALID : PASSWORD_IS_VALID;
        }
        return valid;
    }
}
