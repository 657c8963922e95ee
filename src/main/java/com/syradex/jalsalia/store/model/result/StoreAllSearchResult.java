/*
 * Response type for the store-list call, carrying its payload as a StoreAllSearchEntity.
 */
package com.syradex.jalsalia.store.model.result;

import com.syradex.jalsalia.store.model.entity.StoreAllSearchEntity;
import com.synerel.sdk.api.BaseResult;

public class StoreAllSearchResult extends BaseResult<StoreAllSearchEntity> {

	public StoreAllSearchResult() {
	}
}
