/*
 * Records one page view: summit copies a caller-given page name, start time and parameters, plus
 * user and device fields from the LogConfig singleton, into a PageMonitor and hands it to
 * DataStrategy.Record.
 */
package com.jalsalia.sdk.viplog;

import com.jalsalia.sdk.viplog.mechanism.DataStrategy;
import com.jalsalia.sdk.viplog.param.auto.PageMonitor;

public class AmPage
{

	public static void summit(String page_name, long page_start_time, String page_param)
	{
		// A null or empty name records nothing.
		if (page_name == null || page_name.length() <= 0) return;
		PageMonitor page = new PageMonitor();
		page.mid = LogConfig.self().getMid();
		page.session_id = LogConfig.self().session_id;
		page.page_start_time = Long.toString(page_start_time);
		page.page_name = page_name;
		// The id joins name and start time, so "home" with start time 1500 gives "home_1500".
		page.page_id = page.page_name + "_" + page.page_start_time;
		page.page_param = page_param;
		page.app_name = "shop_android";
		page.app_version = LogConfig.self().getApp_version();
		page.user_id = formalValue(LogConfig.self().user_id);
		page.login_name = formalValue(LogConfig.self().login_name);
		page.warehouse = LogConfig.self().getWarehouse();
		page.province = formalValue(LogConfig.self().provinceID);
		DataStrategy.Record(page);
	}

	private static String formalValue(String value)
	{
		if (value == null || value.length() <= 0) return null;
		return value;
	}

}
