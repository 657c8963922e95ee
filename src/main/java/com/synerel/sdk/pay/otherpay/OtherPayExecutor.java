/*
 * Represents one pending payment in a single static slot, where the starting screen can find it.
 * Subclasses start the payment in execute, and a plain instance does nothing there. Each dispatch
 * method first clears the slot and tells the bound screen, then calls the matching
 * ExecutePayCallback method.
 */
package com.synerel.sdk.pay.otherpay;

import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.pay.control.ExecutePayCallback;

/**
 * 一次外部支付：由支付界面执行，把结果交给发起方与支付界面。网页支付在 PayWebViewActivity 中进行，execute 不做事。
 */
public class OtherPayExecutor {
    /**
     * Only one executor is current at a time; setting a new one replaces the old without notifying
     * it.
     */
    private static OtherPayExecutor sCurrent;

    protected final ExecutePayCallback mCallback;
    protected CallbackForUI mCallbackForUI;

    public OtherPayExecutor(ExecutePayCallback callback) {
        mCallback = callback;
    }

    public static OtherPayExecutor getCurrentOtherPayExecutor() {
        return sCurrent;
    }

    public static void setCurrentOtherPayExecutor(OtherPayExecutor executor) {
        sCurrent = executor;
    }

    public void bindCallbackForUI(CallbackForUI callbackForUI) {
        mCallbackForUI = callbackForUI;
    }

    /**
     * Does nothing here; web payments get their result by other means.
     */
    public void execute() {
    }

    public void dispatchSuccess() {
        finish();
        mCallback.onPaySuccess();
    }

    public void dispatchOnFailed(int code, String msg, boolean canRetry) {
        finish();
        mCallback.onPayFailed(new VipAPIStatus(code, msg), canRetry);
    }

    public void dispatchCanceled(boolean canRetry) {
        finish();
        mCallback.onUserCanceled(canRetry);
    }

    private void finish() {
        // The slot is cleared only if it still holds this executor, so an executor registered
        // later stays current.
        if (sCurrent == this) {
            sCurrent = null;
        }
        // The screen is notified before the caller's callback runs; with no screen bound, only the
        // callback fires.
        if (mCallbackForUI != null) {
            mCallbackForUI.onPayExecutorCallback();
        }
    }
}
