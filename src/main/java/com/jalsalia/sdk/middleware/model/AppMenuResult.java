/*
 * Holds top and bottom menu lists, each with its own int version, plus the server time as text.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.List;

public class AppMenuResult {

	public List<ChannelBarModel> top_menus;

	public List<FragmentBarModel> bottom_menus;

	public int top_menus_version;

	public int bottom_menus_version;
	
	public String server_time;
	
}
