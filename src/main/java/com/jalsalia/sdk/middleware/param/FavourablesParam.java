package com.jalsalia.sdk.middleware.param;

public class FavourablesParam extends BaseParam {
    public String favourable_code, login_id;

    public String getFavourable_code() {
        return favourable_code;
    }

    public String getLogin_id() {
        return login_id;
    }
}
