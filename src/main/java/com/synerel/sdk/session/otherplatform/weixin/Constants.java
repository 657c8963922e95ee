/*
 * Exposes BaseConfig's WeChat app id to the WeChat login classes.
 */
package com.synerel.sdk.session.otherplatform.weixin;

import com.synerel.sdk.base.utils.BaseConfig;

public class Constants {
    public static final String APP_ID = BaseConfig.WX_APP_ID;
}
