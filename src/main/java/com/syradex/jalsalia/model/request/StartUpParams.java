/*
 * Start-up request parameters. The app name is fixed, and the other fields take the AppConfig
 * values that are current when each instance is created, so a later change to AppConfig reaches
 * only instances built after it.
 */
package com.syradex.jalsalia.model.request;

import com.syradex.jalsalia.common.AppConfig;
import com.synerel.sdk.api.BaseParam;

public class StartUpParams extends BaseParam {

    /**
     * application name
     */
    public String appName = "youwu_android";
    /**
     * application version
     */
    public String appVersion = AppConfig.APP_VERSION;
    /**
     * network
     */
    public String net = AppConfig.NET_WORK_TYPE;
    /**
     * h5 version
     */
    public String h5Version = AppConfig.H5_VERSION;
    /**
     * channel id
     */
    public String cpsId = AppConfig.STANDBY_ID;
}
