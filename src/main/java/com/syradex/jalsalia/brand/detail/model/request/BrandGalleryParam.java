/*
 * Paging request for a brand's image gallery, sent with the xapi base fields. Brand id, page and
 * page size are strings with setters only, so a caller cannot read them back.
 */
package com.syradex.jalsalia.brand.detail.model.request;

import com.syradex.jalsalia.common.XapiBaseParam;

/**
 * 品牌图集请求参数
 */
public class BrandGalleryParam extends XapiBaseParam {
    private String brand_id;
    private String page;
    private String page_size;

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }
}
