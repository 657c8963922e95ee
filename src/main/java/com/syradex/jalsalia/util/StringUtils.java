package com.syradex.jalsalia.util;

import com.syradex.jalsalia.utils.StringHelper;

public class StringUtils {

	/** The last six characters, or the whole text when it is shorter. */
	public static String cutOutSixForLast(String str) {
		return str == null || str.length() <= 6 ? str : str.substring(str.length() - 6);
	}

	public static String wrapCodeString(String code) {
		return StringHelper.wrapCodeString(code);
	}
}
