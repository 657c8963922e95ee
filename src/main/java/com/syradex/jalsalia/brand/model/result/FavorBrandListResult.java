/*
 * Response wrapper whose data is an ArrayList of FavorBrandListEntity, one entry per favourited
 * brand.
 */
package com.syradex.jalsalia.brand.model.result;

import com.syradex.jalsalia.brand.model.entity.FavorBrandListEntity;
import com.synerel.sdk.api.BaseResult;

import java.util.ArrayList;

public class FavorBrandListResult extends BaseResult<ArrayList<FavorBrandListEntity>> {
}
