/*
 * Checks a password against one of two character rules, chosen by a channel number, and returns
 * one of the PASSWORD_IS_ codes. Both rules allow 8 to 20 characters and reject passwords made
 * only of digits or only of letters. The channel-0 rule also admits a fixed set of ASCII symbols.
 */
package com.syradex.jalsalia.util;

import com.syradex.jalsalia.utils.Utils;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordUtils {
    public static final int PASSWORD_IS_NULL = 1;
    public static final int PASSWORD_IS_STYLE_INVALID = 2;
    public static final int PASSWORD_IS_VALID = 0;
    public static final int MAX_LENGTH_PASSWORD = 20;
    public static final int MIN_LENGTH_PASSWORD = 8;

    public static boolean isValidPasswordAchievo(String pwd) {

        // Only letters and digits are allowed, and the two lookaheads reject input that uses just
        // one of those classes: "abc12345" passes, "12345678" and "abcdefgh" fail, and "abc_1234"
        // fails on the underscore.
        Pattern p = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{"
                + MIN_LENGTH_PASSWORD + "," + MAX_LENGTH_PASSWORD + "}$");
        Matcher m = p.matcher(pwd);
        return m.find();
    }

    public static boolean isValidPasswordSyradex(String pwd) {
        boolean isValid = false;

        // Every listed symbol is stripped first, so input made only of symbols, or empty input, is
        // rejected before the pattern runs.
        String pwdJudge = pwd.replaceAll(
                "[`\\-\\=\\[\\];',./~!@#$%^&*()_\\+{}|:\"<>?]", "");

        if (!TextUtils.isEmpty(pwdJudge)) {
            // The third lookahead forbids a symbol as the first character, so "!abc1234" fails
            // while "abc1234!" passes.
            Pattern p = Pattern
                    .compile("(^(?![0-9]+$)(?![a-zA-Z]+$)"
                            + "(?![`\\-\\=\\[\\];',./~!@#$%^&*()_\\+{}|:\"<>?])"
                            + "[0-9a-zA-Z`\\-\\=\\[\\];',./~!@#$%^&*()_\\+{}|:\"<>?]"
                            + "{" + MIN_LENGTH_PASSWORD + ","
                            + MAX_LENGTH_PASSWORD + "}$)");

            Matcher m = p.matcher(pwd);

            if (m.find()) {
                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * 判断密码是否合法
     */
    public static int getPasswordWhetherValid(String pwd, int channel) {
        int result = PASSWORD_IS_VALID;
        if (Utils.isNull(pwd)) {
            result = PASSWORD_IS_NULL;
            return result;
        }

        // Channel 0 selects the rule that allows symbols; every other value, including negatives,
        // selects the letters-and-digits rule.
        if (0 == channel) {
            if (isValidPasswordSyradex(pwd)) {
                result = PASSWORD_IS_VALID;
            } else {
                result = PASSWORD_IS_STYLE_INVALID;
            }
        } else {
            if (isValidPasswordAchievo(pwd)) {
                result = PASSWORD_IS_VALID;
            } else {
                result = PASSWORD_IS_STYLE_INVALID;
            }
        }

        return result;
    }
}
