/*
 * Holds the single DefaultSDKSupport the SDK calls; it starts as the default, and the host
 * replaces it with setSDKSupport, which ignores null. Other support classes fetch it through
 * getSDKSupport on every call, so a later replacement still takes effect for them.
 */
package com.synerel.sdk.custom;

import android.content.Context;

public class SDKSupport {

    private static DefaultSDKSupport sSupport = new DefaultSDKSupport();

    public static void setSDKSupport(DefaultSDKSupport support) {
        if (support != null) {
            sSupport = support;
        }
    }

    public static DefaultSDKSupport getSDKSupport() {
        return sSupport;
    }

    public static void showProgress(Context context) {
        sSupport.showProgress(context);
    }

    public static void hideProgress(Context context) {
        sSupport.hideProgress(context);
    }

    public static void showError(Context context, String content) {
        sSupport.showError(context, content);
    }
}
