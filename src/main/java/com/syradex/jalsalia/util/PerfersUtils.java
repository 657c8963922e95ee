/*
 * Persists the app's small settings and cached values in one private SharedPreferences file named
 * "uwudata", fetched once at class initialization through AppContent.getInstance(). Each accessor
 * is a static setter or getter over a fixed key, and each setter writes through a fresh editor.
 * setGuide and the two-argument setUserName write their values with apply, which returns before
 * the disk write; the other setters use commit, which blocks until the write finishes. Getters
 * return a per-key default when nothing is stored, so callers cannot tell an unset key from one
 * saved with that default. The login name is split across two keys, and a boolean flag decides
 * which of them getUserName reads.
 */
package com.syradex.jalsalia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.utils.Utils;

public class PerfersUtils {

	/**
	 * The lookup runs when this class is first initialized, so the first use of any member
	 * triggers it; MODE_PRIVATE makes the file private to this app.
	 */
	private final static SharedPreferences mSharedPreferences = AppContent
			.getInstance().getSharedPreferences("uwudata",
					Context.MODE_PRIVATE);

	private static final String TAG = "SharedPerferencesUtils";

	private static final String SHORTCUT_EXISTS = "short_cut_exists";

	private static final String GAMELIST_VERIFIED = "GameList_Verified";

	private static final String FIRST_DOWNLOAD_GAME = "first_download_game";

	private static final String HAS_RUN_APP_COUNT = "has_run_app_count";

	private static final String ACCOUNT_INFO_KEY = "account_info_key";

	/** 是否第一次引导 **/
	private static final String HAS_SHOW_GUIDE = "has_show_guide";

	/** 是否第一次邮编引导 **/
	private static final String HAS_YOUCODE_GUIDED = "has_code_guided";

	/** 是否第一次初始化 **/
	private static final String HAS_INIT_GAME_POSITION = "has_init_game_position";

	/** 是否重复登陆 **/
	private static final String SAVE_PSW = "auto_login";
	/**
	 * SAVE_PSW holds the key "auto_login" and AUTO_LOGIN holds "auto_login2", so the save-password
	 * flag and the auto-login flag are separate entries.
	 */
	private static final String AUTO_LOGIN = "auto_login2";
	private static final String AUTO_LOGIN_USER_NAME = "user_name";
	private static final String AUTO_LOGIN_USER_PWD = "user_pwd";
	/**
	 * Public, unlike most keys here; it holds the name saved by the third-party branch of
	 * setUserName, apart from AUTO_LOGIN_USER_NAME.
	 */
	public static final String THIRD_PARTY_LOGIN_USERNAME = "third_party_login_username";

	/** 使用新浪、腾讯微博登陆 **/
	public static final String THIRD_PARTY_LOGIN = "third_party_login";

	/** 记录开始时间 **/
	private static final String TIME_STAMP = "time_stamp";
	/** 开始时间 **/
	private static final String TIME_STARTHOUR = "time_starthour";
	/** 结束时间 **/
	private static final String TIME_ENDHOUR = "time_endhour";
	/** 记录时间 **/
	private static final String TIME_REMINDTYPE = "time_remindtype";

	/** 当前位置 **/
	private static final String CURRENT_CITY = "current_city";

	/** 地区号码 **/
	private static final String AREAID = "areaid";

	/** 发送验证过的时间 and 验证码生成时间 */
	private static final String SEND_SMS_REGIST_VERIFY_CODE_TIME_STAMP = "verify_code_time_stamp";

	/** 验证码生成收信人 */
	private final static String SEND_SMS_REGIST_VERIFY_CODE_RECEIVER = "verify_code_receiver";

	/** whether has guided */
	private static final String HAS_GUIDED = "has_guided";

	/** HTML5 version */
	private static final String HTML5_VERSION = "html_version";

	private final static String CITY_VERSION = "city_version";

	private static final String CITY_SELECT = "city_select";

	/**
	 * False until addShortcut has run; no method here stores false.
	 */
	public static boolean getShortcutExists() {
		return mSharedPreferences.getBoolean(SHORTCUT_EXISTS, false);
	}

	public static void addShortcut() {
		mSharedPreferences.edit().putBoolean(SHORTCUT_EXISTS, true).commit();
	}

	/**
	 * Returns false until setFirstTimeDownload has stored true.
	 */
	public static boolean isFirstTimeDownload() {
		return mSharedPreferences.getBoolean(FIRST_DOWNLOAD_GAME, false);
	}

	public static void setFirstTimeDownload() {
		mSharedPreferences.edit().putBoolean(FIRST_DOWNLOAD_GAME, true)
				.commit();
	}

	/**
	 * Returns the stored run count as an int, or 0 when none has been stored.
	 */
	public static int hasRunApp() {
		return mSharedPreferences.getInt(HAS_RUN_APP_COUNT, 0);
	}

	public static void setRunAppFlag() {
		// Read, increment, then write: a stored count of 3 becomes 4, and with nothing stored the
		// default 0 makes the first call store 1.
		int iCount = PerfersUtils.hasRunApp();
		iCount++;
		mSharedPreferences.edit().putInt(HAS_RUN_APP_COUNT, iCount).commit();
	}

	/**
	 * Overwrites the same counter that setRunAppFlag increments, so it can reset or preset the
	 * count.
	 */
	public static void setRunAppTimes(int iTimes) {
		mSharedPreferences.edit().putInt(HAS_RUN_APP_COUNT, iTimes).commit();
	}

	public static boolean isGameListVerified() {
		return mSharedPreferences.getBoolean(GAMELIST_VERIFIED, false);
	}

	public static void setGameListVerified(boolean bVerified) {
		mSharedPreferences.edit().putBoolean(GAMELIST_VERIFIED, bVerified)
				.commit();
	}

	/**
	 * Synchronized on the class; input rejected by StringUtil.isEmptyOrNull is ignored, leaving
	 * any earlier value in place.
	 */
	public static synchronized void setAccountInfo(String infos) {
		if (!StringUtil.isEmptyOrNull(infos)) {
			mSharedPreferences.edit().putString(ACCOUNT_INFO_KEY, infos)
					.commit();
		}
	}

	/**
	 * 获取是否展示了引导动画
	 */
	public static boolean hasShowGuide() {
		return mSharedPreferences.getBoolean(HAS_SHOW_GUIDE, false);
	}

	/**
	 * 设置是否展示了引导动画
	 */
	public static void setHasShowGuide(boolean val) {
		mSharedPreferences.edit().putBoolean(HAS_SHOW_GUIDE, val).commit();
	}

	/**
	 * 获取是否展示了友邮编引导动画
	 */
	public static boolean hasShowYCGuide() {
		return mSharedPreferences.getBoolean(HAS_YOUCODE_GUIDED, false);
	}

	/**
	 * 设置是否展示了友邮编引导动画
	 */
	public static void setHasYCShowGuide(boolean val) {
		mSharedPreferences.edit().putBoolean(HAS_YOUCODE_GUIDED, val).commit();
	}

	/**
	 * 获取是否第一次进行位置初始化
	 */
	public static boolean hasInitGamePosition() {
		return mSharedPreferences.getBoolean(HAS_INIT_GAME_POSITION, false);
	}

	/**
	 * 设置是否第一次进行位置初始化
	 */
	public static void setInitGamePosition(boolean val) {
		mSharedPreferences.edit().putBoolean(HAS_INIT_GAME_POSITION, val)
				.commit();
	}
	
	/**
	 * Returned by getLatestNotificationID whenever no ID can be read.
	 */
	public static final int INVALID_NOTIFICATION_INDEX = -1;
	public static void setLatestNotificationID(String account, Integer val) {
		if (!StringUtil.isEmptyOrNull(account)) {
			// The account string itself is the preference key, in the same file as every fixed key
			// above; putInt unboxes val, so a null val throws NullPointerException.
			mSharedPreferences.edit().putInt(account, val)
					.commit();
		}
	}

	/**
	 * get the last notification the user read.
	 * @param account The current user who has logined
	 * @return if search index is invalid,return INVALID_NOTIFICATION_INDEX 即-1
	 */
	public static int getLatestNotificationID(String account) {
		// An account rejected by StringUtil.isEmptyOrNull skips the lookup, and an account with no
		// stored entry also yields -1 through the getInt default.
		if (!StringUtil.isEmptyOrNull(account)) {
			return mSharedPreferences.getInt(account, INVALID_NOTIFICATION_INDEX);
		}
		return INVALID_NOTIFICATION_INDEX;
	}
	
	/**
	 * 是否保存密码
	 * */
	public static void setSavePsw(boolean val) {
		mSharedPreferences.edit().putBoolean(SAVE_PSW, val).commit();
	}
	
	/**
	 * 是否保存密码
	 * */
	public static boolean isSavePsw() {
		// Reads true until setSavePsw(false) has been stored.
		return mSharedPreferences.getBoolean(SAVE_PSW, true);
	}
	
	/**
	 * 自动登陆
	 * */
	public static void setAutoLogin(boolean val) {
		mSharedPreferences.edit().putBoolean(AUTO_LOGIN, val).commit();
	}
	
	/**
	 * 获取是否自动登录
	 * */
	public static boolean isAutoLogin() {
		// Like isSavePsw, this reads true until false has been stored.
		return mSharedPreferences.getBoolean(AUTO_LOGIN, true);
	}
	
	/**
	 * 保存用户名
	 * */
	public static void setUserName(String val) {
		if (!StringUtil.isEmptyOrNull(val)) {
			// Clearing the third-party flag first makes getUserName read AUTO_LOGIN_USER_NAME
			// afterwards; the two writes are separate commits.
			mSharedPreferences.edit().putBoolean(THIRD_PARTY_LOGIN, false).commit();
			mSharedPreferences.edit().putString(AUTO_LOGIN_USER_NAME, val).commit();
		}
	}

	public static boolean isThirdPartyLogin(){
		return mSharedPreferences.getBoolean(THIRD_PARTY_LOGIN, false);
	}

	public static void setUserName(String val,boolean isThirdPartyLogin) {
		if (!StringUtil.isEmptyOrNull(val)) {
			// The third-party branch leaves AUTO_LOGIN_USER_NAME untouched, so getAutoUserName
			// still returns the last ordinary name while getUserName returns the third-party one.
			if(isThirdPartyLogin){
				mSharedPreferences.edit().putBoolean(THIRD_PARTY_LOGIN, true).apply();
				mSharedPreferences.edit().putString(THIRD_PARTY_LOGIN_USERNAME, val).apply();
            } else {
				mSharedPreferences.edit().putString(AUTO_LOGIN_USER_NAME, val).apply();
				mSharedPreferences.edit().putBoolean(THIRD_PARTY_LOGIN, false).apply();
			}
			// Commits an editor that holds no changes; each value above was already queued by its
			// own apply.
			mSharedPreferences.edit().commit();
		}
	}

	public static String getAutoUserName(){
		// Reads the ordinary login name whatever the third-party flag holds; returns null when no
		// name was ever saved.
		return mSharedPreferences.getString(AUTO_LOGIN_USER_NAME, null);
	}
	
	/**
	 * 获取用户名
	 */
	public static String getUserName() {
		String userName = null;

		// The flag written by setUserName picks the key: true reads THIRD_PARTY_LOGIN_USERNAME,
		// false or unset reads AUTO_LOGIN_USER_NAME, and either gives null if that key was never
		// written.
		if (mSharedPreferences.getBoolean(THIRD_PARTY_LOGIN,false)){
			userName = mSharedPreferences.getString(THIRD_PARTY_LOGIN_USERNAME, null);
		}else {
			userName = mSharedPreferences.getString(AUTO_LOGIN_USER_NAME, null);
		}
		return userName;
	}
	
	/**
	 * 保存用户密码
	 * */
	public static void setUserPwd(String val) {
		// Stores the value without an empty check; a null value removes the entry, since putString
		// treats null as a removal.
		mSharedPreferences.edit().putString(AUTO_LOGIN_USER_PWD, val).commit();
	}
	
	/**
	 * 获取用户密码
	 */
	public static String getUserPwd() {
		// Returns null when no password has been stored.
		return mSharedPreferences.getString(AUTO_LOGIN_USER_PWD, null);
	}
	
	
	/*********** START 23:00-0:00 Advice Remind **************/
	
	/**
	 * 保存当前的时间
	 * */
	public static void setUpdateTimeStamp(long timeStamp) {
		mSharedPreferences.edit().putLong(TIME_STAMP, timeStamp).commit();
	}

	
	/**
	 * 获取当前的时间
	 * */
	public static long getUpdateTimeStamp() {
	    // Defaults to 1, not 0, when no time stamp has been stored.
	    return mSharedPreferences.getLong(TIME_STAMP, 1);
	}
	
	
	
	/**
	 * 保存开始的时间
	 * */
	public static void setStartHour(String mStartHour) {
		mSharedPreferences.edit().putString(TIME_STARTHOUR, mStartHour).commit();
	}

	
	/**
	 * 获取开始的时间
	 * */
	public static String getStartHour() {
	    // Hours are kept as strings; the defaults are "0" here and "23" in getEndHour.
	    return mSharedPreferences.getString(TIME_STARTHOUR, "0");
	}
	
	
	/**
	 * 保存结束时间
	 * */
	public static void setEndHour(String mEndHour) {
		mSharedPreferences.edit().putString(TIME_ENDHOUR, mEndHour).commit();
	}

	
	/**
	 * 获取结束时间
	 * */
	public static String getEndHour() {
	    return mSharedPreferences.getString(TIME_ENDHOUR, "23");
	}
	
	
	/**
	 * 保存提醒时间
	 * */
	public static void setRemindType(String remindType) {
		mSharedPreferences.edit().putString(TIME_REMINDTYPE, remindType).commit();
	}

	
	/**
	 * 获取提醒时间
	 * */
	public static String getRemindType() {
	    // Stored as one comma-separated string; the default lists 1 through 7.
	    return mSharedPreferences.getString(TIME_REMINDTYPE, "1,2,3,4,5,6,7");
	}
	/*********** END  23:00-0:00 Advice Remind **************/
	
	
	/*********** 保存获取当前位置  **************/
		public static void setCurrentCity(String city) {
			mSharedPreferences.edit().putString(CURRENT_CITY, city).commit();
		}

		
		/**
		 * 获取当前位置
		 * */
		public static String getCurrentCity() {
		    // Returns null until setCurrentCity has stored a value.
		    return mSharedPreferences.getString(CURRENT_CITY, null);
		}
	/*********** END  保存获取当前位置  **************/
	
	
	/*********** 保存获取地区号码  **************/
		public static void  setAreaid(String areaid) {
			mSharedPreferences.edit().putString(AREAID, areaid).commit();
		}

		
		/**
		 * 获取地区号码
		 * */
		public static String getAreaid() {
		    // Falls back to a fixed default string when nothing has been stored.
		    return mSharedPreferences.getString(AREAID, "104104");
		}
	/*********** END  保存获取地区号码  **************/
		
		
	/*********** 保存获取是否用户引导  **************/
			public static void  setGuide(boolean hasGuided) {
				// Uses apply, so the flag may not be on disk yet when this returns, though
				// hasGuided sees it at once from memory.
				mSharedPreferences.edit().putBoolean(HAS_GUIDED, hasGuided).apply();
			}

			
			/**
			 * 获取是否用户引导
			 * */
			public static boolean hasGuided() {
			    return mSharedPreferences.getBoolean(HAS_GUIDED, false);
			}
	/*********** 保存获取是否用户引导  **************/		
	
	
	
	/** whether has tips guide */
	private static final String HAS_TIPS = "has_tips";
	
	/*********** 保存获取是否我的游戏标签下 Tip  **************/
		public static void  setTipSGuide(boolean hasGuided) {
			mSharedPreferences.edit().putBoolean(HAS_TIPS, hasGuided).commit();
		}

		
		/**
		 * 获取是否我的游戏标签下 Tip
		 * */
		public static boolean getTipSGuide() {
		    // HAS_TIPS and HAS_TIPS2 are independent flags, and each reads false until set.
		    return mSharedPreferences.getBoolean(HAS_TIPS, false);
		}
	/*********** 保存获取是否我的游戏标签下  **************/
		
		
	/*********** 保存获取是否游戏中心标签下 Tip  **************/
		public static void  setTipS2Guide(boolean hasGuided) {
			mSharedPreferences.edit().putBoolean(HAS_TIPS2, hasGuided).commit();
		}

		private static final String HAS_TIPS2 = "has_tips2";
		
		/**
		 * 获取是否游戏中心标签下 Tip
		 * */
		public static boolean getTipS2Guide() {
		    return mSharedPreferences.getBoolean(HAS_TIPS2, false);
		}
	/*********** 保存获取是否游戏中心标签下  **************/
	
	
	/**
	 * 添加配置信息
	 */
	public static void addConfigInfo(Context context, String key, String value) {
		// Key and value are both trimmed before storing, so " a " and "a" address the same entry;
		// a null key throws on trim, and a value rejected by Utils.isNull is dropped.
		if (!Utils.isNull(value))
			mSharedPreferences.edit().putString(key.trim(), value.trim())
					.commit();
	}

	/**
	 * 获取配置信息
	 */
	public static String getStringByKey(String key) {
		// Returns "" rather than null for a missing key.
		return mSharedPreferences.getString(key, "");
	}

	/**
	 * @return 返回用户的token
	 */
	public static String getUserToken(Context context) {
		// Reads the "user_token" entry through getStringByKey, so a missing token comes back as
		// "".
		return getStringByKey("user_token");
	}

	/**
	 * 保存发送验证码的时间戳
	 */
	public static void setSendSmsVericodeTimestamp(Context context,
			long timeStamp) {
		if (!Utils.isNull(timeStamp)) {
			mSharedPreferences.edit()
					.putLong(SEND_SMS_REGIST_VERIFY_CODE_TIME_STAMP, timeStamp)
					.commit();
		}
	}

	/**
	 * 获取上次发送验证码时间戳 and 验证码生成时间
	 */
	public static long getLastSmsVericodeTimestamp() {
		// Returns 0 when no send time has been stored.
		return mSharedPreferences.getLong(
				SEND_SMS_REGIST_VERIFY_CODE_TIME_STAMP, 0);
	}

	/**
	 * 设置验证码生成收信人
	 */
	public static void setSendSmsVericodeReceiver(Context context,
			String receiver) {
		if (!Utils.isNull(receiver)) {
			// The receiver is trimmed before storing; getLastSmsVericodeReceiver returns "" when
			// none is stored.
			mSharedPreferences.edit()
					.putString(SEND_SMS_REGIST_VERIFY_CODE_RECEIVER,
							receiver.trim()).commit();

		}
	}

	/**
	 * 获得上次生成验证码的收信人
	 */
	public static String getLastSmsVericodeReceiver() {
		return mSharedPreferences.getString(
				SEND_SMS_REGIST_VERIFY_CODE_RECEIVER, "");
	}

	public static void setHtml5Version(String version) {

		mSharedPreferences.edit().putString(HTML5_VERSION, version).commit();
	}

	public static String getHtml5Version() {

		// A stored version is always returned first; the SDK check only picks the default, "0.1"
		// on API 15 and below and AppConfig.H5_VERSION above that.
		String vertion = null;

		// API 15 及以下 使用旧版本
		if (Build.VERSION.SDK_INT <= 15) {
			vertion = mSharedPreferences.getString(HTML5_VERSION, "0.1");
		} else {
			vertion = mSharedPreferences.getString(HTML5_VERSION,
					AppConfig.H5_VERSION);
		}
		return vertion;
	}

	public static void setCityVersion(String version) {

		mSharedPreferences.edit().putString(CITY_VERSION, version).commit();
	}

	public static String getCityVersion() {

		// Falls back to AppConfig.CITY_VERSION until setCityVersion stores a value.
		String vertion = mSharedPreferences.getString(CITY_VERSION, AppConfig.CITY_VERSION);

		return vertion;
	}
	
	public static void setSelectCityTime(int time) {

		// setSelectCityTime, getSelectCity and getSelectCityTime all use the single int entry
		// under CITY_SELECT, which defaults to 0.
		mSharedPreferences.edit().putInt(CITY_SELECT, time).commit();
	}

	public static int getSelectCity() {

		int vertion = mSharedPreferences.getInt(CITY_SELECT, 0);

		return vertion;
	}

	public static int getSelectCityTime() {
		return getSelectCity();
	}

	private static final String CURRENT_PROVINCE = "current_province";
	private static final String HISTORY_CITY = "history_city";
	private static final String HOT_AND_ALL_CITYS = "hot_and_all_citys";
	private static final String HOT_AND_ALL_CITYS_TIME = "hot_and_all_citys_time";

	public static void setCurrentProvice(String province) {
		mSharedPreferences.edit().putString(CURRENT_PROVINCE, province).commit();
	}

	public static String getCurrentProvice() {
		return mSharedPreferences.getString(CURRENT_PROVINCE, null);
	}

	public static void setHistoryCity(String json) {
		// Holds the JSON string as given; nothing here parses or checks it, and the getter returns
		// null until a value is set.
		mSharedPreferences.edit().putString(HISTORY_CITY, json).commit();
	}

	public static String getHistoryCity() {
		return mSharedPreferences.getString(HISTORY_CITY, null);
	}

	public static void setHotAndAllCitys(String json) {
		mSharedPreferences.edit().putString(HOT_AND_ALL_CITYS, json).commit();
	}

	public static String getHotAndAllCitys() {
		return mSharedPreferences.getString(HOT_AND_ALL_CITYS, null);
	}

	public static void setHotAndAllCitysLastRequestTime(long time) {
		// Paired with setHotAndAllCitys; it reads 0 when no time has been stored.
		mSharedPreferences.edit().putLong(HOT_AND_ALL_CITYS_TIME, time).commit();
	}

	public static long getHotAndAllCitysLastRequestTime() {
		return mSharedPreferences.getLong(HOT_AND_ALL_CITYS_TIME, 0);
	}
}
