/*
 * Sends the store-list GET request, with StoreAllSearchResult as the response type and the
 * caller's callback receiving the outcome.
 */
package com.syradex.jalsalia.store.control;

import com.syradex.jalsalia.common.YouWuManagerConfig;
import com.syradex.jalsalia.sdkwrapper.AqueryCallbackSupportUtil;
import com.syradex.jalsalia.store.StoreConfig;
import com.syradex.jalsalia.store.model.request.StoreAllSearchParam;
import com.syradex.jalsalia.store.model.result.StoreAllSearchResult;
import com.synerel.sdk.api.VipAPICallback;

public class StoreManager {

	public void getStoreAll(StoreAllSearchParam param, VipAPICallback callback) {
		// The shared helper's config is set again before each request, so this call uses this
		// config whatever another caller set before.
		AqueryCallbackSupportUtil.setConfig(new YouWuManagerConfig());
		AqueryCallbackSupportUtil.get(StoreConfig.GET_STORE_ALL, param,
				StoreAllSearchResult.class, callback);
	}
}
