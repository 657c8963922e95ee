/*
 * Static entry points that open the common web page, either for a given URL or for a local H5
 * file, and that route scheme URLs. A scheme URL is turned into an Intent by
 * RouterWebViewClient.detachUrl, and the method then either starts that Intent or reports that it
 * was not handled.
 */
package com.synerel.sdk.cordova;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.cordova.ui.CommonWebActivity;
import com.synerel.sdk.cordova.utils.H5FileDirManager;
import com.synerel.sdk.cordova.webview.RouterWebViewClient;

/**
 * 对外接口
 */

public class Cordova {

    public static final String ROUTERDATA_URL = "router_url";
    public static final String ROUTERDATA_DATA = "router_vipData";
    public static final String ROUTERDATA_TYPE = "router_type";

    /**
     * 进入活动
     */
    public static void startCommonWebActivity(Context context,String url, String title) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 启动本地H5页面
     *
     * @param url     本地H5 url
     */
    public static void startNativeH5WebActivity(Context context,String url, String title) {
        String finalUrl = "file://" + H5FileDirManager.getHtmlPath() + "/" + url + ".html";
        Cordova.startCommonWebActivity(context,finalUrl, title);
    }

    /**
     * 处理schemeUrl跳转
     */
    public static boolean handleSchemeUrl(Context context, String schemeUrl) {
        return handleSchemeUrlAddFrom(context, schemeUrl,null,null);
    }

    /**
     * 处理schemeUrl跳转
     */
    public static boolean handleSchemeUrlAddFrom(Context context, String schemeUrl,String from,String zoneid) {
        // The result is true when detachUrl returns null, even though nothing is started. It is
        // also true when the Intent is started, and false only when the Intent carries an action.
        boolean flag = true;
        Intent intent = RouterWebViewClient.detachUrl(schemeUrl, context);
        if (intent != null) {
            if (intent.getAction() == null) {
                // Both origin extras are added only when from is non-null; zoneid may still be
                // null then.
                if (from != null) {
                    //from表示从哪个页面跳转的
                    intent.putExtra("origin_id", from);
                    //zoneid表示从哪个广告位跳转的
                    intent.putExtra("ad_id", zoneid);
                }
                context.startActivity(intent);
            } else {
                flag = false;
            }
        }
        return flag;
    }
}
