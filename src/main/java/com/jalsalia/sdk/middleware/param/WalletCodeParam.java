package com.jalsalia.sdk.middleware.param;

public class WalletCodeParam extends BaseParam {
    public String mobile_num;

    public String getMobile_num() {
        return mobile_num;
    }
}
