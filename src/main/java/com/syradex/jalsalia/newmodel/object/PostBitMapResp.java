/*
 * Plain record pairing image URLs and a local path with brand, schedule and product details;
 * act_id starts at -1 rather than 0.
 */
package com.syradex.jalsalia.newmodel.object;

public class PostBitMapResp {
	public String url;
	public String logo_url;
	public String brand_name;
	public String localPath;
	public String logoName;
	public String time;
	public int type;
	public String brand_sn;
	public String scanle_value;
	public int act_id = -1;
	public String schedule_id;
	public String produceName;
	public int identify;
	public int id;
}
