/*
 * Public-field category record; lastUpdateTime is a long, while ids are ints that read 0 until
 * set.
 */
package com.jalsalia.sdk.middleware.model;

public class SellingCategory {

	public int categoryId;
	public String name;
	public String englishname;
	public String type;
	public String description;
	public String keywords;
	public String image;
	public int hierarchyId;
	public long lastUpdateTime;
}
