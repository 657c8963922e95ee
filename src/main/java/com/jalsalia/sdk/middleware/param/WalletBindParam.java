package com.jalsalia.sdk.middleware.param;

public class WalletBindParam extends BaseParam {
    public String is_use_control, new_mobile, old_mobile, password;

    public String getIs_use_control() {
        return is_use_control;
    }

    public String getNew_mobile() {
        return new_mobile;
    }

    public String getOld_mobile() {
        return old_mobile;
    }

    public String getPassword() {
        return password;
    }
}
