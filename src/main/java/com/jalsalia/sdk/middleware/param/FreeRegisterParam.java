package com.jalsalia.sdk.middleware.param;

public class FreeRegisterParam extends BaseParam {
    public String login_id, new_password, old_password, user_id, username;

    public String getLogin_id() {
        return login_id;
    }

    public String getNew_password() {
        return new_password;
    }

    public String getOld_password() {
        return old_password;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }
}
