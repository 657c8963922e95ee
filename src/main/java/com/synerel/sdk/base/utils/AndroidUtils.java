/*
 * Static helpers that read display metrics and the version name through BaseApplication's Context,
 * so that Context must already be set. callPhone opens the dialer with the number filled in; it
 * does not place the call.
 */
package com.synerel.sdk.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.synerel.sdk.base.BaseApplication;

public class AndroidUtils {

    private static DisplayMetrics metrics() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return metrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static String getDeviceResolution() {
        // Width and height joined by *, for example 1080*1920.
        return getDisplayWidth() + "*" + getDisplayHeight();
    }

    /**
     * 取应用的 versionName，取不到时返回 defaultName
     */
    public static String getAppVersionName(String defaultName) {
        try {
            Context context = BaseApplication.getAppContext();
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? defaultName : name;
        } catch (Exception e) {
            return defaultName;
        }
    }

    public static void callPhone(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Needed because the given Context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
