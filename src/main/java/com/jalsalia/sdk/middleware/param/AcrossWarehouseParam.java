/*
 * A parameter with one public client_type string, readable by a getter and set directly.
 */
package com.jalsalia.sdk.middleware.param;

public class AcrossWarehouseParam extends BaseParam {
    public String client_type;

    public String getClient_type() {
        return client_type;
    }
}
