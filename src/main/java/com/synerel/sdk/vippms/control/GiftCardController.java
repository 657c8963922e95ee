/*
 * Fetches the user's gift card with session parameters and passes the result to the caller
 * unchanged, without caching it. Network errors are reported through onFailed, the same as server
 * failures.
 */
package com.synerel.sdk.vippms.control;

import android.content.Context;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.model.request.SessionParam;
import com.synerel.sdk.pay.PayConfig;
import com.synerel.sdk.vippms.model.GiftCardResult;

/**
 * 用户的礼品卡（没有时为 null）
 */
public class GiftCardController {

    public void requestGiftCard(Context context, final VipAPICallback callback) {
        AQueryCallbackUtil.get(PayConfig.GET_GIFT_CARD, new SessionParam(), GiftCardResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                // data is passed straight through, so the caller gets whatever the response
                // parsing produced for GiftCardResult.
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }

            @Override
            public void onNetWorkError(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }
}
