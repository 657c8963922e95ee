package com.synerel.sdk.base;

public final class R {

    public final static class mipmap {

    }

    public final static class string {

        public static final int app_name = 2131427424;
    }
}
