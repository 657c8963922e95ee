/*
 * Passes a store-list request and its callback unchanged to the StoreManager that StoreCreator
 * supplies.
 */
package com.syradex.jalsalia.store.control;

import com.syradex.jalsalia.store.StoreCreator;
import com.syradex.jalsalia.store.model.request.StoreAllSearchParam;
import com.synerel.sdk.api.VipAPICallback;

public class StoreController {

	public void getStoreAll(StoreAllSearchParam param, VipAPICallback callback) {
		StoreCreator.getStoreManager().getStoreAll(param, callback);
	}
}
