/*
 * Defines the string keys for the user's profile fields, from nickname to avatar path, plus a key
 * for the flag that tells whether the profile has already been loaded.
 */
package com.syradex.jalsalia.userdata_push;

public class UserConfig {
	// 用户锁ID
	
	public static final String USER_YOUCODE = "user_youcode";
	
	// 用户昵称
	public static final String USER_NICK_NAME = "user_nick_name";
	
	// 用户性别
	public static final String USER_GERDER = "user_gender";
	
	// 用户生日
	public static final String USER_BIRTHDAY = "user_birthday";
	
	// 用户邮箱
	
	public static final String USER_EMIAL = "user_email";
	
	// 用户手机号
	public final static String USER_MOBILE = "user_mobile";
	
	// 用户地址
	public final static String USER_ADDRESS = "user_address";
	
	// 用户头像图片路径
	public final static String USER_AVATAR = "user_avatar";
	
	// 用户信息是否已经加载标识
	public final static String USER_INFO_LOADED_FLAG = "user_info_has_loaded";
}
