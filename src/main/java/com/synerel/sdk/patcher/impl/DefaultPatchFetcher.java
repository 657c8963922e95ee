/*
 * Requests the patch list: getPatches writes the stored revision into the caller's PatcherParam,
 * changing it in place, then routes the request through the controller from PatcherCreator to
 * PatcherManager.
 */
package com.synerel.sdk.patcher.impl;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.patcher.FetchPatchInfoFailedException;
import com.synerel.sdk.patcher.PatchFetcher;
import com.synerel.sdk.patcher.customer.PatcherCreator;
import com.synerel.sdk.patcher.model.request.PatcherParam;

public class DefaultPatchFetcher implements PatchFetcher {
    private String revision;

    public DefaultPatchFetcher(String version) {
        this.revision = version;
    }

    @Override
    public void getPatches(PatcherParam patcherParam, VipAPICallback cb) throws FetchPatchInfoFailedException {
            patcherParam.setRevision(revision);
            PatcherCreator.getSessionController().getPatches(patcherParam, cb);
    }
}
