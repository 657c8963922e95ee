/*
 * Static entry point that the cart screens call for progress, tips, errors, going home, the
 * warehouse and payment success. Every call is forwarded to one DefaultCartSupport instance, which
 * the host can replace.
 */
package com.synerel.sdk.custom;

import android.content.Context;

public class CartSupport {

    /**
     * Starts as the default, so calls work before any host setup.
     */
    private static DefaultCartSupport sSupport = new DefaultCartSupport();

    public static void setCartSupport(DefaultCartSupport support) {
        // A null argument is ignored, so the current instance is kept and later calls cannot hit a
        // null.
        if (support != null) {
            sSupport = support;
        }
    }

    public static void showProgress(Context context) {
        sSupport.showProgress(context);
    }

    public static void hideProgress(Context context) {
        sSupport.hideProgress(context);
    }

    public static void showTip(Context context, String content) {
        sSupport.showTip(context, content);
    }

    public static void showError(Context context, String content) {
        sSupport.showError(context, content);
    }

    public static void goHome(Context context) {
        sSupport.goHome(context);
    }

    public static String getWarehouse(Context context) {
        return sSupport.getWarehouse(context);
    }

    public static void onPaySuccess(Context context) {
        sSupport.onPaySuccess(context);
    }
}
