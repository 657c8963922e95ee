/*
 * Carries one favourable entry as public String fields plus an int usedState with a getter and
 * setter.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

public class FavourablesListResult implements Serializable{

	public static final int USABLE = 1;
	public static final int UNUSABLE = 0;
	
	public String favourable_id;
	public String lists;
	public String money; // 满赠金额
	public String small_money;
	public String start_time;
	public String stop_time;
	public String type;
	public String getparm;
	
	/**
	 * usedState starts at 0, equal to UNUSABLE, until setUsedState is called.
	 */
	public int usedState;
	
	public int getUsedState() {
		return usedState;
	}

	public void setUsedState(final int usedState) {
		this.usedState = usedState;
	}
}
