/*
 * Holds the settings and user/session data of the logging module in one shared instance reached
 * through self(). Setters store user, version, province, group and page-mapping values on it,
 * while mid, app name, warehouse and standby id are read live from SdkConfig. Static helpers read
 * and write persisted preference values, such as the page and event totals that the uploader keeps
 * adding to. A small map holds values that are read once and then dropped.
 */
package com.jalsalia.sdk.viplog;

import android.content.Context;

import com.jalsalia.sdk.util.PreferencesUtils;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class LogConfig {

	/**
	 * Set from the SDK debug flag when the class loads; setDebug can later change it for every
	 * user of the static field.
	 */
	public static boolean DEBUG = SdkConfig.self().isDebug();

	public static final String LOGCAT_TAG = "viplog";

	public static final String LOG_PROVINCE = "log_province";// 用户省click

	public static final String LOG_LONG = "log_longitude";// 经度

	public static final String LOG_LAT = "log_latitude"; // 纬度

	public static final String LOG_USR_GROUP = "log_usr_group";

	public static final String VIPRUID = "vipruid";

	public static final String VIPRUID_EXPIRE_TIME = "vipruid_expire_time";

	public static final String PAGE_TIME = "page_time";

	public static final String ACTIVITY_TIME = "activity_time";

	public static final String START_TIME = "start_time";

	public static final String LOG_MONTH = "log_month";

	/**
	 * Plain field, returned and set without conversion; its setters return the shared instance so
	 * calls can be chained.
	 */
	public long time_deviation = 0;

	public boolean log_switch = false;// 日志开关

	public static LogConfig self() {
		return self;
	}

	private static final LogConfig self = new LogConfig();

	private LogConfig() {

	}

	String app_version; // 自定义声明的版本

	String channel = null;

	String session_id; // 会话ID

	String user_id; // 用户ID

	String login_name; // 用户登录名

	String user_type;

	String youmengID = null;

	String provinceID;// 用户省click

	String user_group;

	public void setUser_group(String user_group) {
		this.user_group = user_group;
	}

	public void setDebug(boolean isDebug) {
		DEBUG = isDebug;
	}

	/**
	 * Any value that Utils.isNull treats as empty comes back as null, so callers must allow for a
	 * missing key.
	 */
	public static <T> T getValueByKey(Context context, String key,
			Class<T> type) {

		T value = PreferencesUtils.getValueByKey(context, key, type);
		if (Utils.isNull(value)) {
			value = null;
		}

		return value;
	}

	public static <T> void addConfigInfo(Context ctx, String key, T value) {
		PreferencesUtils.addConfigInfo(ctx, key, value);
	}

	/**
	 * 暂时存放的数据
	 */
	private Map<String, String> info_holder = new HashMap<String, String>();

	/**
	 * Pairs with takeInfo: a value marked under a name can be taken back exactly once, because
	 * takeInfo removes it and a second call returns null.
	 */
	public void markInfo(String name, String value) {
		if (info_holder != null) {
			info_holder.put(name, value);
		}
	}

	public String takeInfo(String name) {
		return info_holder != null ? info_holder.remove(name) : null;
	}

	public String getMid() {
		return SdkConfig.self().getMid();
	}

	public String getUserID() {
		return user_id;
	}

	public long getTime_deviation() {
		return time_deviation;
	}

	public LogConfig setTime_deviation(long time_deviation) {
		this.time_deviation = time_deviation;
		return self;
	}

	public int getScreenWidth(Context context) {
		return Utils.getScreenWidth(context);
	}

	public int getScreenHeight(Context context) {
		return Utils.getScreenHeight(context);
	}

	public String getStandbyId() {
		return SdkConfig.self().getStandbyId();
	}

	public String getWarehouse() {

		return SdkConfig.self().getWarehouse();
	}

	public String getChannel() {
		return null;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public boolean isLog_switch() {
		return log_switch;
	}

	public LogConfig setLog_switch(boolean log_switch) {
		this.log_switch = log_switch;
		return self;
	}

	public String getYoumengID() {
		return youmengID;
	}

	public void setYoumengID(String youmengID) {
		this.youmengID = youmengID;
	}

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getAppName() {

		return SdkConfig.self().getAppName();
	}

	public void initSessionId() {
		// The session id joins the mid, a fixed marker and the current millisecond time, so each
		// call gives a new session.
		this.session_id = SdkConfig.self().getMid() + "_youwu_android_" + System.currentTimeMillis();
	}

	public void setUserID(String userid) {
		this.user_id = userid;
	}

	public void setLoginName(String login) {
		this.login_name = login;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	Properties prop;

	public Properties getPageMapping() {
		return prop;
	}

	/**
	 * The Properties object is stored as passed and returned unchanged by getPageMapping.
	 */
	public void mapPage(Properties prop) {
		this.prop = prop;
	}

	/**
	 * Read from SdkConfig's user id, not from the user_id set on this object.
	 */
	public String getSessionUserName() {
		return SdkConfig.self().getUserID();
	}

	public void setUserType(String user_type) {
		this.user_type = user_type;
	}
}
