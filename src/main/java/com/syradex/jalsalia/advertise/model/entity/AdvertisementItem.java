/*
 * Serializable data holder for a single ad, with public fields and no logic. Every field except
 * gomethod is a String, so values such as weight, shownum and the start and end times stay as
 * unparsed text.
 */
package com.syradex.jalsalia.advertise.model.entity;

import java.io.Serializable;

/**
 * 广告数据解析类
 * 
 */
public class AdvertisementItem implements Serializable {

	public String adPicUrl;

	public String channels;

	public String adTitle;

	public String chendtime;

	public int gomethod;

	public String target;

	public String bannerid;

	public String areaid;

	public String chstarttime;

	public String adlink;

	public String shownum;

	public String weight;

	public String isbutton;

	public String imgFullPath;

	/**
	 * Distinct from bannerid above, because Java field names are case-sensitive.
	 */
	public String bannerId;

	public String service_provider;

	public String warehouse;

	public String tag;

	public String group;

	public String zone_id;

	public String sex;

	public String activate_time;

	public String mc_key_name;

	public String common_limit;

	public String total_limit;

	public String privilege_limit;

	public String market_limit;

	public String pictitle;

	public String tzstarttime;

	public String add_mc_date;

	public String showtype;

	public String showtime;

	public String comments;

	public String tzendtime;

	public String is_preload;

	public String expire_time;

	public String sfilename;

	public String url;

	public String filename;

	public String pic_subfileId;

	public String ass_bannerid;

	public String version;

	public String resolution;
}
