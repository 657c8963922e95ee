/*
 * Keeps the signed-in user's access token and profile in static memory, backed by the SDK token
 * keeper and by a SharedPreferences file named after the app package, and tells registered
 * observers about login and profile changes. getInstance creates the singleton together with an
 * empty BaseUserInfo, and the instance setters compare against that cached profile before
 * committing changed fields to preferences. The token is cached on write or on first read, and
 * clear drops both caches without touching preferences. mUserInfo is null until getInstance or
 * clear runs, so instance methods that read it need getInstance first.
 */
package com.syradex.jalsalia.session.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syradex.jalsalia.session.manager.DataObservable;
import com.syradex.jalsalia.session.manager.ObservableManager;
import com.syradex.jalsalia.session.model.entity.BaseUserInfo;
import com.syradex.jalsalia.utils.Utils;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.model.entity.UserEntity;

public class YWUserEntityKeeper {

    /**
     * Evaluated at class load, so the app context must exist by then; it is the same file
     * getSessionUser opens through context.getPackageName().
     */
    private static final String PREFERENCES_NAME = BaseApplication.getAppContext().getPackageName();
    /**
     * Filled by writeAccessToken or lazily by readAccessToken, and emptied by clear.
     */
    private static UserEntity mUserEntity;
    static YWUserEntityKeeper mKeeper;
    /**
     * Profile the setters compare against; replaced by clear and setmUserInfo.
     */
    static BaseUserInfo mUserInfo;
    private ObservableManager<BaseUserInfo> userInfoObservableManager;
    /**
     * Both managers are created only on first registration and stay null until then.
     */
    private ObservableManager<Boolean> userLoginbservableManager;

    /**
     * needRefreshUserInfo reports the negation, so a refresh is needed until
     * setUserInfoIsLoad(true) is called.
     */
    private boolean uerInfoHasLoaded = false;

    /**
     * A fresh empty profile is made only together with the first instance, so later calls keep
     * whatever profile is current.
     */
    public static YWUserEntityKeeper getInstance() {
        if (mKeeper == null) {
            mKeeper = new YWUserEntityKeeper();
            mUserInfo = new BaseUserInfo();
        }
        return mKeeper;
    }


    public void registeruUerLoginObserver(DataObservable<Boolean> mObservable) {
        if (userLoginbservableManager == null) userLoginbservableManager = new ObservableManager<Boolean>();
        userLoginbservableManager.registerObserver(mObservable);
    }

    /**
     * The manager exists only after a registration, so this expects an earlier
     * registeruUerLoginObserver call.
     */
    public void unRegisterUerLoginObserver(DataObservable<Boolean> observable) {
        userLoginbservableManager.unregisterObserver(observable);
    }

    public void registerUserInfoObserver(DataObservable<BaseUserInfo> oberser) {
        if (userInfoObservableManager == null) userInfoObservableManager = new ObservableManager<>();
        userInfoObservableManager.registerObserver(oberser);
    }

    public void unRegisterUserinfoObserver(DataObservable<BaseUserInfo> mObservable) {
        userInfoObservableManager.unregisterObserver(mObservable);
    }

    public BaseUserInfo getmUserInfo() {
        return mUserInfo;
    }

    /**
     * 保存用户accesstoken
     **/
    public static void writeAccessToken(UserEntity user) {
        // A null user is ignored; otherwise both the SDK keeper and the local cache get the token.
        if (null != user) {
            UserEntityKeeper.writeAccessToken(user);
            mUserEntity = user;
        }
    }

    /**
     * 获取用户accesstoken
     **/
    public static UserEntity readAccessToken() {
        // Reads from the SDK keeper only while the cache is empty, so a cached token is not
        // re-read.
        if (null == mUserEntity) {
            mUserEntity = UserEntityKeeper.readAccessToken();
        }
        return mUserEntity;
    }

    /**
     * Only the two caches are reset; preferences keep their values and no observer is notified.
     */
    public static void clear() {

        mUserEntity = null;
        mUserInfo = new BaseUserInfo();

    }

    /**
     * 保存用户信息 SharedPreferences
     **/
    public static void saveSessionUser(BaseUserInfo user) {
        SharedPreferences mShareConfig = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (notNull(mShareConfig)) {
            SharedPreferences.Editor edit = mShareConfig.edit();
            if (null != user) {
                edit.putString("user_nick_name", user.nickName);
                edit.putString("user_mobile", user.mobile);
                if (!Utils.isNull(user.avatar))
                    edit.putString("user_avatar", user.avatar);
                edit.putString("user_gender", user.gender);
                edit.putString("user_birthday", user.birthday);
                edit.putString("user_email", user.email);
                edit.putString("user_address", user.address);
                if (!Utils.isNull(user.youcode))
                    edit.putString("user_youcode", user.youcode);
            }
            edit.commit();
        }
    }

    public void saveUserNickName(String nickname) {
        // Setting the same nickname again writes nothing and sends no notification.
        if (isChange(mUserInfo.nickName, nickname)) {
            mUserInfo.nickName = nickname;

            SharedPreferences mShareConfig = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            if (notNull(mShareConfig)) {
                SharedPreferences.Editor edit = mShareConfig.edit();
                edit.putString("user_nick_name", nickname);
                edit.commit();
            }

            notifyUserInfoChanged();
        }
    }

    /**
     * 保存用户youcode
     **/
    public static void saveYouCode(String code) {
        // Unlike the instance setters, this neither updates mUserInfo nor notifies observers.
        SharedPreferences mShareConfig = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mShareConfig.edit();
        edit.putString("user_youcode", code);
        edit.commit();
    }


    public String getYouCode() {
        return BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString("user_youcode", "");
    }

    public static BaseUserInfo getSessionUser(Context context) {
        BaseUserInfo user = new BaseUserInfo();
        SharedPreferences mShareConfig = context.getSharedPreferences(context.getPackageName(), 0);
        String nickName = mShareConfig.getString("user_nick_name", "");
        String avatar = mShareConfig.getString("user_avatar", "");
        String mobile = mShareConfig.getString("user_mobile", "");
        String gender = mShareConfig.getString("user_gender", "");
        String birthday = mShareConfig.getString("user_birthday", "");
        String email = mShareConfig.getString("user_email", "");
        String address = mShareConfig.getString("user_address", "");
        String youcode = mShareConfig.getString("user_youcode", "");
        // Empty strings are skipped, so a fresh BaseUserInfo keeps its own field values for keys
        // that were never stored.
        if (notNull(nickName)) user.nickName = nickName;
        if (notNull(avatar)) user.avatar = avatar;
        if (notNull(mobile)) user.mobile = mobile;
        if (notNull(gender)) user.gender = gender;
        if (notNull(address)) user.address = address;
        if (notNull(birthday)) user.birthday = birthday;
        if (notNull(email)) user.email = email;
        if (notNull(youcode)) user.youcode = youcode;

        return user;
    }


    public void setAvatar(String path) {
        // A null path is ignored, and unlike saveUserNickName no observer is notified.
        if (path != null && isChange(mUserInfo.avatar, path)) {
            mUserInfo.avatar = path;

            SharedPreferences mShareConfig = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            if (notNull(mShareConfig)) {
                SharedPreferences.Editor edit = mShareConfig.edit();
                edit.putString("user_avatar", path);
                edit.commit();
            }
        }
    }

    private void notifyUserInfoChanged() {
        // Exceptions thrown by observers are caught and printed so they do not stop the calling
        // setter.
        try {
            if (userInfoObservableManager != null) {
                userInfoObservableManager.notify(mUserInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean notNull(Object obj) {
        // "" gives false, while " " or any non-empty string gives true.
        return obj != null && !obj.equals("");
    }

    /**
     * 读取存储的username
     */
    public static String getUserName() {
        // Goes straight to the SDK keeper and skips the mUserEntity cache.
        return UserEntityKeeper.readAccessToken().getUserName();
    }

    public void setmUserInfo(BaseUserInfo userInfo) {
        // Preferences are written before the cached profile is replaced and observers are
        // notified.
        if (userInfo != null) {
            saveSessionUser(userInfo);
            mUserInfo = userInfo;
            notifyUserInfoChanged();
        }
    }


    public void setLogin(boolean isLogined) {
        // Only forwards the flag to login observers; no stored state changes.
        if (userLoginbservableManager != null) {
            userLoginbservableManager.notify(isLogined);
        }
    }

    private boolean isChange(String path1, String path2) {
        // (null, null) and ("a", "a") give false, while (null, "a") and ("a", "b") give true.
        if (path1 == null && path2 == null) return false;
        if (path1 != null && path2 != null && path1.equals(path2))
            return false;
        else
            return true;
    }


    /**
     * 是否需要刷新用户信息
     */
    public boolean needRefreshUserInfo() {
        return !uerInfoHasLoaded;
    }

    public void setUserInfoIsLoad(boolean isLoad) {
        uerInfoHasLoaded = isLoad;
    }
}
