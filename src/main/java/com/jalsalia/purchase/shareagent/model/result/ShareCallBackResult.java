/*
 * Response type for the share callback request; its data is a raw JSON object.
 */
package com.jalsalia.purchase.shareagent.model.result;

import com.synerel.sdk.api.BaseResult;

import org.json.JSONObject;

public class ShareCallBackResult extends BaseResult<JSONObject> {
}
