package com.jalsalia.sdk.middleware.param;

public class HostRouterParam extends BaseParam {
    public String version;

    public String getVersion() {
        return version;
    }
}
