/*
 * Holds the preference keys, a default warehouse key and a popup code, plus the mutable download
 * URL that WareHouseHelper.initWareHouseInfo sets.
 */
package com.synerel.sdk.warehouse;

/**
 * 地址管理所用的Key，kv等
 */
public class WareHouseKey {
    public static final int WARE_POP_RETURN = 11;
    public static final String KEY_WAREHOUSE_JSON = "warehouse_json";
    public static final String KEY_CITY_VERSION = "city_version";
    public static final String KEY_CURRENT_PROVINCE_ID = "current_province_id";
    public static final String DEFAULT_JALSALIA_WAREHOUSE = "VIP_NH";
    public static String WAREHOUSE_DOWN_URL = "";

}
