/*
 * Static helpers that store small values and the signed-in user's session in Android
 * SharedPreferences. The generic int and string methods use a private file named by FILE. The
 * session, avatar and youcode methods use a second file named after the app package, held in
 * mShareConfig. Token data is written through the SDK's PreferencesUtils instead, and saving or
 * clearing it also updates the user id in SdkConfig and LogConfig. clearSessionUser blanks the
 * package-file fields and then calls clearTokenResult, so one call empties both stores.
 */
package com.syradex.jalsalia.userdata_push;

import android.content.Context;
import android.content.SharedPreferences;

import com.syradex.jalsalia.utils.Utils;
import com.jalsalia.sdk.middleware.model.UserResult;
import com.jalsalia.sdk.middleware.model.UserTokenResult;
import com.jalsalia.sdk.util.PreferencesUtils;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.viplog.LogConfig;

public class SharePrefManager {

    /**
     * Shared by the generic helpers, and each of them reassigns it before use, so no call depends
     * on a value left by an earlier one.
     */
    private static SharedPreferences share = null;
    /**
     * Each write in setInt, setString or removeKey fetches a fresh editor from share before
     * putting values.
     */
    private static SharedPreferences.Editor editor = null;

    /**
     * File used by setInt, setString, getInt, getString, contains and removeKey; the session
     * methods use the package-named file, so a key written here is not seen by getYouCode or
     * getSessionUser.
     */
    private static final String FILE = "SharedPreferences";
    // 网络连接状态
    public static final String myNetWorkChangeKey = "myNetWorkChange";
    public static final int myNetWorkChangeValue = 100;

    public static final String myNotificationKey = "myNotificationKey";
    public static final int myNotificationValue = 56;

    // 系统消息
    public static final String mySystemKey = "mySystemKey";
    public static final int mySystemValue = 78;

    // 提醒通知
    public static final String myRemindKey = "myRemindKey";
    // 提醒通知开关
    public static final String myRemindKey_Switch = "myRemindKey_Switch";
    public static final int myRemindValue = 12;

    public static final String myNotifyKey = "myNotifyKey";
    public static final int myNotifyValue = 34;

    public static final String myRemindTimeKey = "myRemindTimeKey";
    public static final int myRemindTimeValue = 0;

    public static final String acceptNoticeKey = "acceptNoticeKey";
    public static final int acceptNoticeValue = 101;
    public static final int acceptNoticeValueDef = 101;

    /**
     * Package-named preference file; saveYouCode, getYouCode, getAvatar and getSessionUser open it
     * only while it is still null, while saveSessionUser and clearSessionUser always reopen it.
     */
    private static SharedPreferences mShareConfig;

    /**
     * 设置值
     *
     * @param context
     *            一般是ApplicationContext
     * @param key
     *            要存储的数据在配置文件中的键
     * @param value
     *            要存储的值
     */
    public static void setInt(Context context, String key, int value) {
        // commit() writes synchronously and blocks the caller
        // until the write finishes.
        share = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        editor = share.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 设置值
     *
     * @param context
     *            一般是ApplicationContext
     * @param key
     *            要存储的数据在配置文件中的键
     * @param value
     *            要存储的值
     */
    public static void setString(Context context, String key, String value) {
        share = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        editor = share.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 从配置文件中获取数据
     *
     * @param key
     *            要取的值的键
     * @param defValue
     *            如果没有默认值
     */
    public static int getInt(Context context, String key, int defValue) {
        share = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // Returns defValue when the key is absent from FILE; if the key holds a value of another
        // type, SharedPreferences throws ClassCastException.
        int value = share.getInt(key, defValue);
        return value;
    }

    /**
     * 从配置文件中获取数据
     *
     * @param key
     *            要取的值的键
     * @param defValue
     *            如果没有默认值
     */
    public static String getString(Context context, String key, String defValue) {
        share = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String value = share.getString(key, defValue);
        return value;
    }

    /**
     * 判断值是否存在
     *
     * @param key
     *            要判断的值的键
     */
    public static boolean contains(Context context, String key) {
        share = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        return share.contains(key);
    }

    /**
     * 移除指定的键的数据
     *
     * @param key
     *            要移除值的键
     */
    public static void removeKey(Context context, String key) {
        share = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // Writes only when the key exists, so removing an absent key skips the commit; contains
        // reopens the same FILE, so share ends up pointing at the same file.
        if (contains(context, key)) {
            editor = share.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * Stores the token's secret, id and user id under session_* keys through PreferencesUtils,
     * copies the user id into SdkConfig and LogConfig, and stores the id again under user_id and
     * vipruid together with an expiry time.
     */
    public static void saveTokenUser(Context context,UserTokenResult userInfo){
        PreferencesUtils.addConfigInfo(context, "session_user_secret", userInfo.getTokenSecret());
        PreferencesUtils.addConfigInfo(context, "session_token_id", userInfo.getTokenId());
        PreferencesUtils.addConfigInfo(context, "session_user_id", userInfo.getUserId());
        SdkConfig.self().setUserID(userInfo.getUserId());
        LogConfig.self().setUserID(userInfo.getUserId());
        long deviation = SdkConfig.self().getServer_time();
        // The expiry is the current time plus the SdkConfig server-time value plus
        // PushConfig.INTERVAL_TME; for example 1,000,000 ms now, an offset of 5,000 and an
        // interval of 60,000 give 1,065,000.
        long deadlineLong = System.currentTimeMillis() + deviation + PushConfig.INTERVAL_TME;
        PreferencesUtils.addConfigInfo(context, "user_id",userInfo.getUserId());
        PreferencesUtils.addConfigInfo(context,"vipruid", userInfo.getUserId());
        PreferencesUtils.addConfigInfo(context,"vipruid_expire_time",deadlineLong);
    }

    /**
     * Rebuilds a token from the three session_* keys that saveTokenUser writes.
     */
    public static UserTokenResult getTokenUser(Context context){
        UserTokenResult result = null;
        String tokenSecret = PreferencesUtils.getValueByKey(context, "session_user_secret", String.class);
        String tokenId = PreferencesUtils.getValueByKey(context, "session_token_id", String.class);
        String userId = PreferencesUtils.getValueByKey(context, "session_user_id", String.class);
        // Only the secret decides the result: a null or empty secret returns null even when the
        // token id and user id are present, and clearTokenResult writes an empty secret under this
        // key.
        if (notNull(tokenSecret)) {
            result = new UserTokenResult();
            result.setTokenSecret(tokenSecret);
            result.setTokenId(tokenId);
            result.setUserId(userId);
        }
        return result;
    }

    /**
     * Blanks the secret, token id and youcode keys through PreferencesUtils, then clears the SDK
     * user id.
     */
    public static void clearTokenResult(Context context){
        PreferencesUtils.addConfigInfo(context,"session_user_secret","");
        PreferencesUtils.addConfigInfo(context,"session_token_id","");
        PreferencesUtils.addConfigInfo(context,"user_youcode","");
        SdkConfig.self().setUserID(null);
    }

    /**
     * Writes to the package-named file, the same file getYouCode and getSessionUser read from.
     */
    public static void saveYouCode(Context context,String youcode){
        if (mShareConfig == null) {
            mShareConfig = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE);
        }
        mShareConfig.edit().putString("user_youcode",youcode).commit();
    }

    public static String getYouCode(Context context){
        if (mShareConfig == null) {
            mShareConfig = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE);
        }
        // Returns an empty string when no youcode has been saved.
        return mShareConfig.getString("user_youcode", "");
    }

    public static String getAvatar(Context context){
        if (mShareConfig == null) {
            mShareConfig = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE);
        }
         return mShareConfig.getString("user_avatar", "");
    }

    /**
     * Reopens the package-named file on every call and writes all profile fields in a single
     * commit; when a field is null it is passed to putString, which SharedPreferences treats as
     * removing that key.
     */
    public static void saveSessionUser(Context context,UserResult user){
        mShareConfig = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        if (notNull(mShareConfig)) {
            SharedPreferences.Editor edit = mShareConfig.edit();
            edit.putString("session_user_name", user.getNick_name());
            edit.putString("user_mobile", user.getMobile());
            // The avatar is written only when Utils.isNull reports a value, so an avatar stored
            // earlier survives a profile that lacks one.
            if(!Utils.isNull(user.getAvatar())){
                edit.putString("user_avatar", user.getAvatar());
            }

            edit.putString("user_gender", user.getGender());
            edit.putString("user_birthday", user.getBirthday());
            edit.putString("user_email", user.getEmail());
            edit.putString("user_address", user.getAddress());
            edit.commit();
        }
    }


    /**
     * Always returns a non-null UserResult; each field is copied only when its stored string is
     * non-empty, so unset fields keep whatever a new UserResult starts with.
     */
    public static UserResult getSessionUser(Context context){
        UserResult user = new UserResult();
        if (!notNull(mShareConfig)) {
            mShareConfig = context.getSharedPreferences(
                    context.getPackageName(), Context.MODE_PRIVATE);
        }


        String nickName =  mShareConfig.getString("session_user_name", "");
        String avatar =  mShareConfig.getString("user_avatar", "");
        String mobile =  mShareConfig.getString("user_mobile", "");
        String gender = mShareConfig.getString("user_gender", "");
        String birthday =mShareConfig.getString("user_birthday", "");
        String emial =   mShareConfig.getString("user_email", "");
        String address =   mShareConfig.getString("user_address", "");

        // The youcode is read from the same package-named file, where saveYouCode stores it.
        String youcode = mShareConfig.getString("user_youcode", "");
        if (notNull(nickName)) {
            user.setNick_name(nickName);
        }
        if (notNull(avatar)) {
            user.setAvatar(avatar);
        }
        if (notNull(mobile)) {
            user.setMobile(mobile);
        }
        if (notNull(gender)) {
            user.setGender(gender);
        }
        if (notNull(address)) {
            user.setAddress(address);
        }
        if (notNull(birthday)) {
            user.setBirthday(birthday);
        }
        if (notNull(emial)) {
            user.setEmail(emial);
        }
        if (notNull(youcode)) {
            user.setYoucode(youcode);
        }
        return  user;
    }
    /**
     * Blanks the session fields in the package-named file and clears the user and login names in
     * SdkConfig and LogConfig.
     */
    public static   void clearSessionUser(Context context){

        mShareConfig = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        if (notNull(mShareConfig)) {
            SharedPreferences.Editor edit = mShareConfig.edit();
            edit.putString("session_user_secret","");
            edit.putString("session_user_name", "");
            edit.putString("user_mobile", "");
            edit.putString("user_avatar", "");
            edit.putString("user_youcode", "");
            edit.commit();
            SdkConfig.self().setUserID(null);
            LogConfig.self().setUserID(null);
            LogConfig.self().setLoginName(null);
        }
        // Runs even when the local clear is skipped, so the PreferencesUtils token keys are
        // blanked in every case.
        clearTokenResult(context);
    }

    /**
     * True for any object that is neither null nor equal to the empty string; for example null and
     * "" give false, while " " and "abc" give true.
     */
    public static boolean notNull(Object obj){
        return obj != null && !obj.equals("");
    }


}
