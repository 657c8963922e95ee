/*
 * Response wrapper whose data is a String-to-String HashMap.
 */
package com.syradex.jalsalia.brand.model.result;

import com.synerel.sdk.api.BaseResult;

import java.util.HashMap;

public class AddFavorResult extends BaseResult<HashMap<String,String>> {
}
