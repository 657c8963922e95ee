package com.syradex.jalsalia.common;

import com.synerel.sdk.api.ParametersUtils;

/**
 * Base request parameters of the xapi backend; fields go out under their (snake_case) names.
 */
public class XapiBaseParam {
    public String api_key = ParametersUtils.API_KEY;
    public String mars_cid = AppConfig.MARS_CID;
    public String app_name = "youwu_android";
    public String app_version = AppConfig.APP_VERSION;
    public String net = AppConfig.NET_WORK_TYPE;
    public long timestamp = ParametersUtils.getExactlyCurrentTime() / 1000;
    public String client = "android";
    public String standby_id = AppConfig.STANDBY_ID;
}
