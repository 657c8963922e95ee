/*
 * Holds the common request fields, filled from SDK constants when an instance is created;
 * userToken starts null.
 */
package com.synerel.sdk.api;

/**
 * 基础请求参数
 */
public class BaseParam {
    public String apiKey = ParametersUtils.API_KEY; //API密钥
    public String appName = APIConfig.APP_NAME;
    public String appVersion = APIConfig.APP_VERSION;

    public String clientType = APIConfig.CLIENT_TYPE;
    public String marsCid = APIConfig.MARS_CID;
    /**
     * Integer division truncates the time to whole seconds.
     */
    public long timestamp = ParametersUtils.getExactlyCurrentTime() / 1000; // 时间戳(second)
    public String userToken;
}
