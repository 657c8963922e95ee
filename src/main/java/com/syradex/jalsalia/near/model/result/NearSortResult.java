/*
 * Typed result wrapper whose payload is a List of NearSortModel categories.
 */
package com.syradex.jalsalia.near.model.result;

import com.syradex.jalsalia.near.model.entity.NearSortModel;
import com.synerel.sdk.api.BaseResult;

import java.util.List;

public class NearSortResult extends BaseResult<List<NearSortModel>> {
}
