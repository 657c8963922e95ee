package com.jalsalia.sdk.middleware.param;

public class CouponListParam extends BaseParam {
    public String offset, size, status;

    public String getOffset() {
        return offset;
    }

    public String getSize() {
        return size;
    }

    public String getStatus() {
        return status;
    }
}
