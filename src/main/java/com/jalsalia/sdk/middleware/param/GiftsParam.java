package com.jalsalia.sdk.middleware.param;

public class GiftsParam extends BaseParam {
    public String favourable_code;

    public String getFavourable_code() {
        return favourable_code;
    }
}
