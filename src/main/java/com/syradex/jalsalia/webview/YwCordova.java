/*
 * Launch helpers that open YwCommonWebActivity, either for a given URL or for a bundled HTML file
 * in the H5 directory.
 */
package com.syradex.jalsalia.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.cordova.Cordova;
import com.synerel.sdk.cordova.utils.H5FileDirManager;

public class YwCordova extends Cordova {

    /**
     * 拦截路由地址的web
     * 
     * @param context
     * @param url
     * @param title
     */
    public static void startCommonWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, YwCommonWebActivity.class);
        // On Android, starting an activity from a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 无路由拦截的web
     * 
     * @param context
     * @param htmlName
     * @param title
     */
    public static void startNativeH5WebActivity(Context context, String htmlName, String title) {
        String url = "file://" + H5FileDirManager.getHtmlPath() + "/" + htmlName + ".html";
        startCommonWebActivity(context, url, title);
    }
}
