/*
 * Request parameter for a brand introduction; it holds a single brand_id string behind a getter
 * and setter, on top of XapiBaseParam.
 */
package com.syradex.jalsalia.brand.detail.model.request;

import com.syradex.jalsalia.common.XapiBaseParam;

/**
 * 品牌介绍请求参数
 */
public class IntroductionParam extends XapiBaseParam {
    /**
     * 品牌ｉｄ
     */
    private String brand_id;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

}
