/*
 * Issues the patch-list request: getPatches passes the request parameters, an endpoint built from
 * PatcherConstant.DOMAIN, the result type PatchResultV1 and the callback to
 * AQueryCallbackUtil.commonGet.
 */
package com.synerel.sdk.patcher.Manager;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.patcher.PatcherConstant;
import com.synerel.sdk.patcher.model.request.PatcherParam;
import com.synerel.sdk.patcher.model.result.PatchResultV1;

public class PatcherManager {
	private String API_URL = PatcherConstant.DOMAIN + "/vips-mobile/rest/operation/patch/v1";

	public void getPatches(PatcherParam paramterMap, VipAPICallback cb) {
		AQueryCallbackUtil.commonGet(API_URL, paramterMap, "api_sign", PatchResultV1.class, cb);
	}
}
