/*
 * Wires this app's login, registration, verification, password and profile requests to
 * YWSessionManager, uploads avatars itself, and tracks callbacks waiting for a session. The
 * request methods cast SessionCreator's manager and forward their parameter and callback
 * unchanged. useSession registers a callback per session type and either starts the matching login
 * flow or, when a suitable session exists, calls sessionCallback, which notifies and drops every
 * callback for that type. Avatar upload responses go through processDataResult, which sorts them
 * into success, API failure or network error.
 */
package com.syradex.jalsalia.session.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.syradex.jalsalia.session.manager.YWSessionManager;
import com.syradex.jalsalia.session.model.request.AccountCheckParam;
import com.syradex.jalsalia.session.model.request.AvatarParam;
import com.syradex.jalsalia.session.model.request.BindParam;
import com.syradex.jalsalia.session.model.request.CheckVerifyCodeParam;
import com.syradex.jalsalia.session.model.request.NickNameParam;
import com.syradex.jalsalia.session.model.request.RegistParam;
import com.syradex.jalsalia.session.model.request.ResetPasswordParam;
import com.syradex.jalsalia.session.model.request.UpLoadUserInfoParam;
import com.syradex.jalsalia.session.model.request.VerifyCodeParam;
import com.syradex.jalsalia.session.model.request.XapiCheckVerifyCodeParam;
import com.syradex.jalsalia.session.model.request.XapiResetPswParam;
import com.syradex.jalsalia.session.model.request.XapiVerifyCodeParam;
import com.syradex.jalsalia.session.model.request.YouwuLoginParam;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.exception.FileHelper;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.api.ManagerConfig;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.api.VipAjaxCallback;
import com.synerel.sdk.api.VipBaseSecretParam;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.control.SessionController;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class YWSessionController extends SessionController {

    /**
     * Request code that startFindPassword passes to startActivityForResult; the caller's
     * onActivityResult must match on it.
     */
    public static final int FIND_PASSWORD_REQUEST_CODE = 100;
    /**
     * Waiting callbacks keyed by session type, created on the first useSession call with a
     * non-null callback and cleared per type by sessionCallback.
     */
    private SparseArray<ArrayList<SessionCallback>> mCallbacks;

    /**
     * Each forwarding method assumes SessionCreator's manager is a YWSessionManager; any other
     * manager fails with ClassCastException.
     */
    public void login(YouwuLoginParam param, VipAPICallback callBack) {
        ((YWSessionManager) SessionCreator.getSessionManager()).login(param,callBack);
    }

    /**
     * The context must be an Activity, since it is cast to start the intent for a result.
     */
    public void startFindPassword(Context context, Intent intent) {
        ((Activity) context).startActivityForResult(intent, YWSessionController.FIND_PASSWORD_REQUEST_CODE);
    }

    public void getUserInfo(VipBaseSecretParam param,VipAPICallback callback) {
        ((YWSessionManager) SessionCreator.getSessionManager()).getUserInfo(param,callback);
    }

    public void isUsernameExist(AccountCheckParam param, VipAPICallback callback) {
        ((YWSessionManager) SessionCreator.getSessionManager()).checkAccount(param,callback);
    }

    public void requestVerifyCode(VerifyCodeParam param, VipAPICallback callback) {
        ((YWSessionManager) SessionCreator.getSessionManager()).requestVerifyCode(param,callback);
    }

    public void checkVerifyCode(CheckVerifyCodeParam param, VipAPICallback callback) {
        ((YWSessionManager) SessionCreator.getSessionManager()).checkVerifyCode(param,callback);
    }

    public void xapiCheckVerifyCode(XapiCheckVerifyCodeParam param, VipAPICallback callback) {
        ((YWSessionManager) SessionCreator.getSessionManager()).xapiCheckVerifyCode(param,callback);
    }


    public void bindPhone(BindParam param, VipAPICallback callback) {
        ((YWSessionManager) SessionCreator.getSessionManager()).bindPhone(param,callback);
    }

    public void resetPassword(ResetPasswordParam param, VipAPICallback callback) {
        ((YWSessionManager) SessionCreator.getSessionManager()).resetPassword(param,callback);
    }

    public void regist(RegistParam param, VipAPICallback callback) {
        ((YWSessionManager) SessionCreator.getSessionManager()).regist(param,callback);
    }

    public void xapiRequestVerifyCode(XapiVerifyCodeParam param, VipAPICallback callback) {
        ((YWSessionManager) SessionCreator.getSessionManager()).xapiRequestVerifyCode(param,callback);
    }

    public void xapiResetPassword(XapiResetPswParam param, VipAPICallback callback) {
        ((YWSessionManager) SessionCreator.getSessionManager()).xapiResetPassword(param,callback);
    }

    public void uploadUserInfo(UpLoadUserInfoParam param, VipAPICallback callback) {
        ((YWSessionManager) SessionCreator.getSessionManager()).uploadUserInfo(param,callback);
    }

    public void saveNickName(NickNameParam param, VipAPICallback callback) {
        ((YWSessionManager) SessionCreator.getSessionManager()).saveNickName(param,callback);
    }

    /**
     * Writes the bitmap to a JPEG file, then posts it with the user parameters; an IOException
     * from opening or writing the file reaches the caller before any request is sent.
     */
    public void uploadAvatar(Context context, Bitmap b, String token, String userSecret, VipAPICallback callback) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and the whole encoded image is held in memory
        // before being written.
        b.compress(Bitmap.CompressFormat.JPEG, 100, os);
        byte[] imageBytes = os.toByteArray();
        FileHelper mFileHelper = new FileHelper(context);
        // Keeps only the millisecond remainder, 0 to 999: a clock reading ending in 347 gives 347,
        // so the file is avatar347.jpg and the same 347 is sent as needCurrentTime.
        long currentTime = System.currentTimeMillis()%1000;
        String imgFileName = "avatar" + currentTime + ".jpg";
        File file = mFileHelper.createSDFile(imgFileName);
        FileOutputStream outStream = new FileOutputStream(file);
        BufferedOutputStream bos = new BufferedOutputStream(outStream);
        try {
            bos.write(imageBytes);
        } finally {
            // Closing the buffered stream flushes it, so the file holds every byte before it is
            // attached to the request.
            bos.close();
        }

        AvatarParam param = new AvatarParam();
        param.userToken = token;
        param.userSecret = userSecret;
        param.needCurrentTime = String.valueOf(currentTime);
        AQuery aq = new AQuery(context);
        ParametersUtils params = new ParametersUtils(param);
        // TreeMap keeps parameters sorted by name; the loop copies every request field before the
        // file is added under avatar.
        Map<String, Object> parameters = new TreeMap<String, Object>();
        Iterator iterator = params.getReqMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iterator.next();
            String fieldName = entry.getKey();
            Object fieldValue = entry.getValue();
            parameters.put(fieldName, fieldValue);
        }
        parameters.put("avatar", file);
        // Headers from ParametersUtils go to the callback, and the response, parsed as BaseResult,
        // is routed through processDataResult to the caller's callback.
        VipAjaxCallback<BaseResult> ajaxCallback = new VipAjaxCallback<BaseResult>(params.getHeaderMap()) {
            @Override
            public void callback(String url, BaseResult object, AjaxStatus status) {
                processDataResult(object, status, callback);
            }
        };
        aq.ajax("https://api.shop.example/neptune/user/upload_user_avatar/v1", parameters, BaseResult.class, ajaxCallback);
    }

    @Override
    public boolean isLogin() {
        // Type 0 means no session; this reads YWUserEntityKeeper, whereas useSession and
        // sessionCallback read the SDK's UserEntityKeeper.
        return YWUserEntityKeeper.readAccessToken().getType() != 0;
    }

    @Override
    public void logout(Context context, VipAPICallback callback) {
        // The superclass logout runs first, then this app's stored user entity is cleared.
        super.logout(context,callback);
        YWUserEntityKeeper.clear();
    }

    /**
     * Synchronized so that registering a callback and checking the login state happen as one step
     * per caller; a null callback makes the call do nothing, not even start a login.
     */
    @Override
    public synchronized void useSession(Context context, int type, SessionCallback sessionCallback) {

        if (sessionCallback != null) {

            if (mCallbacks == null) {
                mCallbacks = new SparseArray<ArrayList<SessionCallback>>();
            }

            ArrayList<SessionCallback> list = mCallbacks.get(type);

            if (list != null) {
                boolean exist = false ;
                Iterator<SessionCallback> it = list.iterator();

                while (it.hasNext()) {

                    SessionCallback cb = it.next();

                    // Identity comparison: the same callback object registered twice for one type
                    // is stored once, and stale null entries are pruned during the scan.
                    if (cb != null && cb == sessionCallback) {
                        exist = true;
                    } else if (cb == null) {
                        it.remove();
                    }
                }
                if (!exist) {
                    list.add(sessionCallback);
                }
            } else {
                list = new ArrayList<SessionCallback>();
                list.add(sessionCallback);
                mCallbacks.put(type, list);
            }


            // Records the requested type in the inherited field; sessionCallback resets it to 0.
            mType = type;
            UserEntity userEntity = UserEntityKeeper.readAccessToken();
            int accessType = userEntity.getType();

            // Not logged in, or only temporarily logged in while another login type is asked for
            if (accessType == 0 || (accessType == 100 && type != 100)) {

                // Type codes: 100 temporary, 2000 normal, 1000 register, 4000 Weibo, 3000 WeChat;
                // any other code starts nothing, and the callback waits until sessionCallback runs
                // for that type.
                switch (type) {
                    case 100:
                        startTempLogin();
                        break;

                    case 2000:
                        startNormalLogin(context);
                        break;

                    case 1000:
                        startRegister(context);
                        break;

                    case 4000:
                        startWeiBoLogin(context);
                        break;

                    case 3000:
                        startWeiXinLogin(context);
                        break;
                    default:
                        break;
                }

            } else {
                // Reached when an existing session satisfies the request, e.g. a 2000 session
                // asked for type 100, or a 100 session asked for 100, so the callbacks fire at
                // once.
                sessionCallback(type);
            }
        }

    }

    /**
     * Runs every registered non-null callback for the type with the currently stored entity, then
     * drops that type's list, so each waiter is notified once.
     */
    @Override
    public void sessionCallback(int type) {

        if (mCallbacks != null) {

            ArrayList<SessionCallback> list = mCallbacks.get(type);

            if (list != null) {
                Iterator<SessionCallback> it = list.iterator();
                while (it.hasNext()) {
                    SessionCallback callback = it.next();
                    if (callback != null) {
                        callback.callback(UserEntityKeeper.readAccessToken());

                    }
                }
                mCallbacks.remove(type);
            }
            // The inherited callback field and type are reset even when no list existed for this
            // type, but not when mCallbacks was never created.
            mSessionCallback = null;
            mType = 0;
        }


    }

    /**
     * Maps an AjaxStatus and parsed body to exactly one outcome: onSuccess, onFailed after
     * customErrorMessage, or onNetWorkError.
     */
    private static <T, R extends BaseResult<T>> void processDataResult(R result, AjaxStatus status, VipAPICallback callBack) {
        try {
            boolean isSuccess = false;
            T data = null ;
            if (status.getCode() == 200) {
                if (result == null) {
                    // An HTTP 200 with no parsable body becomes failure code -103, so callers see
                    // it through onFailed.
                    status.code(-103);
                } else {
                    ManagerConfig sConfig = new ManagerConfig();
                    // API-level success is decided by ManagerConfig, not by HTTP status; otherwise
                    // the server's code and msg replace the status used for the failure report.
                    if (sConfig.isAPISuccessCode(result.code)) {
                        isSuccess = true;
                        data = result.data;
                    } else {
                        status.code(result.code).message(result.msg);
                    }
                }
                if (isSuccess) {
                    callBack.onSuccess(data);
                } else {
                    processFailedData(status, callBack);
                }
            } else {
                // Any non-200 HTTP code is reported as a network error without looking at the
                // body.
                callBack.onNetWorkError(AQueryCallbackUtil.newVipApiInstance(status));
            }
        } catch (Throwable e) {
            // Exceptions from the caller's callbacks are rethrown wrapped in a RuntimeException
            // rather than swallowed.
            throw new RuntimeException("VipAPICallback 's methods invoke error", e);
        }
    }

    /**
     * customErrorMessage always runs before onFailed, and both receive the same VipAPIStatus built
     * from the status.
     */
    private static void processFailedData(AjaxStatus status, VipAPICallback callback) {
        VipAPIStatus apiStatus = AQueryCallbackUtil.newVipApiInstance(status);
        callback.customErrorMessage(apiStatus);
        callback.onFailed(apiStatus);
    }
}
