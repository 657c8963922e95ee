/*
 * BaseParam plus one brand identifier. Because the field name is capitalized, the bean property is
 * brand_Sn.
 */
package com.jalsalia.sdk.middleware.param;

public class FavoriteBrandCountParam extends BaseParam{
    
    //品牌的唯一标识
    private String Brand_Sn;

    public String getBrand_Sn() {
        return Brand_Sn;
    }

    public void setBrand_Sn(String brand_Sn) {
        Brand_Sn = brand_Sn;
    }

}
