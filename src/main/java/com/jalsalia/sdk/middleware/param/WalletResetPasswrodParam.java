package com.jalsalia.sdk.middleware.param;

public class WalletResetPasswrodParam extends BaseParam {
    public String is_use_control, mobile, password, verify_code;

    public String getIs_use_control() {
        return is_use_control;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getVerify_code() {
        return verify_code;
    }
}
