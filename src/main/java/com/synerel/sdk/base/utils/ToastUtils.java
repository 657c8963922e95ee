/*
 * Shows short or long toasts, always with BaseApplication's Context. A resource id is first turned
 * into text and then follows the text path.
 */
package com.synerel.sdk.base.utils;

import android.widget.Toast;

import com.synerel.sdk.base.BaseApplication;

public class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(BaseApplication.getAppContext().getString(resId));
    }

    public static void showLongToast(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(int resId) {
        showLongToast(BaseApplication.getAppContext().getString(resId));
    }
}
