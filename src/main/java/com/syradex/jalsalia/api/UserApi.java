/*
 * Builds parameter maps for login, registration and user-info lookup. Each map goes to ApiRequst's
 * shared instance with the caller's Message and a Gson TypeToken naming the expected response
 * type. The service entry picks the server operation. Per the parameter docs, the Message carries
 * the handler and token, such as the int constants declared here.
 */
package com.syradex.jalsalia.api;

import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.LoginResp;
import com.syradex.jalsalia.newmodel.RegResp;
import com.syradex.jalsalia.newmodel.UserInfo;
import com.synerel.sdk.download.utils.MD5;
import com.syradex.jalsalia.webservice.ApiRequst;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关api
 */
public class UserApi {
	
	// 用户登录token值
	public static final int LOGIN_TOKEN = 200;	
	// 用户获取用户信息token值
	public static final int GET_USER_INFO_TOKEN = 201;
	// 用户注册token值
	public static final int REGIST_TOKEN = 202;

	/**
	 * 登录
	 * 
	 * @param userId  用户名
	 * @param passwd  密码
	 * @param msg     handler与token
	 */
	public static void login(String userId,String passwd,Message msg){

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("username", userId);
		// The raw password is never put in the map, only its MD5.md5String result.
		params.put("password", MD5.md5String(passwd));
		params.put("service", "o2o.userlogin.get");
		ApiRequst.getInstance().request(params, msg, new TypeToken<BaseResponse<LoginResp>>() {
		}.getType());

		
	}
	/**
	 * 注册
	 * 
	 * @param regname  用户名
	 * @param passwd   密码
	 * @param gender   性别
	 * @param msg      handler与token
	 */

	public static void regist(String regname, String passwd,int gender,Message msg) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("service", "o2o.user.add.get");
		params.put("username",regname);
		params.put("password",MD5.md5String(passwd));
		// Gender goes in as a boxed Integer, while the other values are strings.
		params.put("gender",gender);

		ApiRequst.getInstance().request(params,msg,new TypeToken<BaseResponse<RegResp>>() {}.getType());

	}
	/**
	 * 获取用户信息
	 * 
	 * @param userId  用户ID
	 * @param msg     handler与token
	 */
	public static void getUserInfo(String userId,Message msg) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", userId);
		// The field list comes from UserInfo.appendUserInfoKey.
		params.put("fields", UserInfo.appendUserInfoKey());
		params.put("service", "o2o.GetByUserId.get");
		// The response is parsed as BaseResponse<LoginResp>, the same type login uses.
		ApiRequst.getInstance().request(params, msg, new TypeToken<BaseResponse<LoginResp>>() {
		}.getType());

	}
	
}
