/*
 * A parameter with one public area_id string and a matching getter.
 */
package com.jalsalia.sdk.middleware.param;

public class AreadeliveryParam extends BaseParam {
    public String area_id;

    public String getArea_id() {
        return area_id;
    }
}
