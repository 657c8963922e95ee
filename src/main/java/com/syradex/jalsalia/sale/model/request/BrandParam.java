/*
 * On-sale brand list request: warehouse, brandStoreSn, and int paging fields page and page_size.
 */
package com.syradex.jalsalia.sale.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 在售列表Param
 */
public class BrandParam extends VipBaseSecretParam {
    public String warehouse;
    public String brandStoreSn;
    public int page;
    public int page_size;
}
