/*
 * Response wrapper whose data is the list of BrandItemSearchEntity entries from a brand search.
 */
package com.syradex.jalsalia.brand.model.result;

import com.syradex.jalsalia.brand.model.entity.BrandItemSearchEntity;
import com.synerel.sdk.api.BaseResult;

import java.util.ArrayList;

public class BrandItemSearchResult extends BaseResult<ArrayList<BrandItemSearchEntity>> {
}
