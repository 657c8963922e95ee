/*
 * Carries the {code, msg, data} result sent back to the H5 page. Its fields have only setters, so
 * nothing in this class reads them back.
 */
package com.synerel.sdk.cordova.webview.jsmodel;

/**
 * 返回给H5的结果 {code,msg,data}
 */
public class BaseJsResponse<T> {
    private int code;
    private String msg;
    private T data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
