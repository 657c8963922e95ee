package com.jalsalia.sdk.middleware.param;

public class ComponFavourListParam extends BaseParam {
    public String login_id, user_id;

    public String getLogin_id() {
        return login_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
