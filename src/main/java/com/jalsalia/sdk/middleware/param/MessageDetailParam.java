package com.jalsalia.sdk.middleware.param;

public class MessageDetailParam extends BaseParam {
    public String message_id;

    public String getMessage_id() {
        return message_id;
    }
}
