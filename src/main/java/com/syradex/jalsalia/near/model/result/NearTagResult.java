/*
 * Typed result wrapper whose payload is an ArrayList of NearTagModel tags.
 */
package com.syradex.jalsalia.near.model.result;

import com.syradex.jalsalia.near.model.entity.NearTagModel;
import com.synerel.sdk.api.BaseResult;

import java.util.ArrayList;

public class NearTagResult extends BaseResult<ArrayList<NearTagModel>> {
}
