/*
 * Returns constant values, an empty warehouse and a fixed area id, whatever context is passed.
 */
package com.syradex.jalsalia.userdata_push;

import android.content.Context;

public class VSDataManager {

	public static synchronized String getWareHouse(Context context) {
		return "";
	}

	public static synchronized String getAreaId(Context context) {
		return "104104";
	}
}
