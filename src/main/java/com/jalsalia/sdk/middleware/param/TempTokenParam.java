package com.jalsalia.sdk.middleware.param;

public class TempTokenParam extends BaseParam {
    public String ip, source;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
