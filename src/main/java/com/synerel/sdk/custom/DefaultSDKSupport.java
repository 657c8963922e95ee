/*
 * Default behaviour for each hook. The navigation hooks do nothing, progress uses
 * SimpleProgressDialog, tips and errors both show a toast, and the device token and warehouse are
 * read with the application context.
 */
package com.synerel.sdk.custom;

import android.content.Context;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.dialog.SimpleProgressDialog;
import com.synerel.sdk.statistics.uuid.DeviceUuidFactory;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;

/**
 * The SDK's hooks into the host app. The host overrides the ones it handles itself and installs
 * its subclass with SDKSupport.setSDKSupport.
 */
public class DefaultSDKSupport {

    public void goHome(Context context) {
    }

    public void showProductDetail(Context context, String productId) {
    }

    public void showProgress(Context context) {
        SimpleProgressDialog.show(context);
    }

    public void hideProgress(Context context) {
        SimpleProgressDialog.dismiss();
    }

    public void showTip(Context context, String content) {
        ToastUtils.showToast(content);
    }

    public void showError(Context context, String content) {
        ToastUtils.showToast(content);
    }

    public String getDeviceToken() {
        // The device token is the device UUID's string form, read with the application context
        // rather than the caller's.
        return DeviceUuidFactory.getDeviceUuid(BaseApplication.getAppContext()).toString();
    }

    public String getWarehouse() {
        // Takes no context argument; the warehouse is always looked up through the application
        // context.
        return WareHouseDataManager.getWareHouse(BaseApplication.getAppContext());
    }

    public String getVipChannel() {
        // null means no VIP channel, so callers have to handle a null result.
        return null;
    }
}
