package com.synerel.sdk.custom;

import android.content.Context;

/**
 * The session screens' progress hooks; they hand on to the host's SDKSupport.
 */
public class SessionSupport {

    public static void showProgress(Context context) {
        SDKSupport.getSDKSupport().showProgress(context);
    }

    public static void hideProgress(Context context) {
        SDKSupport.getSDKSupport().hideProgress(context);
    }
}
