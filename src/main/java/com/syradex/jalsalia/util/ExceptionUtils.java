/*
 * Maps an exception to a failure number and a number to a Chinese tip; getFailMsg(Exception)
 * chains the two.
 */
package com.syradex.jalsalia.util;

import com.google.gson.JsonParseException;
import com.jalsalia.sdk.exception.NetworkErrorException;
import com.jalsalia.sdk.exception.NotConnectionException;
import com.jalsalia.sdk.exception.ServerErrorlException;
import com.jalsalia.sdk.exception.UserTokenErrorException;

import java.io.IOException;

/**
 * Kinds of failure, numbered as ServiceAsynTask reports them (0 network, 1 server, 2 data,
 * 3 login expired), and the tip shown for each.
 */
public class ExceptionUtils {

	public static int getExceptionType(Exception e) {
		// The checks run in this order and the first match wins, so an exception of more than one
		// listed type gets the lowest number.
		if (e instanceof IOException || e instanceof NetworkErrorException || e instanceof NotConnectionException) {
			return 0;
		} else if (e instanceof ServerErrorlException) {
			return 1;
		} else if (e instanceof JsonParseException) {
			return 2;
		} else if (e instanceof UserTokenErrorException) {
			return 3;
		}
		// Any other exception gives -1, which getFailMsg turns into an empty tip that showErrowLog
		// then does not show.
		return -1;
	}

	public static String getFailMsg(int type) {
		switch (type) {
			case 0:
				return "网络异常，请检查网络设置";
			case 1:
				return "服务器繁忙，请稍后再试";
			case 2:
				return "数据异常，请稍后再试";
			case 3:
				return "登录已过期，请重新登录";
			default:
				return "";
		}
	}

	public static String getFailMsg(Exception e) {
		return getFailMsg(getExceptionType(e));
	}
}
