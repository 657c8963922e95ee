package com.jalsalia.sdk.middleware.param;

public class WalletGetParam extends BaseParam {
    public String type;

    public String getType() {
        return type;
    }
}
