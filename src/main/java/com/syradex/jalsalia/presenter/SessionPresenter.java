package com.syradex.jalsalia.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.util.ToastUtils;
import com.jalsalia.sdk.middleware.model.syradex.FdsSessionResult;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.presenter.IView;
import com.jalsalia.sdk.presenter.TaskPresenter;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.util.Des3Helper;
import com.jalsalia.sdk.util.PreferencesUtils;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.util.Utils;

public abstract class SessionPresenter extends TaskPresenter {

    protected ISessionView iSessionView;
    protected final int DIALOG_TIPS_TYPE = 0x01;
    protected final int TOAST_TIPS_TYPE = 0x02;
    public static final int CREATE_SESSION = 12;
    private Animation animation;
    private String devDataJson;

    protected Activity activity;

    private String session_type;
    protected String verify_code;
    protected String sid;

    public interface ISessionView extends IView {

        public LinearLayout getVerifyLl();

        public ImageView getVerifyImageView();

        public EditText getVerifyEt();

        public ImageButton getRefreshBtn();

    }

    public SessionPresenter(Fragment fragment) {
        activity = fragment.getActivity();
        devDataJson = new Gson().toJson(getDevData());

        animation = AnimationUtils.loadAnimation(activity, R.anim.account_icon_refresh_anim);
        animation.setInterpolator(new LinearInterpolator());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        RestResult<FdsSessionResult> result = null;
        switch (action) {
            case CREATE_SESSION:
                startRefreshAnim();
                Thread.sleep(500);
                UserService userService = new UserService(activity);
                result = userService.createSession((String) params[0], devDataJson,
                        (Integer) params[1]);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) {
        switch (action) {
            case CREATE_SESSION:
                stopRefreshAnim();
                if (data == null) {
                    return;
                }
                @SuppressWarnings("unchecked")
                RestResult<FdsSessionResult> result = (RestResult<FdsSessionResult>) data;
                if (result.code == 1) {
                    FdsSessionResult fdsResult = result.data;
                    sid = fdsResult.getSid();
                    // 是否展示验证码
                    if (fdsResult.getNeed_verify() == 1) {
                        Bitmap bitmap = BMapUtil.base64ToBitmap(fdsResult.getVerify_str());
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int newWidth = (int) (75 * activity.getResources().getDisplayMetrics().density);
                        int newHeight = newWidth * height / width;
                        bitmap = BMapUtil.zoomImage(bitmap, newWidth, newHeight);
                        showVerifyImage(bitmap);
                    } else {
                        next();
                    }
                } else {
                    ToastUtils.showToast(activity, result.msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onException(int action, Exception exception, Object... params) {
        switch (action) {
            case CREATE_SESSION:
                stopRefreshAnim();
                break;
            default:
                break;
        }
        super.onException(action, exception, params);
    }

    private void startRefreshAnim() {
        if (iSessionView.getVerifyLl().isShown()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iSessionView.getRefreshBtn().startAnimation(animation);
                }
            });
        }
    }

    private void stopRefreshAnim() {
        if (iSessionView.getVerifyLl().isShown()) {
            iSessionView.getRefreshBtn().clearAnimation();
        }
    }

    public void startSessionProcess(String type, int flag, boolean hasDaili) {
        this.session_type = type;
        if (flag == 0) {
            if (validate()) {
                if (hasDaili) {
                    next();
                } else {
                    asyncTask(CREATE_SESSION, type, flag);
                }
            }
        } else {
            asyncTask(CREATE_SESSION, type, flag);
        }
    }

    private boolean validate() {
        return validateForm() ? validateCode() : false;
    }

    protected boolean validateCode() {
        if (!validateVerifyCode()) {
            showMsg(TOAST_TIPS_TYPE, R.string.login_user_passport_blank);
            iSessionView.getVerifyEt().requestFocus();
            return false;
        }
        return true;
    }

    abstract boolean validateForm();

    protected boolean validateVerifyCode() {
        if (iSessionView.getVerifyLl().isShown()) {
            verify_code = iSessionView.getVerifyEt().getText().toString().trim();
            if (verify_code.trim().equals("")) {
                return false;
            }
        }
        return true;
    }

    abstract boolean otherInfoHasNull();

    abstract void setViewBySessionInfoNull(boolean flag);

    protected void showDefaultMsg() {
        if (session_type.equals("LOGIN")) {
            showMsg(TOAST_TIPS_TYPE, R.string.toast_error_login_fail);
        } else {
            showMsg(TOAST_TIPS_TYPE, R.string.regist_failed);
        }
    }

    private Runnable getDialogCallBack() {
        Runnable runnable = null;
        if (iSessionView.getVerifyLl().isShown()) {
            runnable = new Runnable(){
                @Override
                public void run() {
                    resetVerifyEt();
                    startSessionProcess(session_type, 1, false);
                }};
        }
        return runnable;
    }

    abstract void next();

    protected void showMsg(int flag, final int msgId) {
        if (this == null || activity.isFinishing()) {
            return;
        }
        switch (flag) {
            case DIALOG_TIPS_TYPE:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, activity.getString(msgId));
                        refresh();
                    }
                });
                break;
            case TOAST_TIPS_TYPE:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, activity.getString(msgId));
                    }
                });
                break;
        }
    }

    public void refresh() {
        if (iSessionView.getVerifyLl().isShown()) {
            resetVerifyEt();
            startSessionProcess(session_type, 1, false);
        }
    }

    protected void showMsg(int flag, final String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        switch (flag) {
            case DIALOG_TIPS_TYPE:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, msg);
                    }
                });
                break;
            case TOAST_TIPS_TYPE:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(activity, msg);
                    }
                });
                break;
        }

    }

    private String getNet() {
        int net = Utils.getNetWork(activity);
        String result = "";
        switch (net) {
            case 2:
                result = "2g";
                break;
            case 3:
                result = "3g";
                break;
            case 4:
                result = "wifi";
                break;
            default:
                result = "wifi";
        }
        return result;
    }

    private class DevData {
        public String mid;
        public String app_name;
        public String app_version;
        public String app_channel;
        public String os;
        public int os_version;
        public String model;
        public String resolution;
        public String user_id;
        public String login_name;
        public String longitude;
        public String latitude;
        public String province;
        public String warehouse;
        public String service_provider;
        public String network;
        public String imsi;
        public String cc_id;
        public String pp_id;
        public String iccid;
        public String factory;
    }

    private DevData getDevData() {
        DevData devData = new DevData();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        devData.mid = SdkConfig.self().getMid();
        devData.app_name = SdkConfig.self().getAppName();
        devData.app_version = SdkConfig.self().getApp_version();
        devData.app_channel = SdkConfig.self().getUmenId();
        devData.os = "Android";
        devData.os_version = android.os.Build.VERSION.SDK_INT;
        devData.model = android.os.Build.MODEL;
        devData.resolution = AppContent.getInstance().getScreentWidth() + "*" + AppContent.getInstance().getScreenHeight();
        devData.user_id = SdkConfig.self().getUserID();
        devData.login_name = SdkConfig.self().getUserID();
        devData.longitude = PreferencesUtils.getValueByKey(activity, "log_longitude", String.class);
        devData.latitude = PreferencesUtils.getValueByKey(activity, "log_latitude", String.class);
        devData.province = PreferencesUtils.getValueByKey(activity, "PROVINCE", String.class);
        devData.warehouse = SdkConfig.self().getWarehouse();
        devData.service_provider = getProvidersName(tm);
        devData.network = getNet();
        devData.imsi = tm.getSubscriberId();
        devData.cc_id = Des3Helper.des3EncodeECB(tm.getDeviceId(), 0);
        devData.pp_id = Des3Helper.des3EncodeECB(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), 0);
        devData.iccid = tm.getSimSerialNumber();
        devData.factory = android.os.Build.MANUFACTURER;
        return devData;
    }

    private String getProvidersName(TelephonyManager telephonyManager) {
        String ProvidersName = "";
        // 返回唯一的用户ID;就是这张卡的编号神马的
        String IMSI = telephonyManager.getSubscriberId();

        if (IMSI == null) {
            // 如果为空，可能手机SIM卡有问题，也可以能是psp
            ProvidersName = "";
        } else {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                // 如果是46000开头，证明是中国移动
                ProvidersName = "CMCC";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "CUCC";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "CTCC";
            }
        }
        return ProvidersName;
    }

    private void showVerifyImage(Bitmap bm) {
        iSessionView.getVerifyLl().setVisibility(View.VISIBLE);
        iSessionView.getVerifyImageView().setImageBitmap(bm);
    }

    private void resetVerifyEt() {
        iSessionView.getVerifyEt().setText("");
    }

    public void checkSessionInfoNull() {
        setViewBySessionInfoNull(otherInfoHasNull() || !validateVerifyCode());
    }
}
