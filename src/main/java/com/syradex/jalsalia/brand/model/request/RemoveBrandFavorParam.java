/*
 * Request parameters for removing a brand favourite: brand_sn, user_token and b_id, each with a
 * getter and a setter.
 */
package com.syradex.jalsalia.brand.model.request;

import com.syradex.jalsalia.common.XapiBaseSecretParam;

public class RemoveBrandFavorParam extends XapiBaseSecretParam {

    /**
     * Stays 5 unless setB_id is called; AddBrandFavParam starts its b_id at 3 instead.
     */
    private int b_id=5;
    private String user_token;
    private String brand_sn;

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getBrand_sn() {
        return brand_sn;
    }

    public void setBrand_sn(String brand_sn) {
        this.brand_sn = brand_sn;
    }

    public int getB_id() {
        return b_id;
    }

    public void setB_id(int b_id) {
        this.b_id = b_id;
    }
}
