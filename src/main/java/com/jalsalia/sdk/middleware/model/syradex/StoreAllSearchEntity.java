/*
 * A Serializable store entry with six read-only string fields: id, storeName, address, tel,
 * distance and pos. Even distance is a string, so any arithmetic needs parsing first.
 */
package com.jalsalia.sdk.middleware.model.syradex;

import java.io.Serializable;

public class StoreAllSearchEntity implements Serializable {
    private String id;
    private String storeName;
    private String address;
    private String tel;
    private String distance;
    private String pos;

    public String getId() {
        return id;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getDistance() {
        return distance;
    }

    public String getPos() {
        return pos;
    }
}
