/*
 * Maps a server return code and an optional server message to the text shown to the user, with one
 * nested class per operation and its own default message. Most classes extend BaseTips only to
 * share SUCESS_CODE; UserNameExistTips does not.
 */
package com.syradex.jalsalia.util;

import com.syradex.jalsalia.utils.Utils;

/**
 * 网络异常时，错误回显管理类。
 */
public class NetExceptionTipsUtil {

	public static class BaseTips{
		public static final int SUCESS_CODE = 1;
	}
	/**
	 * 短信验证码
	 */
	public static class SMSVericodeTips extends BaseTips{
		public static final String DEFAULT_ERROR_TIPS = "获取验证码失败";
	}

	/**
	 * 注册
	 */
	public static class RegistTips extends BaseTips{
		public static final String DEFAULT_ERROR_TIPS = "注册失败";

		/**
		 * Both arguments are ignored; every call returns the default text.
		 */
		public static String getErrorTips(int retCode,String errorTips){
			String tips = DEFAULT_ERROR_TIPS;
			return tips;
		}
	}
	
	/**
	 * 用户名已存在tips
	 *
	 */
	public static class UserNameExistTips{
		public static final String DEFAULT_ERROR_TIPS = "该用户已存在";

		public static String getErrorTips(int retCode,String errorTips){
			String tips = null;
			// retCode 0 gives null, meaning there is nothing to show; any other code gives the
			// default text, and errorTips is unused.
			switch (retCode) {
			case 0:
				tips = null;
				break;
			default:
				tips = DEFAULT_ERROR_TIPS;
				break;
			}
			return tips;
		}
	}
	
	/**
	 * 获取关注品牌列表
	 *
	 */
	public static class FavorTips extends BaseTips{
		public static final String DEFAULT_ERROR_TIPS = "获取关注品牌列表失败";

		public static String getErrorTips(int retCode,String errorTips){
			String tips = null;
			// Same mapping as UserNameExistTips: 0 gives null, everything else gives this class's
			// default.
			switch (retCode) {
			case 0:
				tips = null;
				break;
			default:
				tips = DEFAULT_ERROR_TIPS;
				break;
			}
			return tips;
		}
	}
	/**
	 * 搜索品牌
	 * 
	 *
	 */
	public static class BrandSearchTips  extends BaseTips{
		public static final String GET_BRANDS_FAILED_TIPS = "获取品牌列表失败";
		public static final String DEFAULT_ERROR_TIPS = "搜索品牌失败";
		public static String getErrorTips(int retCode,String errorTips){
			String tips = null;
			switch (retCode) {
			case 0:
				tips = null;
				break;
			default:
				tips = DEFAULT_ERROR_TIPS;
				break;
			}
			return tips;
		}
	}
	
	
/**
 * 更改密码tips
 *
 */
public static class ChangePasswordTips extends BaseTips{
	public static final String PASSWORD_NOT_MATCH = "原密码不正确";
	public static final String DEFAULT_ERROR_TIPS = "修改密码失败";
	public static final String CHANGE_PASSWORD_SUCESS = "密码修改已成功，请重新登录";
	public static String getErrorTips(int retCode,String errorTips){
		// The server's own message wins when present; the default applies only when Utils.isNull
		// reports it empty, whatever retCode is.
		String tips = errorTips;
		if(Utils.isNull(tips)){
			tips = DEFAULT_ERROR_TIPS;
		}
		return tips;
}
}



}
