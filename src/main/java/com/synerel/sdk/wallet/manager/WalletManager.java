/*
 * Fetches wallet base info with a GET to wallet/baseinfo/v1 under APIConfig.URL_PREFIX, parsed as
 * GetWalletBaseResult. Both outcomes pass through a protected hook before reaching the caller's
 * callback, so a subclass set through WalletCreator.setWalletManager can act on the result.
 */
package com.synerel.sdk.wallet.manager;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.wallet.model.request.GetWalletBaseParam;
import com.synerel.sdk.wallet.model.result.GetWalletBaseResult;

public class WalletManager {

    public void requestWalletBaseInfo(final GetWalletBaseParam param, final VipAPICallback callback) {
        AQueryCallbackUtil.get(APIConfig.URL_PREFIX + "wallet/baseinfo/v1", param, GetWalletBaseResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                onRequestWalletBaseInfoSuccess(param, callback, data);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                onRequestWalletBaseInfoFailed(param, callback, error);
            }
        });
    }

    /**
     * Passes the data on unchanged; an override can act on it before or instead of notifying the
     * caller.
     */
    protected void onRequestWalletBaseInfoSuccess(GetWalletBaseParam param, VipAPICallback callback, Object data) {
        callback.onSuccess(data);
    }

    /**
     * Forwards the error as is; the request param is passed in so an override can tell which call
     * failed.
     */
    protected void onRequestWalletBaseInfoFailed(GetWalletBaseParam param, VipAPICallback callback, VipAPIStatus error) {
        callback.onFailed(error);
    }
}
