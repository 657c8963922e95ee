/*
 * Rewrites request addresses so their scheme and host part come from BaseConfig.DOMAIN. An
 * instance holds one service address, resolves it through route, and logs the routed address when
 * a call does not return HTTP 200.
 */
package com.synerel.sdk.api;

import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.base.utils.VSLog;

/**
 * 接口路由：任何请求地址的 scheme://host[:port] 都指向 BaseConfig.DOMAIN，路径不变。
 */
public class SmartRouteWrapper {
    private final String mService;

    public SmartRouteWrapper(String service) {
        mService = service;
    }

    public static String route(String url) {
        if (url == null) {
            return null;
        }
        // A trailing slash is dropped because the kept path already starts with /.
        String domain = BaseConfig.DOMAIN.endsWith("/")
                ? BaseConfig.DOMAIN.substring(0, BaseConfig.DOMAIN.length() - 1) : BaseConfig.DOMAIN;
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/?#]*", domain);
    }

    public String resolveUrlWithHeader(ParametersUtils parametersUtils) {
        return route(mService);
    }

    public void markDown(int httpCode) {
        if (httpCode != 200) {
            VSLog.warn("route " + route(mService) + " failed, http code " + httpCode);
        }
    }
}
