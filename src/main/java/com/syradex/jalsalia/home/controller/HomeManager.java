/*
 * Builds the query for one distance tier of the home message and sends it through
 * AQueryCallbackUtil.get, with HomeResult as the result class and the caller's callback.
 */
package com.syradex.jalsalia.home.controller;

import android.text.TextUtils;

import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.CommonConfig;
import com.syradex.jalsalia.home.model.HomeParam;
import com.syradex.jalsalia.home.model.HomeResult;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.session.Session;

public class HomeManager {

    public void getMessage(int distance, VipAPICallback callback){
        String selectCity = AreaUtils.getCurrentSelectCity();
        String gpsCity = AreaUtils.getmGspCity();
        HomeParam param = new HomeParam();
        param.warehouse = AppConfig.WAREHOUSE_KEY;
        param.cityCode = AreaUtils.getCurrentSelectCityCode();
        param.appName = "youwu_android";
        param.resolution = AndroidUtils.getDeviceResolution();
        // Coordinates are sent only when the GPS city contains the selected city name. A known GPS
        // city that doesn't match, or no selected city, sends empty strings, and no GPS city sends
        // a fixed fallback pair.
        if(!TextUtils.isEmpty(gpsCity)){
            if(!TextUtils.isEmpty(selectCity) && gpsCity.contains(selectCity)){
                param.longitude = AreaUtils.getmGspLng();
                param.latitude = AreaUtils.getmGspLat();
            }else{
                param.longitude = "";
                param.latitude = "";
            }
        }else{
            param.longitude = "113.232807";
            param.latitude = "23.104053";
        }
        
        param.distance = "" + distance;
        // Token and secret are added only for a logged-in session.
        if(Session.isLogin()){
            param.userToken = Session.getUserEntity().getUserToken();
            param.userSecret = Session.getUserEntity().getUserSecret();
        }
        AQueryCallbackUtil.get(CommonConfig.GET_HOME_MESSAGE, param, HomeResult.class, callback);
    }
}
