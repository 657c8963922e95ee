package com.jalsalia.sdk.middleware.model;

import java.util.ArrayList;

public class NewCartlist {

	/**
	 * Untyped payload, so readers must check its runtime type before casting.
	 */
	public Object data;
	public String pms;
	public int pms_type;//预付金额类型(1或2或3)
	public ArrayList<String> gift_active_msg;//赠品活动信息
	public String active_type;
	public int type;//type=0 预付金额广告页面type=1
	public ArrayList<String> virtual_gift_active_msg; // The virtual gift support
	public boolean lineTag;//该下单状态下是否显示一条线
}
