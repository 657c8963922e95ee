/*
 * Typed result wrapper whose payload is an ArrayList of NearBrandModel entries.
 */
package com.syradex.jalsalia.near.model.result;

import com.syradex.jalsalia.near.model.entity.NearBrandModel;
import com.synerel.sdk.api.BaseResult;

import java.util.ArrayList;

public class NearBrandResult extends BaseResult<ArrayList<NearBrandModel>> {
}
