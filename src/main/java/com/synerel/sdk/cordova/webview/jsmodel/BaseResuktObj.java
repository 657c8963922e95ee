package com.synerel.sdk.cordova.webview.jsmodel;

/**
 * api:service 代理请求的返回外壳
 */
public class BaseResuktObj extends ObjBaseResult {
}
