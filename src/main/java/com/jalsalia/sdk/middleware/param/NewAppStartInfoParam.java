package com.jalsalia.sdk.middleware.param;

public class NewAppStartInfoParam extends BaseParam {
    public String area_id, client, user_id;

    public String getArea_id() {
        return area_id;
    }

    public String getClient() {
        return client;
    }

    public String getUser_id() {
        return user_id;
    }
}
