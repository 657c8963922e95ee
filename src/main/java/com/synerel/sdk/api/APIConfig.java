/*
 * Fixed client identity values and endpoint URLs. All are computed once when the class loads, and
 * the endpoints are built from BaseConfig's domain plus a /neptune/ prefix.
 */
package com.synerel.sdk.api;

import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.BaseConfig;

public class APIConfig {
    public static final String APP_NAME = "youwu_android";
    public static final String APP_VERSION = AndroidUtils.getAppVersionName("1.0.0");
    public static final String CLIENT_TYPE = "android";
    public static final String MARS_CID = BaseConfig.MARSCID;

    /**
     * Changing the domain changes every endpoint below, because each one is built from this
     * prefix.
     */
    public static final String URL_PREFIX = BaseConfig.DOMAIN + "/neptune/";

    /**
     * Example: a domain D gives D/neptune/address/list/v1. Each path ends in a version segment, v1
     * here.
     */
    public static final String GET_ADDRESS_LIST = URL_PREFIX + "address/list/v1";
    public static final String POST_ADDRESS_ADD = URL_PREFIX + "address/add/v1";
    public static final String POST_ADDRESS_UPDATE = URL_PREFIX + "address/update/v1";
    public static final String POST_ADDRESS_DELETE = URL_PREFIX + "address/delete/v1";
    public static final String POST_ADDRESS_VERIFY_IDCARD = URL_PREFIX + "address/verify_idcard/v1";

    public static final String SHARE_API_GETSCENE = URL_PREFIX + "share/getscene/v1";
    public static final String SHARE_API_GET_SCENECONTENT = URL_PREFIX + "share/getscenecontent/v1";
    public static final String SHARE_API_INFORMSHARE_STATUS = URL_PREFIX + "share/informsharestatus/v1";
}
