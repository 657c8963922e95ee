/*
 * Stores the warehouse and area id in a private SharedPreferences file, with "VIP_NH" and "104104"
 * returned as defaults when nothing is stored. Both getters go through getSharePreferencesString.
 * updateWareHouse writes both keys in one synchronous commit.
 */
package com.synerel.sdk.warehouse.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.base.utils.VSLog;

public class WareHouseDataManager {
	private static final String KEY_PREFERENCE_WAREHOUSE = "warehouse_preference_warehouse_key";
	private static final String KEY_PREFERENCE_AREA_ID = "area_id";
	private static final String PREFERENCE_NAME = "warehouse_preference_name";
	private static final boolean DEBUG = false;
	public synchronized static String getWareHouse(Context context) {

		return getSharePreferencesString(context, KEY_PREFERENCE_WAREHOUSE, "VIP_NH");
	}

	public synchronized static String getAreaId(Context context) {
		
		return getSharePreferencesString(context, KEY_PREFERENCE_AREA_ID, "104104");
	}
	
	public static synchronized boolean updateWareHouse(Context context,
			String warehouse, String area_id) {
		if (warehouse == null) {
			return false;
		}
		try {
			SharedPreferences share = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			if (Utils.isNull(share)) {
				return false;
			}
			SharedPreferences.Editor editor = share.edit();
			// area_id must be non-null: a null value throws here, is caught, and the method
			// returns false. A longer value is cut to six characters.
			if (area_id.length() > 6) {
				area_id = area_id.substring(0, 6);
			}
			// A blank area or a blank warehouse leaves that key untouched. If both are blank,
			// nothing changes, but the result of commit is still returned.
			if (!StringHelper.isBlank(area_id)) {
				editor.putString(KEY_PREFERENCE_AREA_ID, area_id);
			}
			String trimWarehouse = warehouse.trim();
			if (!StringHelper.isBlank(warehouse)) {
				editor.putString(KEY_PREFERENCE_WAREHOUSE, trimWarehouse);
			}
			boolean ret = editor.commit();
			if (ret) {
				VSLog.info("=========分仓设置为:" + warehouse);
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	private static String getSharePreferencesString(Context context, String key, String defaultValue) {
		try {
			SharedPreferences share = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			if (!Utils.isNull(share)) {
				return share.getString(key, defaultValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null is returned only when the preferences are unavailable or the lookup threw;
		// otherwise a missing key gives the default.
		return null;
	}
	
}
