/*
 * Keeps the signed-in user's token and profile in memory in a lazily created singleton, stores
 * them through SharePrefManager, and notifies registered observers when they change. setUserToken
 * and setmUserInfo update the static fields and write to preferences. setmUserInfo then notifies
 * avatar observers only when the avatar changes, and user-info observers on every call.
 * getSaveedInfo restores both values from preferences and sets the login flag. logout clears the
 * names, the in-memory and stored session, and the HTTP and web-view cookies, then posts a
 * LogoutEvent.
 */
package com.syradex.jalsalia.userdata_push;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.events.Events;
import com.syradex.jalsalia.exception.BizException;
import com.syradex.jalsalia.session.manager.DataObservable;
import com.syradex.jalsalia.session.manager.ObservableManager;
import com.syradex.jalsalia.http.HttpClientHelper;
import com.syradex.jalsalia.newmodel.BaseMapListResp;
import com.syradex.jalsalia.newmodel.MarkInfo;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.webservice.ServiceAsynTask;
import com.syradex.jalsalia.webservice.ServiceHelper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.jalsalia.sdk.middleware.model.UserResult;
import com.jalsalia.sdk.middleware.model.UserTokenResult;
import com.jalsalia.sdk.util.SdkConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 使用者信息管理类,可通过消息机制获取最新的信息
 */
public class UserInfoManager {
    /**
     * setLogin sets this to true on every call, for login and logout alike; nothing here sets it
     * back to false.
     */
    public static   boolean isNeedRefresh =false;
    static UserInfoManager mManager;
    /**
     * Static and shared by all callers; getInstance fills it with an empty UserResult on its first
     * call, setmUserInfo replaces it, and logoutCleanData sets it to null.
     */
    static UserResult mUserInfo;
    /**
     * Static and shared by all callers; getInstance fills it with an empty token on its first
     * call, setUserToken replaces it, and logoutCleanData sets it to null.
     */
    static UserTokenResult mUserToken;
    public Bitmap avatarBm;
    MarkInfo mMarkInfo;

    private String mUserID = "";
    private String userName;

    private ObservableManager<String> avatarObservableManager;
    private ObservableManager<String> nickNamebservableManager;
    private ObservableManager<UserResult> userInfoObservableManager;
    private  ObservableManager<Boolean>  userLoginbservableManager;


    /**
     * The first call also resets both static user objects to empty instances, so any values set on
     * them before that first call are replaced.
     */
    public static UserInfoManager getInstance() {
        if (null == mManager) {
            mManager = new UserInfoManager();
            mUserToken = new UserTokenResult();
            mUserInfo = new UserResult();
        }
        return mManager;
    }

    public void registeruUerLoginObserver(DataObservable<Boolean> mObservable){
        // Each observer manager is created on its first registration; the matching unregister
        // method uses it without a null check, so it needs an earlier register call.
        if (userLoginbservableManager == null) {
            userLoginbservableManager = new ObservableManager<>();
        }
        userLoginbservableManager.registerObserver(mObservable);
    }
    public void unRegisterUerLoginObserver(DataObservable<Boolean> observable){
        userLoginbservableManager.unregisterObserver(observable);
    }

    public void registerAvatarObserver(DataObservable<String> mObservable) {
        if (avatarObservableManager == null) {
            avatarObservableManager = new ObservableManager<>();
        }
        avatarObservableManager.registerObserver(mObservable);
    }

    public void unRegisterAvatarObserver(DataObservable<String> observable){
        avatarObservableManager.unregisterObserver(observable);
    }

    public void registerNickNameObserver(DataObservable<String> mObservable) {
        if (nickNamebservableManager == null) {
            nickNamebservableManager = new ObservableManager<>();
        }
        nickNamebservableManager.registerObserver(mObservable);
    }

    public void unRegisterNickNameObserver(DataObservable<String> observable){
        nickNamebservableManager.unregisterObserver(observable);
    }


    public void registerUserInfoObserver(DataObservable<UserResult> oberser) {
        if (userInfoObservableManager == null) {
            userInfoObservableManager = new ObservableManager<>();
        }
        userInfoObservableManager.registerObserver(oberser);
    }

    public void unRegisterUserinfoObserver(DataObservable<UserResult> mObservable){
        userInfoObservableManager.unregisterObserver(mObservable);
    }

    public UserResult getmUserInfo() {
        return mUserInfo;
    }

    public String getYouCode(Context context){
      return SharePrefManager.getYouCode(context);
    }

    /**
     * A null token is ignored; otherwise the token becomes current, its user id is copied into
     * mUserID, and saveTokenUser stores it and recomputes the stored vipruid expiry.
     */
    public void setUserToken(UserTokenResult userInfo) {
        if (userInfo != null){
            mUserToken = userInfo;
            setUserID(mUserToken.getUserId());
            SharePrefManager.saveTokenUser(AppContent.getInstance(),userInfo);
        }
    }
    public UserTokenResult getmUserToken(){
        return  mUserToken;
    }

    /**
     * Nulls both statics, so setmUserNickName and setAvatar need setmUserInfo to run again before
     * use; the stored session and token keys are blanked as well.
     */
    public void logoutCleanData(){
        mUserToken = null;
        mUserInfo = null;
        SharePrefManager.clearSessionUser(AppContent.getInstance());
    }

    public MarkInfo getMarkInfo() {
        return mMarkInfo;
    }

    public void setMarkInfo(MarkInfo mMarkInfo) {
        this.mMarkInfo = mMarkInfo;
    }

    // 都为null返回false，都不为null时相等返回true，其余返回true
    private boolean isChange(String value1, String value2) {
        if (value1 == null && value2 == null) {
            return false;
        }else if(value1 != null && value2 != null){
            return value1.equals(value2);
        }else{
            return true;
        }

    }
    public void setLogin(boolean login){
        isNeedRefresh =true;
       // The flag reaches observers only if at least one login observer has been registered.
       if (userLoginbservableManager!= null){
           userLoginbservableManager.notify(login);
       }
    }


    /**
     * Uses the id from the current token and falls back to mUserID when the token or its id is
     * null; after logout this returns the empty string that logout passes to setUserID.
     */
    public String getUserID() {
        if (mUserToken != null && mUserToken.getUserId() != null)
            return mUserToken.getUserId();
        else
            return mUserID;
    }

    /**
     * @deprecated
     */
    @Deprecated
    public void setUserID(String id) {
        mUserID = id;
        if (id != null && id.length()>1) {
        }
    }

    /**
     * 取得用户品牌列表
     *
     * @param id
     */
    private void getUserFavBrand(final String id) {
        ServiceAsynTask<BaseMapListResp> serviceTask =new ServiceAsynTask<BaseMapListResp>() {
            @Override
            protected BaseMapListResp callService() throws IOException,
                    JsonParseException, BizException {
                Map<String, Object> paras = new HashMap<String, Object>();
                paras.put("service", "o2o.getMyFavourite.get");
                paras.put("user_id", id);

                return (BaseMapListResp) ServiceHelper.getInstance().getData(paras,
                        new TypeToken<BaseMapListResp>() {
                        }.getType());
            }

            @Override
            protected void runWithResult(BaseMapListResp result) throws Exception {
                if (result.getCode() == 0) {
                    List<String> userFavaList = (List) result.getData().get(mUserID);
                    com.syradex.jalsalia.AppContent.getInstance().setUserFavaList(userFavaList);
                } else {
                    Log.e("REQUEST_ERROW",result.getMessage() + "o2o.getMyFavourite.get");
                }

            }

            @Override
            protected void runWithError(BaseMapListResp result, int iErrorCode) throws Exception {
                Log.e("REQUEST_ERROW",iErrorCode + "o2o.getMyFavourite.get");
            }
        };
        serviceTask.execute();
    }

    public void setYouCode(Context context,String youCode){
        // Stores the value first, then updates the in-memory profile only when one exists, so
        // after logout only the stored value changes.
        SharePrefManager.saveYouCode(context,youCode);
        if (mUserInfo!= null)
            mUserInfo.setYoucode(youCode);
    }

    public void setUserName(String userName) {
       this.userName = userName;
    }
    public String getUserName(){
        return  userName;
    }
    public void setmUserInfo(UserResult userInfo) {
        // A null profile is ignored; the profile is saved before the static field is replaced, so
        // the old avatar can still be read for the comparison below.
        if (null == userInfo) return;
        SharePrefManager.saveSessionUser(AppContent.getInstance(), userInfo);
        // 通知订阅更新
        String oldAvatar = mUserInfo != null ? mUserInfo.getAvatar() : null;
        mUserInfo = userInfo;
        // An exception from any observer is caught and printed, and it stops the remaining steps,
        // so setUserName is skipped if a notification throws.
        try {
            if (!TextUtils.equals(oldAvatar, userInfo.getAvatar())) {
                if (avatarObservableManager != null)
                avatarObservableManager.notify(userInfo.getAvatar());
            }
            if (userInfoObservableManager != null)
            userInfoObservableManager.notify(userInfo);

            setUserName(userInfo.getNick_name());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 用户的昵称发生改变 需要去update
     */
    public void setmUserNickName(String nickName) {
        // mUserInfo must be non-null and a nickname observer must be registered, since both are
        // used without checks; a null or unchanged name does nothing.
        if (nickName != null && !TextUtils.equals(mUserInfo.getNick_name(), nickName)) {
            mUserInfo.setNick_name(nickName);
            SharePrefManager.saveSessionUser(AppContent.getInstance(), mUserInfo);
            nickNamebservableManager.notify(nickName);
        }
    }

    /**
     * 用户的头像发生改变 需要去update
     */
    public void setAvatar(String avatar) {
        // Unlike setmUserInfo and setmUserNickName, this only stores the avatar and notifies no
        // observers; a null or unchanged value is skipped.
        if (avatar != null && !TextUtils.equals(mUserInfo.getAvatar(), avatar)) {
            mUserInfo.setAvatar(avatar);
            SharePrefManager.saveSessionUser(AppContent.getInstance(), mUserInfo);
        }
    }

    public String getAvatar(Context context){
        return SharePrefManager.getAvatar(context);
    }

    public void getSaveedInfo() {
        // Restores saved state: a stored token is applied again through setUserToken, which writes
        // it back and recomputes the expiry, and the profile is applied only when a token was
        // found.
        UserTokenResult userToken = SharePrefManager.getTokenUser(AppContent.getInstance());
        UserResult userInfo = SharePrefManager.getSessionUser(AppContent.getInstance());
        if (userToken != null){
            setUserToken(userToken);

           // getSessionUser never returns null, so whenever a token exists the profile is applied,
           // even if every stored field is empty.
           if (userInfo != null){
               setmUserInfo(userInfo);
           }
        }

        // The check uses the current static token, so when no token is stored the result depends
        // on what getInstance or an earlier setUserToken left there.
        if (mUserToken != null && mUserToken.getTokenSecret() != null)
         AppContent.getInstance().isLogInflag(true);

    }

    public void logout(Context context) {
        // Clears in a fixed order: first the login flag and names, then the in-memory and stored
        // session, then cookies in the HTTP client and the web view; LogoutEvent is posted last,
        // so subscribers see the cleared state.
        AppContent.getInstance().isLogInflag(false);
        PerfersUtils.setUserName("");
        setUserName("");
        setUserID("");
        logoutCleanData();
        HttpClientHelper.instance().cleanCookie();
        CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        SdkConfig.self().getEventBus().post(new Events.LogoutEvent());
    }

}
