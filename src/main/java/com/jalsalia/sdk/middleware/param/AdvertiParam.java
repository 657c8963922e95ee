/*
 * A parameter with three public ints (advt_type, height and width) and two public strings
 * (client_type and client_version). Every field except client_version has a setter. Unset ints
 * stay 0, while unset strings stay null.
 */
package com.jalsalia.sdk.middleware.param;

public class AdvertiParam extends BaseParam {
    public int advt_type, height, width;
    public String client_type, client_version;

    public int getAdvt_type() {
        return advt_type;
    }

    public void setAdvt_type(int advt_type) {
        this.advt_type = advt_type;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getClient_version() {
        return client_version;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
