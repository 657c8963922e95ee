package com.syradex.jalsalia.newmodel;

/** A brand in the search list: its name and logo. */
public class BrandItemInfo {

	private String name;
	private String logo;

	public String getNameString() {
		return name;
	}

	public String getLogoUrl() {
		return logo;
	}
}
