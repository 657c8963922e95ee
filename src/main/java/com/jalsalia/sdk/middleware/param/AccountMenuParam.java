/*
 * A parameter whose single app_version string is public and also has a getter and a setter.
 */
package com.jalsalia.sdk.middleware.param;

public class AccountMenuParam extends BaseParam {
    public String app_version;

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }
}
