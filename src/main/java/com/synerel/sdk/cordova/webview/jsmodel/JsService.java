package com.synerel.sdk.cordova.webview.jsmodel;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

/**
 * api:service 的调用描述：接口名、请求方式(GET/POST)、参数、接口主机、是否需要登录
 */
public class JsService {
    private String service;
    private String type;
    private Data data;
    private String host;
    private boolean authorize;

    public String getService() {
        return service;
    }

    public String getType() {
        return type;
    }

    public Data getData() {
        return data;
    }

    public String getHost() {
        return host;
    }

    public boolean isAuthorize() {
        return authorize;
    }

    /** The page's parameters: a map whose text is their JSON, as the callers read them both ways. */
    public static class Data extends LinkedHashMap<String, String> {
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
