/*
 * Serializable public-field holder of brand share data, every field a string.
 */
package com.syradex.jalsalia.model.entity;

import java.io.Serializable;

public class BrandSharer implements Serializable {

    public String brandId;
    public String brandName;
    public String img;
    public String agio;
    public String url;
}
