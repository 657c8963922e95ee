/*
 * Constructing it applies global settings: debug off, the app's response transformer for
 * AjaxCallback, and an 8000 ms timeout.
 */
package com.androidquery.util;

import com.androidquery.callback.AjaxCallback;

public class AQueryConfig {
	public static final int TIME_OUT = 8000;
	public static final int RETRY = 0;
	
	public AQueryConfig(){
		config();
	}
	
	public void config(){
		AQUtility.setDebug(false);
		AjaxCallback.setTransformer(new AQueryTransformer());
		AjaxCallback.setTimeout(TIME_OUT);//设置超时时间
	}
}
