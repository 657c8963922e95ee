package com.jalsalia.sdk.middleware.param;

public class WalletCodeCheckParam extends BaseParam {
    public String mobile_num, veriCode;

    public String getMobile_num() {
        return mobile_num;
    }

    public String getVeriCode() {
        return veriCode;
    }
}
