/*
 * Public-field holder; favourable_id is an int while fid and fav_id are strings.
 */
package com.jalsalia.sdk.middleware.model;

public class GiftsResult {

	public int favourable_id;
	public String fid;
	public String fav_id;
	public int ok; //0 代表没有用过，1代表已经用过
	public String msg;
	

}
