/*
 * Checks verification codes that users type and cuts them out of received messages, for
 * registration and password recovery. The two static methods share no state and use only the flag
 * constants.
 */
package com.syradex.jalsalia.util;

import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.utils.Utils;

public class VerificationCodeUtil {
	public static final int REGIST_VERCODE_LENGTH = 6;
	public static final String REGISTER_VERIFY_CODE_FLAG = "优物APP注册验证码";

	public static final int FIND_PASSWORD_VERCODE_LENGTH = 6;
	public static final String FIND_PASSWORD_VERIFY_CODE_FLAG = "优物APP找回密码验证码";

	/**
	 * Accepts a code only when it is non-null per Utils.isNull, contains only letters or digits
	 * per StringHelper, and is exactly REGIST_VERCODE_LENGTH (6) long for any flag; "a1b2c3"
	 * passes, "12345" fails.
	 */
	public static boolean isValid(String flag, String verifiCode) {
		if (!Utils.isNull(verifiCode)) {
			int limit_length = REGIST_VERCODE_LENGTH;
			if (REGISTER_VERIFY_CODE_FLAG.equals(flag)) {
				limit_length = REGIST_VERCODE_LENGTH;
			} else {
				limit_length = REGIST_VERCODE_LENGTH;
			}
			if (StringHelper.isNumOrLetter(verifiCode)
					&& verifiCode.length() == limit_length) {
				return true;
			}
		}
		return false;
	}

	public static String getVericodeFromMsg(String flag, String msg) {
		String verifiCode = null;
		if (Utils.isNull(msg))
			return null;
		// Takes the first six characters of the trimmed message, so "123456 is your code" yields
		// "123456". A trimmed message shorter than six characters makes substring throw
		// StringIndexOutOfBoundsException, and an unrecognized flag returns null.
		if (REGISTER_VERIFY_CODE_FLAG.equals(flag)) {
			verifiCode = msg.trim().substring(0, REGIST_VERCODE_LENGTH);
		} else if(FIND_PASSWORD_VERIFY_CODE_FLAG.equals(flag)) {
			verifiCode = msg.trim().substring(0, FIND_PASSWORD_VERCODE_LENGTH);
		}
		return verifiCode;
	}

}
