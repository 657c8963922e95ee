package com.syradex.jalsalia.newmodel;

/** The user fields the o2o user lookup is asked for. */
public class UserInfo {

	private static final String[] KEYS = {"id", "username", "nick_name", "gender", "avatar", "mobile"};

	/** The keys joined with commas, as the fields parameter takes them. */
	public static String appendUserInfoKey() {
		StringBuilder sb = new StringBuilder();
		for (String key : KEYS) {
			sb.append(sb.length() == 0 ? "" : ",").append(key);
		}
		return sb.toString();
	}
}
