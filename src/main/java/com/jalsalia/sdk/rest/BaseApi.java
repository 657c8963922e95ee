/*
 * Api base whose host is the REST prefix SdkConfig gives for the subclass's service path.
 */
package com.jalsalia.sdk.rest;

import com.jalsalia.sdk.util.SdkConfig;

public abstract class BaseApi extends JalsaliaApi {
    protected String getHost() {
        return SdkConfig.self().getRestUrlPrefix(getService());
    }
}
