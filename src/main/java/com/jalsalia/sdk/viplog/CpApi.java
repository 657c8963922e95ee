/*
 * Builds one ApiMonitor record from the caller's timing and status plus the session values held by
 * LogConfig, then hands it to DataStrategy.Record.
 */
package com.jalsalia.sdk.viplog;

import com.jalsalia.sdk.viplog.mechanism.DataStrategy;

/**
 * Records how long an API call took and how it ended.
 */
public class CpApi
{

	public static void summit(String api_name, String network, long api_start, long api_end, int status)
	{
		ApiMonitor param = new ApiMonitor();
		param.api_name = api_name;
		param.network = network;
		// The start time is shifted by LogConfig's time deviation, so a start of 1000 with a
		// deviation of 50 is sent as 1050. The cost uses the unshifted pair: 1300 minus 1000 gives
		// 300.
		param.api_start_time = Long.toString(api_start + LogConfig.self().getTime_deviation());
		param.api_cost = Long.toString(api_end - api_start);
		param.status = Integer.toString(status);
		param.mid = LogConfig.self().getMid();
		param.session_id = LogConfig.self().session_id;
		param.app_name = LogConfig.self().getAppName();
		param.app_version = LogConfig.self().getApp_version();
		param.warehouse = LogConfig.self().getWarehouse();
		DataStrategy.Record(param);
	}

	/**
	 * Every value is kept as text, and the caller converts numbers before storing them.
	 */
	public static class ApiMonitor
	{
		public String api_name;
		public String network;
		public String api_start_time;
		public String api_cost;
		public String status;
		public String mid;
		public String session_id;
		public String app_name;
		public String app_version;
		public String warehouse;
	}

}
