/*
 * Goods list request: brand, warehouse, stock filter, sort, paging and is_mixture.
 */
package com.syradex.jalsalia.sale.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * 商品列表Param
 */
public class WaresParam extends VipBaseSecretParam {
    public String brand_id;
    public String warehouse;
    public String brand_store_sn;
    public String has_stock;
    public String sort;
    public int page;
    public int page_size;
    public int is_mixture;

    /**
     * Joins brand_id, has_stock and sort with slashes, e.g. "12/1/merchandise_agio asc". The
     * paging fields are left out, so every page of one query shares a key, and a null field
     * appears as "null".
     */
    public String getIdentifyKey() {
        return brand_id + "/" + has_stock + "/" + sort;
    }
}
