/*
 * Holds the client details returned for app:info: app name, version, resolution, and the session's
 * token, username and secret. Only app_name and app_version have getters. The other fields are set
 * while the response is being filled and are never read here.
 */
package com.synerel.sdk.cordova.webview.jsmodel;

/**
 * app:info 返回的客户端信息
 */
public class JsAppInfo {
    private String app_name;
    private String app_version;
    private String app_resolution;
    private String token;
    private String username;
    private String secret;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setApp_resolution(String app_resolution) {
        this.app_resolution = app_resolution;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
