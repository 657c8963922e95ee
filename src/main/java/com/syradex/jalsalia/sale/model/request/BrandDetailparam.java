/*
 * Brand detail request: warehouse, brand_ids and brand_type strings, extending BaseParam rather
 * than VipBaseSecretParam.
 */
package com.syradex.jalsalia.sale.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 品牌详情Param
 */
public class BrandDetailparam extends BaseParam {
    public String warehouse;
    public String brand_ids;
    public String brand_type;
}
