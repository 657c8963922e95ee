/*
 * Request parameters on top of BaseParam that hold six independent strings: menu, child menu,
 * user, wap consumer, tsift and channel. Each is declared next to its own getter and setter and is
 * null until set.
 */
package com.jalsalia.sdk.middleware.param;

public class NewPreBrandParam extends BaseParam{

	private String menu_id;

	public String getMenu_id() {
		return menu_id;
	}

	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}

	private String child_menu_id;

	public String getChild_menu_id() {
		return child_menu_id;
	}

	public void setChild_menu_id(String child_menu_id) {
		this.child_menu_id = child_menu_id;
	}

	/**
	 * A separate user id alongside BaseParam's user_token. Nothing here links the two or fills one
	 * from the other.
	 */
	private String user_id;
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	private String wap_consumer;
	public String getWap_consumer() {
		return wap_consumer;
	}

	public void setWap_consumer(String wap_consumer) {
		this.wap_consumer = wap_consumer;
	}

	private String tsift;
	public String getTsift() {
		return tsift;
	}

	public void setTsift(String tsift) {
		this.tsift = tsift;
	}
	
	private String channel_id;
	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}
}
