/*
 * Global settings evaluated once when the class loads: the server root, the device's Android ID,
 * and a fixed WX_APP_ID string.
 */
package com.synerel.sdk.base.utils;

import android.content.Context;
import android.provider.Settings;

import com.synerel.sdk.base.BaseApplication;

public class BaseConfig {
    /**
     * 后端服务根地址，启动时从系统属性 jalsalia.server 读取一次；所有接口请求的主机都路由到这里
     */
    public static String DOMAIN = System.getProperty("jalsalia.server", "http://127.0.0.1:8080");

    /**
     * If the application Context is not set when this class loads, this is an empty string for the
     * rest of the process.
     */
    public static final String MARSCID = androidId(BaseApplication.getAppContext());

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static String androidId(Context context) {
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
