package com.jalsalia.sdk.middleware.param;

/**
 * The values wrapWapParameters appends to a wap page address; the app's
 * webview.supportadvert.WapParam supplies them.
 */
public interface WapParam {
    int getWidth();

    int getHeight();

    String getArea_id();

    String getNet();

    String getUser_id();

    String getApp_name();

    String getSource();

    String getWarehouse();

    String getApp_version();

    String getClient();

    String getMars_cid();

    String getNewcustomer();
}
