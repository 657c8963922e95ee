/*
 * A parameter with two public strings, client and resolution, read through getters.
 */
package com.jalsalia.sdk.middleware.param;

public class AppStartInfoParam extends BaseParam {
    public String client, resolution;

    public String getClient() {
        return client;
    }

    public String getResolution() {
        return resolution;
    }
}
