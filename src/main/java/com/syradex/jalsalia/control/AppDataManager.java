/*
 * Sets up app-wide request values at start-up and, for a logged-in session, loads the user's info.
 * init copies the version and channel values from the SDK's APIConfig and the warehouse key into
 * AppConfig, and records the network type. It then seeds YWUserEntityKeeper from the stored
 * session user and asks the server for fresh info through refreshUserInfo.
 */
package com.syradex.jalsalia.control;

import android.content.Context;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.YouWuManagerConfig;
import com.syradex.jalsalia.sdkwrapper.AqueryCallbackSupportUtil;
import com.syradex.jalsalia.session.control.YWSessionController;
import com.syradex.jalsalia.session.model.entity.BaseUserInfo;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.utils.NetworkHelper;
import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipBaseSecretParam;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.warehouse.WareHouseHelper;

/**
 * App data set up at start-up: request config, request values, the stored warehouse and the
 * logged-in user's info.
 */
public class AppDataManager {
    /**
     * Created eagerly when the class loads; every caller of getinstance shares it.
     */
    private static final AppDataManager sInstance = new AppDataManager();

    public static AppDataManager getinstance() {
        return sInstance;
    }

    public void init() {
        Context context = AppContent.getInstance();
        // Runs first, so the config is in place before the request made by refreshUserInfo further
        // down.
        AqueryCallbackSupportUtil.setConfig(new YouWuManagerConfig());
        AppConfig.APP_VERSION = APIConfig.APP_VERSION;
        AppConfig.MARS_CID = APIConfig.MARS_CID;
        AppConfig.WAREHOUSE_KEY = WareHouseHelper.getWareHouseKey(context);
        int net = NetworkHelper.getNetWork(context);
        // Only codes 2 and 3 give a value, written as 2G or 3G; for any other code NET_WORK_TYPE
        // keeps what it held before.
        if (net == 2 || net == 3) {
            AppConfig.NET_WORK_TYPE = net + "G";
        }
        if (Session.isLogin()) {
            // The stored session user is available at once; the server answer in refreshUserInfo
            // replaces it when it arrives.
            YWUserEntityKeeper.getInstance().setmUserInfo(YWUserEntityKeeper.getSessionUser(context));
            refreshUserInfo();
        }
    }

    /**
     * Loads the logged-in user's info from the server into YWUserEntityKeeper, which tells its
     * observers.
     */
    public void refreshUserInfo() {
        if (!Session.isLogin()) {
            return;
        }
        VipBaseSecretParam param = new VipBaseSecretParam();
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        ((YWSessionController) SessionCreator.getSessionController()).getUserInfo(param, new VipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                YWUserEntityKeeper.getInstance().setUserInfoIsLoad(true);
                YWUserEntityKeeper.getInstance().setmUserInfo((BaseUserInfo) result);
            }
        });
    }
}
