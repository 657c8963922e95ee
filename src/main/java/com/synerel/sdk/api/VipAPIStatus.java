/*
 * Carries an API outcome's code, fixed once built, and a message that can be replaced.
 */
package com.synerel.sdk.api;

/**
 * 接口调用结果状态：错误码及提示信息
 */
public class VipAPIStatus {
    private int code;
    private String message;

    public VipAPIStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Overwrites the message in place and returns the same object, so calls can be chained.
     */
    public VipAPIStatus message(String message) {
        this.message = message;
        return this;
    }
}
