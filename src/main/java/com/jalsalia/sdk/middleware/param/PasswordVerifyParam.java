package com.jalsalia.sdk.middleware.param;

public class PasswordVerifyParam extends BaseParam {
    public String mobile;

    public String getMobile() {
        return mobile;
    }
}
