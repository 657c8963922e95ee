package com.jalsalia.sdk.middleware.param;

public class WalletGetVerifyCodeParam extends BaseParam {
    public String activity_code, mobile_num;

    public String getActivity_code() {
        return activity_code;
    }

    public String getMobile_num() {
        return mobile_num;
    }
}
