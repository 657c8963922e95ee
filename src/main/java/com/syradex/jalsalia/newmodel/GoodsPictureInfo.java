package com.syradex.jalsalia.newmodel;

/** A goods picture of an activity, shown large. */
public class GoodsPictureInfo {

	private String big_pic;

	public String getBig_pic() {
		return big_pic;
	}
}
