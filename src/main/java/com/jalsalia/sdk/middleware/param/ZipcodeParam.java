package com.jalsalia.sdk.middleware.param;

public class ZipcodeParam extends BaseParam {
    public String area_id;

    public String getArea_id() {
        return area_id;
    }
}
