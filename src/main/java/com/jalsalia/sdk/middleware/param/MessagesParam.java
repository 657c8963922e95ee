package com.jalsalia.sdk.middleware.param;

public class MessagesParam extends BaseParam {
    public String self;

    public String getSelf() {
        return self;
    }
}
