/*
 * Holds the sort strings and endpoint URLs of the sale module. Each URL is BaseConfig.DOMAIN
 * followed by a fixed path.
 */
package com.syradex.jalsalia.sale.model.request;

import com.synerel.sdk.base.utils.BaseConfig;

public class SaleConfig {
    /**
     * Each sort string pairs a merchandise field name with asc or desc.
     */
    public static final String MERCHANDISE_AGIO_ASC = "merchandise_agio asc";
    public static final String MERCHANDISE_AGIO_DESC = "merchandise_agio desc";
    /**
     * Despite the VIP_PRICE names, these sort on merchandise_jalsalia_price.
     */
    public static final String MERCHANDISE_VIP_PRICE_ASC = "merchandise_jalsalia_price asc";
    public static final String MERCHANDISE_VIP_PRICE_DESC = "merchandise_jalsalia_price desc";

    /**
     * These URLs are fixed once the class initializes. A later change to BaseConfig.DOMAIN does
     * not alter them.
     */
    public static final String GET_ON_SALE_LIST = BaseConfig.DOMAIN + "/neptune/brand/sale/v1";
    public static final String GET_ON_SUBSCRIBE_LIST = BaseConfig.DOMAIN + "/neptune/brand/soon/v1";
    public static final String GET_BRAND_DETAIL = BaseConfig.DOMAIN + "/neptune/brand/detail/v1";
    public static final String QUEUE_UP = BaseConfig.DOMAIN + "/neptune/queuing/compute_queuing_time/v1";
    public static final String GET_WARES_LIST = BaseConfig.DOMAIN + "/neptune/product/list/v1";
    public static final String GET_MY_SUBSCRIBE_LIST = BaseConfig.DOMAIN + "/neptune/brand/get_user_book_brandList";
    public static final String ADD_SUBSCRIBE = BaseConfig.DOMAIN + "/neptune/brand/add_brand_scheudae";
    public static final String REMOVE_SUBSCRIBE = BaseConfig.DOMAIN + "/neptune/brand/delete_brand_scheudae";
}
