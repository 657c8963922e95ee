/*
 * Keeps one shared instance that reads the app's channel identifiers from manifest meta-data and
 * copies them onto the AppContent singleton. getInstance must be called with a non-null Context
 * before initData or updateCurrentChannle, because those read the static mContext it stores.
 * initData simply runs updateCurrentChannle.
 */
package com.syradex.jalsalia.userdata_push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.syradex.jalsalia.AppContent;

import java.util.LinkedHashMap;

public class ChannleConfigure {
	public static ChannleConfigure mInstance = null;
	public static Context mContext  = null;
	/**
	 * 渠道配置文件
	 */
	private static final String FILE_NAME = "channle.json";
	public LinkedHashMap<String, String> mYoumenMap = new LinkedHashMap<String, String>();
	
	/**
	 * The instance is created once, and the static context is stored only while it is still null,
	 * so later calls passing a different Context keep the first one.
	 */
	public static synchronized ChannleConfigure getInstance(Context mContext){
		synchronized (ChannleConfigure.class) {
			if (mInstance == null) {
				mInstance = new ChannleConfigure();
			}
		}
		if (ChannleConfigure.mContext == null) {
			ChannleConfigure.mContext = mContext;
		}
		return mInstance;
	}
	
	public void initData(){
		updateCurrentChannle();
	}
	public class ChannleBean {
		
		public String channle_key;
		public String channle_value;
		public  ChannleBean() {
			
		}
		
		public  String getChannleKey() {
			return channle_key;
		}
		public  void setChannleKey(String mChannleKey) {
			channle_key = mChannleKey;
		}
		public  String getChannleValue() {
			return channle_value;
		}
		public  void setChannleValue(String mChannleValue) {
			channle_value = mChannleValue;
		}
		
	}
	
	public void updateCurrentChannle() {
		try {
			// "UMENG_CHANNEL" goes to CHANLE_NAME and "CPS_ID" goes to STANDBY_ID. toString turns
			// a numeric meta-data value into text as well. A failed package lookup or a
			// ClassCastException is swallowed, and the fields not yet assigned keep their old
			// values.
			ApplicationInfo appInfo = mContext.getPackageManager().
					getApplicationInfo(mContext.getPackageName(),PackageManager.GET_META_DATA);
			String chanle_name = appInfo.metaData.get("UMENG_CHANNEL").toString();
			AppContent.getInstance().CHANLE_NAME = chanle_name;
			AppContent.getInstance().STANDBY_ID = appInfo.metaData.get("CPS_ID").toString();
		} catch (PackageManager.NameNotFoundException e) {

		} catch (ClassCastException e){

		}
	}
}
