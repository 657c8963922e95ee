/*
 * A parameter of three public strings (brand_id, channel_id and user_id), each with a getter only.
 */
package com.jalsalia.sdk.middleware.param;

public class BrandParam extends BaseParam {
    public String brand_id, channel_id, user_id;

    public String getBrand_id() {
        return brand_id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
