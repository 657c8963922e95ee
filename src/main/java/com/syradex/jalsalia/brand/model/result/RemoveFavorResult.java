/*
 * Response wrapper whose data is an untyped HashMap.
 */
package com.syradex.jalsalia.brand.model.result;

import com.synerel.sdk.api.BaseResult;

import java.util.HashMap;

public class RemoveFavorResult extends BaseResult<HashMap> {
}
