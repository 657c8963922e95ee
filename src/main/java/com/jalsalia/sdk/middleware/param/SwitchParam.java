package com.jalsalia.sdk.middleware.param;

public class SwitchParam extends BaseParam {
    public String code;

    public String getCode() {
        return code;
    }
}
