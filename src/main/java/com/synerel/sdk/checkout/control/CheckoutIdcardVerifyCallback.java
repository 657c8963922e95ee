/*
 * Reports whether the checkout ID card step finished or was cancelled.
 */
package com.synerel.sdk.checkout.control;

public interface CheckoutIdcardVerifyCallback {
    void onSuccess();

    void onCanceled();
}
