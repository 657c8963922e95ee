package com.jalsalia.sdk.middleware.param;

public class WalletGetPublicKeyParam extends BaseParam {
    public String user_id;

    public String getUser_id() {
        return user_id;
    }
}
