/*
 * BaseParam plus a package-private code string with a plain getter and setter.
 */
package com.jalsalia.sdk.middleware.param;

public class DynamicResourceParam extends BaseParam {
	String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
