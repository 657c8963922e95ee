/*
 * Each URL is built once at class load from the BaseConfig.DOMAIN value at that moment; being
 * final, none of them picks up a later change.
 */
package com.syradex.jalsalia.common;

import com.synerel.sdk.base.utils.BaseConfig;

/**
 * Backend URLs of the app's own managers.
 */
public class CommonConfig {
    public static final String GET_SERVICE_TIME = BaseConfig.DOMAIN + "/neptune/config/server_time";
    public static final String GET_START_UP = BaseConfig.DOMAIN + "/neptune/config/startup";
    public static final String GET_HOT_ALL_CITY = BaseConfig.DOMAIN + "/neptune/config/cities";
    public static final String GET_HOME_MESSAGE = BaseConfig.DOMAIN + "/neptune/home/brands";
    public static final String GET_NEARBY_BRAND_URL = BaseConfig.DOMAIN + "/neptune/near/brands";
    public static final String GET_NEAR_TAGS = BaseConfig.DOMAIN + "/neptune/near/tags";
    public static final String GET_ALL_AREA = BaseConfig.DOMAIN + "/neptune/near/areas";
    public static final String GET_SORT_URL = BaseConfig.DOMAIN + "/neptune/near/categories";
    /**
     * The same wallet/baseinfo/v1 path that WalletManager requests, here under this domain and the
     * neptune prefix.
     */
    public static final String GET_WALLET_BASE_INFO = BaseConfig.DOMAIN + "/neptune/wallet/baseinfo/v1";
}
