package com.synerel.sdk.patcher;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.patcher.model.request.PatcherParam;

/**
 * Patcher expects onSuccess to deliver a PatchResultV1 whose data is a Patches object.
 */
public interface PatchFetcher {

    /**
     *
     * @param onlineLoadData 请求参数
     * @param callback 请求结果回调
     * @throws FetchPatchInfoFailedException
     */
    void getPatches(PatcherParam onlineLoadData, VipAPICallback callback) throws
            FetchPatchInfoFailedException;
}
