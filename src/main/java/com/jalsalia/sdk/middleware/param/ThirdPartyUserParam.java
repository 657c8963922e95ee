package com.jalsalia.sdk.middleware.param;

public class ThirdPartyUserParam extends BaseParam {
    public String thirdparty, trd_uid;

    public String getThirdparty() {
        return thirdparty;
    }

    public void setThirdparty(String thirdparty) {
        this.thirdparty = thirdparty;
    }

    public String getTrd_uid() {
        return trd_uid;
    }

    public void setTrd_uid(String trd_uid) {
        this.trd_uid = trd_uid;
    }
}
