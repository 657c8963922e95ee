/*
 * Typed result wrapper whose payload is a single NearAreaModel.
 */
package com.syradex.jalsalia.near.model.result;

import com.syradex.jalsalia.near.model.entity.NearAreaModel;
import com.synerel.sdk.api.BaseResult;

public class NearAreaResult extends BaseResult<NearAreaModel> {
}
