/*
 * Every request goes through keep, which on success stores the answer before passing it on.
 * setCartDetail rebuilds the supplier and history lists, records the expiry instant, and posts
 * main-thread tasks for five minutes before expiry and for expiry itself. Each new answer or
 * clearCart cancels pending tasks first, so only the latest cart's timers run, and every change
 * ends with a CART_REFRESH broadcast.
 */
package com.synerel.sdk.cart.control;

import android.os.Handler;
import android.os.Looper;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.BaseParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;
import com.synerel.sdk.cart.model.result.CartResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the cart the server last answered with. Every cart call answers with the whole cart; its
 * remaining time starts a local timer that announces the last five minutes and, at zero, empties
 * the local cart (the server frees the stock itself).
 */
public class CartManager {
    /** 购物车为空（或已过期） */
    public static final int CODE_EMPTY_CARD = 14001;
    /**
     * Five minutes in milliseconds: 300,000.
     */
    private static final long FIVE_MIN = 5 * 60 * 1000;

    /**
     * Null before the first answer and after clearCart.
     */
    protected CartDetail mCartDetail;
    /**
     * Wall-clock instant in ms at which the cart expires; 0 means no timer is set.
     */
    protected long mExpireAt;
    /**
     * Final and returned directly by the getters, so holders see each later clear and refill.
     */
    protected final List<SupplierInfo> mSuppliers = new ArrayList<SupplierInfo>();
    protected final List<SizeInfo> mHistory = new ArrayList<SizeInfo>();

    /**
     * Bound to the main looper, so both tasks, including the clearCart inside the expiry task, run
     * on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mNotifyTask = new Runnable() {
        @Override
        public void run() {
            LocalBroadcasts.sendLocalBroadcast(CartActionConstants.TIME_TO_NOTIFICATION);
        }
    };
    /**
     * clearCart broadcasts CART_REFRESH, and then CART_TIMER_REFRESH is sent, so receivers get
     * both in that order.
     */
    private final Runnable mExpireTask = new Runnable() {
        @Override
        public void run() {
            clearCart();
            LocalBroadcasts.sendLocalBroadcast(CartActionConstants.CART_TIMER_REFRESH);
        }
    };

    public void requestCart(BaseParam param, VipAPICallback callback) {
        // Answers are parsed as CartResult; keep then casts the success value to CartDetail.
        AQueryCallbackUtil.get(CartConfig.GET_CART_LIST, param, CartResult.class, keep(callback));
    }

    public void post(String url, BaseParam param, VipAPICallback callback) {
        AQueryCallbackUtil.post(url, param, CartResult.class, keep(callback));
    }

    /**
     * Success stores the cart first, so the caller can already read it through getCartDetail.
     * Network errors are forwarded as onFailed, giving callers one failure path; onResponse,
     * onNoResult and customErrorMessage are not forwarded.
     */
    private VipAPICallback keep(final VipAPICallback callback) {
        return new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                setCartDetail((CartDetail) data);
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
        };
    }

    protected void setCartDetail(CartDetail detail) {
        // Cancelling first stops timers from an older answer from firing against the new cart.
        mHandler.removeCallbacks(mNotifyTask);
        mHandler.removeCallbacks(mExpireTask);
        mCartDetail = detail;
        mSuppliers.clear();
        mHistory.clear();
        // Reset before the checks, so an empty answer or one with no remaining time leaves
        // getRemainingTime at 0.
        mExpireAt = 0;
        if (detail != null) {
            if (detail.suppliers != null) {
                mSuppliers.addAll(detail.suppliers);
            }
            if (detail.history != null) {
                mHistory.addAll(detail.history);
            }
            if (detail.remainingTime > 0) {
                // remainingTime is in seconds: 1,200 gives 1,200,000 ms, so the notice posts after
                // 900,000 ms and expiry after 1,200,000 ms.
                long remaining = detail.remainingTime * 1000;
                // getRemainingTime reads the wall clock, while postDelayed counts uptime, which
                // pauses in deep sleep, so the two can drift apart.
                mExpireAt = System.currentTimeMillis() + remaining;
                // With five minutes or less left, no notice is posted; only the expiry task is.
                if (remaining > FIVE_MIN) {
                    mHandler.postDelayed(mNotifyTask, remaining - FIVE_MIN);
                }
                mHandler.postDelayed(mExpireTask, remaining);
            }
        }
        // Sent on every call, even when clearing a cart that is already empty.
        LocalBroadcasts.sendLocalBroadcast(CartActionConstants.CART_REFRESH);
    }

    public void clearCart() {
        // Null cancels both tasks, empties the lists, zeroes the expiry and broadcasts
        // CART_REFRESH; no server call is made.
        setCartDetail(null);
    }

    public CartDetail getCartDetail() {
        return mCartDetail;
    }

    public String getCartId() {
        return mCartDetail == null ? null : mCartDetail.cartId;
    }

    /** 剩余时间（毫秒），购物车为空或已过期时为 0 */
    public long getRemainingTime() {
        // Clamped at 0, so a past expiry instant, or 0 when none is set, gives 0.
        return Math.max(0, mExpireAt - System.currentTimeMillis());
    }

    public List<SupplierInfo> getSuppliers() {
        return mSuppliers;
    }

    public List<SizeInfo> getHistorySizeInfoList() {
        return mHistory;
    }
}
