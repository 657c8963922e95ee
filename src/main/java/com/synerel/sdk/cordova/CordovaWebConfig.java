package com.synerel.sdk.cordova;

import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.cordova.webview.RouterConfigData;
import com.synerel.sdk.cordova.webview.RouterWebChromeClient;
import com.synerel.sdk.cordova.webview.jsmodel.JsAppInfo;

/**
 * api配置信息
 */

public class CordovaWebConfig {
    /**
     * 客户端配置相关信息
     */
    public static JsAppInfo jsAppInfo;

    /**
     * 默认api 域名 测试 外网 切换
     */
    public static String DOMAIN = BaseConfig.DOMAIN;

    //H5跳转统一scheme头
    public static String scheme;

    //h5包版本
    public static String h5Version;

    /**
     * These statics are shared by every web page in the process, so set them before opening pages.
     */
    public static RouterWebChromeClient.RouterCallBack mCommonRouterCallBack;

    /**
     * 设置跳转规则
     *
     * @param routerClasses Activity class 数组
     */
    public static void setRouterClass(RouterConfigData.ClassInfo[] routerClasses) {
        // Replaces the whole array held by RouterConfigData; nothing is merged.
        RouterConfigData.routerClass = routerClasses;
    }

    /**
     * 设置额外跳转的Activity,可重载已有Class
     *
     * @param routerClasses Activity class数组
     */
    public static void setExtraRouterClass(RouterConfigData.ClassInfo[] routerClasses) {
        RouterConfigData.extrasRouterClass = routerClasses;
    }

    /**
     * 设置接口根域名
     *
     * @param domain 接口根域名
     */
    public static void setDoMain(String domain) {
        // Only changes DOMAIN here. BaseConfig.DOMAIN, its starting value, is left as it is.
        DOMAIN = domain;
    }
}
