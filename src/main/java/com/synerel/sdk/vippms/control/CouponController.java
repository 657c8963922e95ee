/*
 * Caches the user's coupon list. requestCouponList GETs it with session parameters, replaces the
 * cache with the result, broadcasts the refresh, then passes the cached list to the caller. Server
 * failures and network errors both reach the caller's onFailed.
 */
package com.synerel.sdk.vippms.control;

import android.content.Context;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.cart.model.request.SessionParam;
import com.synerel.sdk.pay.PayConfig;
import com.synerel.sdk.vippms.CouponActionConstants;
import com.synerel.sdk.vippms.model.CouponItem;
import com.synerel.sdk.vippms.model.CouponListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户可用的优惠券；取到后发出 COUPON_LIST_REFRESH
 */
public class CouponController {
    /**
     * Final and returned directly by getCouponList, so anyone holding that list sees each refresh
     * in place.
     */
    protected final List<CouponItem> mCouponList = new ArrayList<CouponItem>();

    public List<CouponItem> getCouponList() {
        return mCouponList;
    }

    public void requestCouponList(Context context, final VipAPICallback callback) {
        AQueryCallbackUtil.get(PayConfig.GET_COUPON_LIST, new SessionParam(), CouponListResult.class, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                // The list is replaced rather than appended to, so a refetch never duplicates
                // coupons.
                mCouponList.clear();
                // The success data must be a list of CouponItem.
                mCouponList.addAll((List<CouponItem>) data);
                // Listeners are told before the caller's callback runs.
                LocalBroadcasts.sendLocalBroadcast(CouponActionConstants.COUPON_LIST_REFRESH);
                callback.onSuccess(mCouponList);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }

            @Override
            public void onNetWorkError(VipAPIStatus status) {
                // Mapped to onFailed, so the caller cannot tell a network error from a server
                // refusal.
                callback.onFailed(status);
            }
        });
    }
}
