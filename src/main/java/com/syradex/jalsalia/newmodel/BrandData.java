/*
 * Serializable pairing of a pinyin string with a BrandItemInfo; the name and logo URL getters
 * delegate to that wrapped result.
 */
package com.syradex.jalsalia.newmodel;

import java.io.Serializable;

public class BrandData implements Serializable{
	private static final long serialVersionUID = 4121043907323219101L;

	public String pinyin;
	public BrandItemInfo result;
	
	public BrandData(BrandItemInfo result){
		this.result = result;
	}

	public String getPinyin() {
		return pinyin;
	}

	/**
	 * Throws NullPointerException when the object was constructed with a null result.
	 */
	public String getBrand_name() {
		return result.getNameString();
	}

	public String getBrand_logoUrl() {
		return result.getLogoUrl();
	}
	
}
