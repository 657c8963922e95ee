/*
 * Carries brand_sn, b_id and source request fields on top of XapiBaseSecretParam; b_id starts at 3
 * and source at 5 unless a setter overrides them.
 */
package com.syradex.jalsalia.brand.model.request;

import com.syradex.jalsalia.common.XapiBaseSecretParam;

public class AddBrandFavParam extends XapiBaseSecretParam{

    private int b_id=3;
    private String brand_sn;
    private int source=5;

    public String getBrand_sn() {
        return brand_sn;
    }

    public void setBrand_sn(String brand_sn) {
        this.brand_sn = brand_sn;
    }

    /**
     * Writes user_token, which is not declared here and so comes from the base class; there is no
     * matching getter.
     */
    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public int getB_id() {
        return b_id;
    }

    public void setB_id(int b_id) {
        this.b_id = b_id;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
