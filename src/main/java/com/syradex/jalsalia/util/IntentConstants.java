package com.syradex.jalsalia.util;

/**
 * 用于常用intent的转换
 * 
 */
public class IntentConstants {

	/**
	 * Bundle 中传递注册登陆界面的初始化状态。共有登陆、注册两种状态。
	 */
	public static final String LOGIN_OR_REGIST_TYPE = "type";

	/**
	 * Bundle 用于传递登录或注册成功后的跳转activity
	 */
	public static final String AFTER_LOGIN_CLASS = "to_start";

}
