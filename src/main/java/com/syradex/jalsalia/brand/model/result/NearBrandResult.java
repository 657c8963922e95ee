/*
 * Sets the payload type of the base result to a list of nearby brand entries.
 */
package com.syradex.jalsalia.brand.model.result;

import com.syradex.jalsalia.brand.model.entity.NearBrandObj;
import com.synerel.sdk.api.BaseResult;

import java.util.List;

public class NearBrandResult extends BaseResult<List<NearBrandObj>>{

}
