/*
 * Uploads queued log records one at a time and keeps running page and event counts. A caller
 * passes a stored record to AqueryGet.upload, which parses its JSON, picks a service name from
 * which marker key is present, and sends it over HTTP; status then reads the reply's result flag.
 * statistics counts page and event parameters in memory and adds them to persisted totals every
 * fifty calls, and onEnd adds whatever remains. The static IConnector set through setNetDetector
 * decides whether the network counts as connected.
 */
package com.jalsalia.sdk.viplog;

import android.annotation.SuppressLint;
import android.content.Context;

import com.jalsalia.sdk.middleware.api.BaseAPI;
import com.jalsalia.sdk.util.Md5Util;
import com.jalsalia.sdk.util.MyLog;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.viplog.mechanism.data.Get_DB_Strategy;
import com.jalsalia.sdk.viplog.param.LEventParam;
import com.jalsalia.sdk.viplog.param.LPageParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class Function {

	/**
	 * With no detector registered, the network is reported as connected, so uploads are not held
	 * back.
	 */
	public static boolean isConnected() {
		if (statuser != null) {
			return statuser.isConnected();
		} else {
			return true;
		}
	}

	public static interface IConnector {
		boolean isConnected();
	}

	public static interface IUploader {
		Object upload(Object source) throws Exception;

		boolean status(Object result) throws Exception;

		String extra(Object result) throws Exception;

		void statistics(Object params);

		public void onEnd();
	}

	/**
	 * One instance keeps the page and event counters, so statistics and onEnd must be called on
	 * the same instance for the counts to add up.
	 */
	public static class AqueryGet implements IUploader {

		public static final String RESULT_KEY = "result";
		private Context context;
		private final int MAX_TIMES = 49;
		@SuppressLint("SimpleDateFormat")
		private static final SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		private int page_times = 0;
		private int active_times = 0;

		/**
		 * Keys ending in "time" are read as epoch milliseconds and printed as dates; a non-numeric
		 * value prints as null.
		 */
		private static void logField(String key, String value) {
			if (LogConfig.DEBUG) {
				if (key.endsWith("time"))
					log(new StringBuilder(key).append(getValueSpace(key))
							.append(":   ").append(getDateString(value))
							.toString());
				else {
					log(new StringBuilder(key).append(getValueSpace(key))
							.append(":   ").append(value).toString());
				}
			}
		}

		/**
		 * Checks the same marker keys as setService to title the debug dump, with app_create_time
		 * tested before startup_time.
		 */
		private static void logTitle(JSONObject jo) {
			if (LogConfig.DEBUG) {
				if (jo.has("page"))
					log("页面:  " + jo.optString("page"));
				else if (jo.has("page_name")) {
					log("自动页面:  " + jo.optString("page_name"));
				} else if (jo.has("activity")) {
					log("行为:  " + jo.optString("activity"));
				} else if (jo.has("app_create_time")) {
					log("启动");
				} else if (jo.has("startup_time")) {
					log("自动启动");
				} else if (jo.has("exception_type")) {
					log("异常:  " + jo.optString("exception_type"));
				} else if (jo.has("api_name")) {
					log("接口:  " + jo.optString("api_name"));
				}
				log(".");
			}
		}

		/**
		 * Pads a key to 25 columns so the values line up; "event_time" (10 characters) gets 15
		 * spaces, and keys of 25 or more characters get none.
		 */
		private static String getValueSpace(String key) {
			StringBuilder sb = new StringBuilder(25);

			for (int i = 0; i < 25 - key.length(); i++) {
				sb.append(' ');
			}

			return sb.toString();
		}

		private static String getDateString(String value) {
			String s = null;
			try {
				s = sdf.format(new Date(Long.valueOf(value)));
			} catch (NumberFormatException e) {

			}
			return s;
		}

		@Override
		public Object upload(Object datas) throws Exception {
			String result = null;
			Get_DB_Strategy.LogDatas log_data = null;
			if (datas instanceof Get_DB_Strategy.LogDatas) {
				log_data = (Get_DB_Strategy.LogDatas) datas;
				JSONObject jo = new JSONObject(log_data.data);
				logTitle(jo);
				Map<String, String> list = new HashMap<String, String>();
				Iterator<?> it = jo.keys();
				// Every JSON field becomes a string parameter, so the request carries all of the
				// record's fields plus service and repeat.
				while (it.hasNext()) {
					String key = (String) it.next();
					String value = jo.getString(key);
					list.put(key, value);
					logField(key, value);
				}
				setService(list, jo);
				setRepeat(list, log_data);
				result = send(context, list);
			}
			return result;
		}

		/**
		 * The first matching key wins, so a record holding both page and activity goes to the page
		 * logger; a record matching none gets no service parameter.
		 */
		private void setService(Map<String, String> list, JSONObject jo) {
			if (jo.has("page")) {
				list.put("service", "mobile.page.logger");
			} else if (jo.has("page_name")) {
				list.put("service", "mobile.page.auto.logger");
			} else if (jo.has("activity")) {
				list.put("service", "mobile.activityinfo.logger");
			} else if (jo.has("exception_type")) {
				list.put("service", "mobile.error.logger");
			} else if (jo.has("startup_time")) {
				list.put("service", "mobile.startup.auto.logger");
			} else if (jo.has("app_create_time")) {
				list.put("service", "mobile.clientbaseinfo.logger");
			} else if (jo.has("api_name")) {
				list.put("service", "mobile.api.auto.logger");
			}
		}

		private void setRepeat(Map<String, String> list, Get_DB_Strategy.LogDatas log) {
			// A record that has already been tried (times above zero) is flagged as a repeat with
			// "1".
			list.put("repeat", log.times > 0 ? "1" : "0");
		}

		/**
		 * A push_url field is used verbatim as the whole request URL; otherwise every parameter is
		 * URL-encoded onto the configured prefix.
		 */
		private String getLogReqURL(Map<String, String> list) {
			String reqURL = null;
			if (list.containsKey("push_url")) {
				reqURL = list.get("push_url");
				log_push(reqURL);
				log(".");
				log(reqURL);
			} else {
				reqURL = null;
				StringBuilder urlBuilder = new StringBuilder();
				Iterator<?> iter = list.entrySet().iterator();
				urlBuilder.append(SdkConfig.self().getApiVipLogUrlPrefix());

				while (iter.hasNext()) {
					Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
					Object key = entry.getKey();
					Object val = entry.getValue();
					try {
						urlBuilder.append("&").append(key).append("=")
								.append(URLEncoder.encode(String.valueOf(val), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						urlBuilder.append("&").append(key).append("=").append(val);
					}
				}
				// Each pair was added as "&key=value", so the first '&' becomes '?': prefix P with
				// a=1 and b="x y" gives P&a=1&b=x+y, then P?a=1&b=x+y. The swap happens only when
				// a non-empty prefix puts the '&' past index 0.
				if (urlBuilder.length() != 0) {
					int first = urlBuilder.indexOf("&");
					if (first > 0)
						urlBuilder.replace(first, first + 1, "?");
					reqURL = urlBuilder.toString();
				}
				log(".");
				log(reqURL);
			}

			return reqURL;
		}

		// 根据参数值和密钥计算 MD5 签名
		private void makeSign(Map<String, String> params, String secret,
				String charset) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] bytes = null;
			try {
				for (String k : params.keySet()) {
					os.write(params.get(k).getBytes(charset));
				}
				os.write(secret.getBytes(charset));
				bytes = os.toByteArray();
				os.close();
			} catch (UnsupportedEncodingException e1) {
			} catch (IOException e) {
			}

			String sign = Md5Util.makeMd5Sum(bytes);
			params.put("api_sign", sign);

		}

		@Override
		public void statistics(Object source) {
			if (source instanceof LPageParam) {
				// The counter is checked before it increments, so on the fiftieth call (49 >= 49)
				// it has reached 50, those 50 are added to the stored total, and counting
				// restarts.
				if (page_times++ >= MAX_TIMES) {
					long times = LogConfig.getValueByKey(context,
							LogConfig.PAGE_TIME, Long.class);
					LogConfig.addConfigInfo(context, LogConfig.PAGE_TIME,
							page_times + times);
					page_times = 0;
				}
			} else if (source instanceof LEventParam) {
				if (active_times++ >= MAX_TIMES) {
					long times = LogConfig.getValueByKey(context,
							LogConfig.ACTIVITY_TIME, Long.class);
					LogConfig.addConfigInfo(context, LogConfig.ACTIVITY_TIME,
							active_times + times);
					active_times = 0;
				}
			}
		}

		@Override
		public boolean status(Object result) throws Exception {
			// The reply must be a JSON object whose "result" reads as "1"; a numeric 1 also
			// matches because optString turns it into "1".
			if (result instanceof String) {
				JSONObject jo = new JSONObject((String) result);
				return "1".equals(jo.optString(RESULT_KEY));
			}
			return false;
		}

		@Override
		public String extra(Object result) throws Exception {
			return null;
		}

		public AqueryGet(Context context) {
			this.context = context;
		}

		private String send(Context context, Map<String, String> list)
				throws Exception {
			String strResult;

			// A push_url reply is only logged; any non-null reply is replaced by {"result":1}, so
			// status treats it as success.
			if (list.containsKey("push_url")) {
				strResult = doget(context, list.get("push_url"));
				if (strResult != null) {
					log_push(strResult);
					JSONObject jo = new JSONObject();
					jo.put("result", 1);
					strResult = jo.toString();
				}
			} else {
				// Error records go by POST so the stack trace travels in the body; all other
				// services use GET.
				if ("mobile.error.logger".equals(list.get("service"))) {
					strResult = dopost(context, list);
				} else {
					String reqURL = getLogReqURL(list);
					strResult = doget(context, reqURL);
				}
			}
			log(strResult);
			log("-----------------------------------------------------------");
			log(".");
			return strResult;
		}

		private String doget(Context context, String reqURL) throws Exception {
			new BaseAPI(context);
			return BaseAPI.doGet(context, reqURL, BaseAPI.REQUEST_TIMEOUT, 0);
		}

		private String dopost(Context context, Map<String, String> list)
				throws Exception {
			String strResult;
			// These seven fields are taken out of the map so they are sent only in the sorted POST
			// body; the remaining fields still form the query string. A field the record lacks
			// goes into the body as null.
			TreeMap<String, String> post_list = new TreeMap<String, String>();
			post_list.put("stack_trace", list.remove("stack_trace"));
			post_list.put("interface", list.remove("interface"));
			post_list.put("event_time", list.remove("event_time"));
			post_list.put("exception_type", list.remove("exception_type"));
			post_list.put("triggertime", list.remove("triggertime"));
			post_list.put("userid", list.remove("userid"));
			post_list.put("mid", list.remove("mid"));

			new BaseAPI(context);
			strResult = BaseAPI.doPost(context, getLogReqURL(list), post_list,
					BaseAPI.REQUEST_TIMEOUT, 0);
			return filterHtml(strResult);
		}

		/**
		 * "&#039;" is decoded before "&amp;". This way "&amp;#039;" ends up as "&#039;" and is
		 * decoded only one level.
		 */
		private String filterHtml(String strResult) {
			if (strResult != null) {
				strResult = strResult.replace("&#039;", "'");
				strResult = strResult.replace("&amp;", "&");
				strResult = strResult.replace("&nbsp;", " ");
			}
			return strResult;
		}

		@Override
		public void onEnd() {
			// Adds whatever the counters hold since the last fifty-call flush to the persisted
			// totals, then clears them, so no counts are lost when uploading ends.
			long times = LogConfig.getValueByKey(context, LogConfig.PAGE_TIME,
					Long.class);
			LogConfig.addConfigInfo(context, LogConfig.PAGE_TIME, page_times
					+ times);
			page_times = 0;

			times = LogConfig.getValueByKey(context, LogConfig.ACTIVITY_TIME,
					Long.class);
			LogConfig.addConfigInfo(context, LogConfig.ACTIVITY_TIME,
					active_times + times);
			active_times = 0;
		}
	}

	/**
	 * Shared by all callers of isConnected; null means no detector has been set.
	 */
	private static IConnector statuser;

	public static void setNetDetector(IConnector status) {
		statuser = status;
	}

	public static void log(String msg) {
		if (SdkConfig.self().isDebug()) {
			MyLog.info(LogConfig.LOGCAT_TAG, msg);
		}
	}

	/**
	 * Writes under its own log tag so push traffic can be told apart from normal upload logs.
	 */
	public static void log_push(String msg) {
		if (SdkConfig.self().isDebug()) {
			MyLog.info("push_log", msg);
		}
	}

}
