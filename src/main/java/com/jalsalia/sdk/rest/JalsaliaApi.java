/*
 * Supplies the values PlatformApi's constructor records. App version, standby id, warehouse, mars
 * id and api key come from the SdkConfig singleton, while client and app name are fixed;
 * subclasses still provide getService.
 */
package com.jalsalia.sdk.rest;

import com.jalsalia.sdk.util.SdkConfig;

public abstract class JalsaliaApi extends PlatformApi {

    private static final String APP_NAME = "youwu_android";

    private static final String APP_CLIENT = "android";

    @Override
    public String getAppVersion() {
        return SdkConfig.self().getApp_version();
    }

    @Override
    public String getStandby() {
        return SdkConfig.self().getStandbyId();
    }

    @Override
    public String getTime() {
        // Integer division gives whole seconds: with a SdkConfig server time of 2500 and a local
        // clock of 5000 ms the result is "7".
        long ctime = (SdkConfig.self().getServer_time() + System.currentTimeMillis()) / 1000;
        return String.valueOf(ctime);
    }

    @Override
    public String getWarehouse() {
        return SdkConfig.self().getWarehouse();
    }

    @Override
    public String getMars() {
        return SdkConfig.self().getMid();
    }

    @Override
    public String getClient() {
        return APP_CLIENT;
    }

    @Override
    public String getApiKey() {
        return SdkConfig.self().getApi_key();
    }

    @Override
    public String getAppName() {
        return APP_NAME;
    }
}
