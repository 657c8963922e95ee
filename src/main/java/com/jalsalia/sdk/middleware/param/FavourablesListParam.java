package com.jalsalia.sdk.middleware.param;

public class FavourablesListParam extends BaseParam {
    public String login_id;

    public String getLogin_id() {
        return login_id;
    }
}
