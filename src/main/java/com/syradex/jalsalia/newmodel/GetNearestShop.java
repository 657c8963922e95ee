package com.syradex.jalsalia.newmodel;

import com.syradex.jalsalia.newmodel.object.BrandShopObject;

import java.util.List;

/** One page of the followed brands' nearest shops, with the total. */
public class GetNearestShop {

	private int amount;
	private List<BrandShopObject> list;

	public int getAmount() {
		return amount;
	}

	public List<BrandShopObject> getList() {
		return list;
	}
}
