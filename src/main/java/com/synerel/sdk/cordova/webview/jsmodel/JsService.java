package com.synerel.sdk.cordova.webview.jsmodel;

import java.util.Map;

/**
 * api:service 的调用描述：接口名、请求方式(GET/POST)、参数、接口主机、是否需要登录
 */
public class JsService {
    private String service;
    private String type;
    private Map<String, String> data;
    private String host;
    private boolean authorize;

    public String getService() {
        return service;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getHost() {
        return host;
    }

    public boolean isAuthorize() {
        return authorize;
    }
}
