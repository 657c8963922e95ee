package com.synerel.sdk.custom;

import android.content.Context;

/**
 * The cart, order and pay screens' hooks into the host app. By default they hand on to the
 * host's SDKSupport; the host overrides the others and installs its subclass with
 * CartSupport.setCartSupport.
 */
public class DefaultCartSupport {

    public void showProgress(Context context) {
        SDKSupport.getSDKSupport().showProgress(context);
    }

    public void hideProgress(Context context) {
        SDKSupport.getSDKSupport().hideProgress(context);
    }

    public void showTip(Context context, String content) {
        SDKSupport.getSDKSupport().showTip(context, content);
    }

    public void showError(Context context, String content) {
        SDKSupport.getSDKSupport().showError(context, content);
    }

    public void goHome(Context context) {
        SDKSupport.getSDKSupport().goHome(context);
    }

    public void showProductDetail(Context context, String productId) {
        SDKSupport.getSDKSupport().showProductDetail(context, productId);
    }

    public String getWarehouse(Context context) {
        return SDKSupport.getSDKSupport().getWarehouse();
    }

    public void onPaySuccess(Context context) {
    }

    public void goResetCity(Context context) {
    }

    public void backPersonalCenter(Context context) {
    }
}
