/*
 * Holds the fixed endpoint addresses used by BrandManager. They cover brand search, adding,
 * removing and listing favourite brands on one host, and listing and setting favourite activities
 * on a separate service.
 */
package com.syradex.jalsalia.brand;

public class BrandConfig {
    public static final String GET_BRAND_SEARCH_URL = "http://xapi.vendor.example/xapi/i/syradex/brand/retrieve";
    public static final String GET_BRAND_FAVOR_URL = "http://xapi.vendor.example/xapi/i/user/fav/list";
    public static final String ADD_BRAND_FAVOR_URL = "http://xapi.vendor.example/xapi/i/user/fav/add";
    public static final String REMOVE_BRAND_FAVOR_URL = "http://xapi.vendor.example/xapi/i/user/fav/remove";
    public static final String GET_ACTIVITY_FAVOR_NEPTUNE = "http://yw-api.vendor.example/neptune/activity/favList/v1";
    public static final String SET_ACTIVITY_FAVOR_NEPTUNE = "http://yw-api.vendor.example/neptune/favorite/activity/v1";
}
