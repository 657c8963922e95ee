package com.jalsalia.sdk.middleware.param;

public class WalletCheckVerifyCodeParam extends BaseParam {
    public String activity_code, mobile_num, verify_code;

    public String getActivity_code() {
        return activity_code;
    }

    public String getMobile_num() {
        return mobile_num;
    }

    public String getVerify_code() {
        return verify_code;
    }
}
