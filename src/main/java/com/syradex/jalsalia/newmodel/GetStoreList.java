/*
 * Holds an amount and a list of BrandShopObject entries. setList stores the given list reference,
 * so later changes to that list show through getList.
 */
package com.syradex.jalsalia.newmodel;

import com.syradex.jalsalia.newmodel.object.BrandShopObject;

import java.util.List;

public class GetStoreList {
	private static final long serialVersionUID = 1000089L;
	private int amount;
	private List<BrandShopObject> list;
	
	public int getAmount() {
		return amount;
	}
	public void setAmount(int amount) {
		this.amount = amount;
	}
	public List<BrandShopObject> getList() {
		return list;
	}
	public void setList(List<BrandShopObject> list) {
		this.list = list;
	}
	/**
	 * Returns the static constant 1000089.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
