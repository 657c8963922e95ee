package com.syradex.jalsalia.newmodel;

/** The brand store a scanned code belongs to, with its offer. */
public class ScanBrandResp {

	private String id;
	private String store_id;
	private String name;
	private String logo;
	private String promotion;

	public String getId() {
		return id;
	}

	public String getStore_id() {
		return store_id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getPromotion() {
		return promotion;
	}
}
