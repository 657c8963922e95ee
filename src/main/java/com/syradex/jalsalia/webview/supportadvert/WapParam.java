/*
 * Holds the values that SupportAdvertUtils appends to web-page URLs. The caller sets display size,
 * area, network, user, zone and the preload flag. Source and client start with fixed defaults. App
 * name, version, warehouse, mars_cid and the new-customer flag are not stored: each getter reads
 * them again from configuration or helpers on every call.
 */
package com.syradex.jalsalia.webview.supportadvert;

import android.text.TextUtils;

import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.push.PushUtils;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.warehouse.WareHouseHelper;
import com.jalsalia.sdk.util.SdkConfig;

public class WapParam implements com.jalsalia.sdk.middleware.param.WapParam {

    int width;
    int height;
    String area_id;
    String net;
    String user_id;

    /**
     * Defaults written to URLs as source=app and client=android; no setter here changes them.
     */
    String source = "app";
    String client = "android";

    String is_preload = "";

    String zone_id;

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getNet() {
        return net;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getIs_preload() {
        return is_preload;
    }

    public void setIs_preload(String is_preload) {
        this.is_preload = is_preload;
    }

    public String getApp_name() {
        return "youwu_android";
    }

    public String getSource() {
        return source;
    }

    public String getWarehouse() {
        // Prefers the configured warehouse key and falls back to WareHouseHelper when that key is
        // null or empty.
        return !TextUtils.isEmpty(AppConfig.WAREHOUSE_KEY) ? AppConfig.WAREHOUSE_KEY : WareHouseHelper.getWareHouseKey(BaseApplication.getAppContext());
    }

    public String getApp_version() {
        return AppConfig.APP_VERSION;
    }

    public String getClient() {
        return client;
    }

    public String getMars_cid() {
        // The mars_cid value is the id returned by PushUtils.getMid, looked up again on each call.
        return PushUtils.getMid(BaseApplication.getAppContext());
    }

    public String getNewcustomer() {
        return SdkConfig.self().getNewcustomer();
    }
}
