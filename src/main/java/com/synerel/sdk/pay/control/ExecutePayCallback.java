/*
 * Receives the outcome of one payment: success, failure with a status, or cancellation by the
 * user, each with a flag for whether retry is allowed.
 */
package com.synerel.sdk.pay.control;

import com.synerel.sdk.api.VipAPIStatus;

public abstract class ExecutePayCallback {
    public abstract void onPaySuccess();

    public abstract void onPayFailed(VipAPIStatus exception, boolean canRetry);

    public abstract void onUserCanceled(boolean canRetry);
}
