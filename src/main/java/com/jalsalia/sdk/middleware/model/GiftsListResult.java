/*
 * Public-field holder for one gift entry; isUsable reads false and notpay reads 0 until set.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

public class GiftsListResult implements Serializable{

	public String favourable_id;
	public String money;
	public String stop_time;
	public boolean isUsable;
	public int notpay; //0代表没有过期，1代表过期，2代表已经使用过
	
	
}
