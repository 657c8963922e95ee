/*
 * Forwards patch-list requests to whichever PatcherManager PatcherCreator currently returns, so a
 * manager installed with setPatcherManager is used here too.
 */
package com.synerel.sdk.patcher.controller;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.patcher.customer.PatcherCreator;
import com.synerel.sdk.patcher.model.request.PatcherParam;

public class PatcherController {
	public void getPatches(PatcherParam paramterMap, VipAPICallback cb) {
		PatcherCreator.getSessionManager().getPatches(paramterMap, cb);
	}
}
