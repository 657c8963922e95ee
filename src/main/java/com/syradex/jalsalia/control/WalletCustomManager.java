/*
 * Replaces the wallet manager's base-info request with a GET to the app's configured wallet
 * address, parsed into GetWalletBaseResult. Success and failure go back to the inherited handlers
 * together with the original param and callback.
 */
package com.syradex.jalsalia.control;

import com.syradex.jalsalia.common.CommonConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.wallet.manager.WalletManager;
import com.synerel.sdk.wallet.model.request.GetWalletBaseParam;
import com.synerel.sdk.wallet.model.result.GetWalletBaseResult;

public class WalletCustomManager extends WalletManager{

	
    public WalletCustomManager() {
        super();
    }

	@Override
	public void requestWalletBaseInfo(final GetWalletBaseParam param,
			final VipAPICallback callback) {
		AQueryCallbackUtil.get(CommonConfig.GET_WALLET_BASE_INFO, param, GetWalletBaseResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                // Only success and failure are overridden here; the other events keep the
                // VipAPICallback defaults.
                onRequestWalletBaseInfoSuccess(param, callback, data);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
            	onRequestWalletBaseInfoFailed(param, callback, error);
            }

        });
		
	}

}
