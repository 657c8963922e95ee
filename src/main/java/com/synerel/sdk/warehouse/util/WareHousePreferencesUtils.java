/*
 * Static helpers that store and read typed values in the SharedPreferences file named after the
 * app package. Every method fetches that file again and assigns it to the shared static field
 * before using it, so the field holds whichever lookup ran last and carries nothing between calls.
 * Writers commit synchronously. The Context-free readers use BaseApplication's application
 * context, and the String reader that takes a Context ignores it. Missing keys read back as "" for
 * strings, 0 for long and int through the Context readers, -1 through getIntByKey, and false for
 * booleans.
 */
package com.synerel.sdk.warehouse.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.Utils;

public class WareHousePreferencesUtils {

	/**
	 * Reassigned by every method before use, never read from an earlier call.
	 */
	private static SharedPreferences mShareConfig;

	public static void addConfigInfo(Context context, String key, String value) {
		if (!Utils.isNull(value)) {
			mShareConfig = context.getSharedPreferences(context.getPackageName(),
					Context.MODE_PRIVATE);
			SharedPreferences.Editor conEdit = mShareConfig.edit();
			// Only this writer trims. A key saved with surrounding spaces must be read back in its
			// trimmed form, while the long, boolean and int writers store the key exactly as
			// given.
			conEdit.putString(key.trim(), value.trim());
			conEdit.commit();
		}
	}

	public static void addConfigLongInfo(Context context, String key,
			Long value) {
		if (Utils.notNull(value)) {
			mShareConfig = context.getSharedPreferences(context.getPackageName(),
					Context.MODE_PRIVATE);
			SharedPreferences.Editor conEdit = mShareConfig.edit();
			conEdit.putLong(key, value);
			conEdit.commit();
		}
	}

	public static void addConfigInfo(Context context, String key, boolean value) {
		if (Utils.notNull(value)) {
			mShareConfig = context.getSharedPreferences(context.getPackageName(),
					Context.MODE_PRIVATE);
			SharedPreferences.Editor conEdit = mShareConfig.edit();
			conEdit.putBoolean(key, value);
			conEdit.commit();
		}
	}

	public static void addConfigInfo(Context context, String key, Long value) {
		if (Utils.notNull(value)) {
			mShareConfig = context.getSharedPreferences(context.getPackageName(),
					Context.MODE_PRIVATE);
			SharedPreferences.Editor conEdit = mShareConfig.edit();
			conEdit.putLong(key, value);
			conEdit.commit();
		}
	}

	public static void addConfigInfo(Context context, String key, int value) {
		if (Utils.notNull(value)) {
			mShareConfig = context.getSharedPreferences(context.getPackageName(),
					Context.MODE_PRIVATE);
			SharedPreferences.Editor conEdit = mShareConfig.edit();
			conEdit.putInt(key, value);
			conEdit.commit();
		}
	}

	public static String getStringByKey(Context context, String key) {
		String value = null;
		// The context argument is unused. The package name comes from the application context, so
		// this is the same file the Context-based writers use.
		mShareConfig = BaseApplication.getAppContext().getSharedPreferences(
				BaseApplication.getAppContext().getPackageName(),
				Context.MODE_PRIVATE);
		if (mShareConfig != null) {
			value = mShareConfig.getString(key, "");
		}
		return value;
	}
	
	public static String getStringByKey(String key) {
		String value = null;
		mShareConfig = BaseApplication.getAppContext().getSharedPreferences(
				BaseApplication.getAppContext().getPackageName(),
				Context.MODE_PRIVATE);
		if (mShareConfig != null) {
			value = mShareConfig.getString(key, "");
		}
		return value;
	}

	public static Long getPreferenValue(Context context, String key) {
		Long value = null;
		// Returns null when the key fails the Utils.notNull check; otherwise it returns the stored
		// long, or 0L if the key is absent.
		if (Utils.notNull(key)) {
			mShareConfig = context.getSharedPreferences(context.getPackageName(),
					Context.MODE_PRIVATE);
			if (mShareConfig != null) {
				value = mShareConfig.getLong(key, 0L);
			}
		}
		return value;
	}
	
	public static int getIntegerValue(Context context,String key) {
		int value = 0;
		if (Utils.notNull(key)) {
			mShareConfig = context.getSharedPreferences(context.getPackageName(),
					Context.MODE_PRIVATE);
			if (mShareConfig != null) {
				value = mShareConfig.getInt(key, 0);
			}
		}
		return value;
	}
	
	public static int getIntByKey(String key) {
		// A missing key gives -1 here, unlike getIntegerValue, which gives 0. A stored -1
		// therefore looks the same as no value.
		int value = -1;
		mShareConfig = BaseApplication.getAppContext().getSharedPreferences(
				BaseApplication.getAppContext().getPackageName(),
				Context.MODE_PRIVATE);
		if (mShareConfig != null) {
			value = mShareConfig.getInt(key, -1);
		}
		return value;
	}
	
	public static boolean getBooleanByKey(Context context, String key) {
		boolean value = false;
		if (Utils.notNull(key)) {
			mShareConfig = context.getSharedPreferences(context.getPackageName(),
					Context.MODE_PRIVATE);
			if (mShareConfig != null) {
				value = mShareConfig.getBoolean(key, false);
			}
		}
		return value;
	}

	public static boolean remove(Context context, String key) {
		mShareConfig = context.getSharedPreferences(context.getPackageName(),
				Context.MODE_PRIVATE);
		// Returns the result of the synchronous commit.
		return mShareConfig.edit().remove(key).commit();
	}
	
	
	/**
	 * The province id sits under the fixed key "current_province_id" in the same package-named
	 * file, so getStringByKey with that key reads it too. Passing null to putString removes the
	 * key.
	 */
	public static void saveProvinceId(Context context, String proviceId) {
		mShareConfig = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		if (Utils.notNull(mShareConfig)) {
			SharedPreferences.Editor editor = mShareConfig.edit();
			editor.putString("current_province_id", proviceId);
            editor.commit();
        }
	}
	
	public static String getProvinceId(Context context) {
		mShareConfig = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		if (Utils.notNull(mShareConfig)) {
            // Gives "" when no province id was ever saved.
            return mShareConfig.getString("current_province_id","");
        }
		return "";
	}
	
	
	
}
