/*
 * Parses push-message text that arrives from an HTTP fetch or from saved state, then either shows
 * it through the registered PushCallback, queues it on a main-looper Handler until its show time,
 * or treats it as a control message that cancels pending messages. Messages still waiting are kept
 * as one JSON object in private SharedPreferences, keyed by group id, so readStore can rebuild the
 * schedule later. Shown push and group ids are flagged in the same file so repeats are dropped.
 * The class also picks between a pull service and MqttService, refreshing the mode from a server
 * at most every half hour, and sends a registration request built from callback fields.
 * registerCallback and initHandler have to run before messages arrive, because display needs the
 * callback and every scheduling or cancelling path uses the handler.
 */
package com.jalsalia.sdk.push;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.FWLog;
import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.statistics.util.PreferencesUtils;
import com.jalsalia.sdk.push.model.ExtraParam;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：
 *         Push消息同步管理
 */
@SuppressLint("WorldReadableFiles")
public class NotificationManage {
    /**
     * Values for the type read from a message's custom property in paresJson. messageArrived
     * branches only on PUSH_ZHUANG_TI, PUSH_ACTIVITY, PUSH_DELETE_ALL and PUSH_DELETE_GROUP; every
     * other value goes straight to afterGetExtraData.
     */
    public static final int PUSH_TEXT = 0;
    public static final int PUSH_URL = 1;
    public static final int PUSH_BRAND = 2;
    public static final int PUSH_PRODUCT_NOW = 3;
    public static final int PUSH_VOUCHER = 4;
    public static final int PUSH_VIDEO = 5;
    public static final int PUSH_GIFT = 6;
    public static final int PUSH_PRODUCT_PRE = 7;
    public static final int PUSH_PROEUCT_FAVORABLE = 8;

    public static final int PUSH_CART = 9;
    public static final int PUSH_LOGISTIC = 10;
    public static final int PUSH_DOWN = 11;
    public static final int PUSH_MY_FAVOR = 12;
    public static final int PUSH_ZHUANG_TI = 13;
    public static final int PUSH_ACTIVITY = 14;

    public static final int PUSH_Z_GOODS_DETAIL = 100;//详情页
    public static final int PUSH_Z_HOME = 101;//首页
    public static final int PUSH_Z_YOUCODE = 102;//一折手机
    public static final int PUSH_Z_ONE_MALL = 103;//一折频道页
    public static final int PUSH_Z_CART = 104;//购物车
    public static final int PUSH_Z_PERSONALCENTER = 105;//个人中心
    public static final int PUSH_Z_FAV = 106;//我的收藏
    public static final int PUSH_Z_MESSAGE = 107;//消息推送
    public static final int PUSH_Z_ALL_ORDER = 108;//所有订单列表
    public static final int PUSH_Z_URL = 109;//推送到某个URL（X积分商城，帮助）
    public static final int PUSH_Z_SUBSCRIBE_ITEM = 110;//预热专场
    public static final int PUSH_Z_MY_SUBSCRIBE = 111;//我的预约
    public static final int PUSH_Z_ON_SUBSCRIBE = 112;//预约详情
    public static final int PUSH_Z_ACTIVITY = 113;//活动详情
    public static final int PUSH_Z_WARELIST = 114;//商品列表
    public static final int PUSH_INDEX_CHANNEL = 15;
    public static final int PUSH_Z_BRANDLIST = 1021;//品牌列表
    public static final int PUSH_Z_CLASSLIST = 1022;//分类列表

    public static final int PUSH_LOGISTICS_DETAIL = 17;
    public static final int PUSH_ORDER_LIST = 18;
    public static final int PUSH_RETURN = 19;
    public static final int PUSH_ORDER_DETAIL = 20;

    /**
     * Control types: 99 cancels and forgets every pending message, and 98 does the same for the
     * one group id carried in the message value.
     */
    public static final int PUSH_DELETE_ALL = 99;
    public static final int PUSH_DELETE_GROUP = 98;


    /**
     * LAST_GET_TIME holds the elapsedRealtime of the last mode request. PUSH_MODE holds the
     * server's reply, which getPushMode reads back with PUSH_MODE_AUTO as the default.
     */
    public static final String LAST_GET_TIME = "last_get_time";
    public static final String PUSH_MODE = "push_mode";

    public static final String PUSH_MODE_AUTO = "auto";
    public static final String PUSH_MODE_PULL = "pull";
    /**
     * REGISTERED is read and written through PreferencesUtils, not through the SharedPreferences
     * file the rest of this class uses.
     */
    public static final String REGISTERED = "push_already_registered";
    public static final String SHUTDOWN = "com.achievo.jalsalia.push.shutdown";

    /**
     * The store key maps group id to raw message text for messages still waiting. The type-map key
     * is a prefix: the message type is appended to it, giving one entry per type that records the
     * latest scheduled group id.
     */
    public static final String PREFERENCES_NAME_STRING = "com.achievo.jalsalia.push";
    public static final String PREFERENCES_KEY_STORE_MESSAGE = "com.achievo.jalsalia.push.message.store.key";
    public static final String PREFERENCES_KEY_MESSAGE_TYPE_MAP_GROUP_ID = "com.achievo.jalsalia.push.message.type.map.group.id";
    public final static String LOG_TAG = NotificationManage.class.getName();

    public interface PushCallback {

        /**
         * 推送到达的回调
         * @param context
         * @param message
         */
        void messageArrived(final Context context, final HttpPushMessage message);

        String getMid(Context context);

        String getToken(Context context);

        String getWarehouse(Context context);

        String getAppName(Context context);

        String getVipruid(Context context);

        /**
         * 不接受通知时返回false，此时不启动推送服务
         * @param context
         * @return
         */
        boolean acceptNotice(Context context);

        String getChannelId(Context context);
    }

    /**
     * One static callback; registering again replaces the old one. While it is null, messages are
     * parsed and scheduled but never shown, and URL fields fall back to the text "null".
     */
    public static PushCallback pushCallback;

    public static void registerCallback(PushCallback callback) {
        pushCallback = callback;
    }

    static boolean messageArrived(Context context, String message) {
        // True when parsing yields null, or when afterGetExtraData reports the message as shown
        // or not needing display. Otherwise false.
        boolean showed = false;
        try {
            // Any exception from parsing, the handler or storage is caught below and leaves showed
            // false, so readStore keeps that stored entry for a later try.
            HttpPushMessage pushMessage = NotificationManage.paresJson(message);
            if (pushMessage == null) {
                showed = true;
            } else {
                // The extra-data branch leaves showed false because the network result comes
                // later. getExtraData deletes the stored copy itself once the message is shown or
                // found expired.
                switch (pushMessage.getType()) {
                    case PUSH_ZHUANG_TI:
                    case PUSH_ACTIVITY:
                        //获取扩展消息，只有这几种类型需要扩展数据
                        getExtraData(context, pushMessage, message);
                        break;
                    case PUSH_DELETE_ALL:
                        // Passing a null token cancels every delayed message on this handler, and
                        // then the whole store key is removed, so nothing pending is left in
                        // memory or on disk.
                        handler.removeCallbacksAndMessages(null);
                        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.remove(PREFERENCES_KEY_STORE_MESSAGE);
                        editor.commit();
                        MqttService.log("清除所有消息");
                        break;
                    case PUSH_DELETE_GROUP:
                        String group = pushMessage.getValue();
                        // schedule uses the group id's hashCode as the message's what value, so
                        // this cancels that group's delayed display. A different group with an
                        // equal hash code would be cancelled too.
                        handler.removeMessages(group.hashCode());
                        modifyStoreByGroupId(context, group, null);
                        MqttService.log("清除group_id为" + group + "的消息");
                        break;
                    default:
                        showed = afterGetExtraData(context, pushMessage, message);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showed;
    }

    /**
     * 获取扩展数据完成后的显示操作
     *
     * @return 是否显示成功或不需在显示
     */
    static boolean afterGetExtraData(Context context, HttpPushMessage message, String messageString) throws JSONException {
        long currentTime = System.currentTimeMillis();
        // Starts true so an expired message is reported as needing no display. For example, with
        // now = 1000 and expiredTime = 900 nothing is shown and true is returned; an expiredTime
        // of 0 means the message never expires.
        boolean showed = true;
        /**如果没有过期时间或者过期时间大于当前时间，再显示*/
        if (!(currentTime >= message.getExpiredTime() && message.getExpiredTime() != 0)) {
            // Example: now = 1000 and showTime = 5000 gives a 4000 ms delayed display; the raw
            // text is stored and false is returned so callers keep the entry.
            if (currentTime >= message.getShowTime()) {
                showRightNow(context, message);
            } else {
                schedule(context, message.getShowTime() - currentTime, message);
                // The raw text is stored because the handler queue lives only in memory; readStore
                // can rebuild the delay from it. The type map then displaces any earlier pending
                // group of the same type.
                modifyStoreByGroupId(context, message.getGroup_id(), messageString);
                updateMessageTypeMapGroupId(context, message.getMsg_type(), message.getGroup_id());
                showed = false;
            }
        }
        return showed;
    }

    /**
     * Keeps at most one pending group per message type. If the group recorded for this type
     * differs from the new one, its delayed message is cancelled and its stored text removed
     * before the new id is recorded; the same id leaves everything in place.
     */
    private static void updateMessageTypeMapGroupId(Context context, int messageType, String newGroupId) throws JSONException {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
        String historyGroupId = pref.getString(PREFERENCES_KEY_MESSAGE_TYPE_MAP_GROUP_ID + messageType, null);
        if (historyGroupId != null && !historyGroupId.equals(newGroupId)) {
            handler.removeMessages(historyGroupId.hashCode());
            modifyStoreByGroupId(context, historyGroupId, null);
            MqttService.log("覆盖group_id为" + historyGroupId + "的消息");
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREFERENCES_KEY_MESSAGE_TYPE_MAP_GROUP_ID + messageType, newGroupId);
        editor.commit();
    }

    /**
     * Created lazily by initHandler on the main looper and shared by every scheduling and
     * cancelling path; it is null until initHandler runs.
     */
    private static Handler handler;

    public static void initHandler(Context context) {
        if (handler == null) {
            handler = new MyHandler(context.getMainLooper());
        }
    }

    /**
     * At the due time it tries to show the message, then deletes its stored copy whether or not it
     * was shown (a duplicate or a missing callback still clears it).
     */
    static class MyHandler extends Handler {

        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                DelayMessage delayMessage = ((DelayMessage) msg.obj);
                showRightNow(delayMessage.context, delayMessage.message);
                modifyStoreByGroupId(delayMessage.context, delayMessage.message.getGroup_id(), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The message keeps the Context until it fires. The what value is the group id hash, so
     * removeMessages by group can find it.
     */
    private static void schedule(Context context, long delay, HttpPushMessage httpPushMessage) {
        MqttService.log("消息将在" + delay + "毫秒后显示");
        Message message = handler.obtainMessage();
        DelayMessage delayMessage = new DelayMessage();
        delayMessage.message = httpPushMessage;
        delayMessage.context = context;
        message.obj = delayMessage;
        message.what = httpPushMessage.getGroup_id().hashCode();
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * 修改存在存储中的信息
     *
     * @param group_id   键
     * @param srcMessage 如果为null，则删除此条数据
     * @throws JSONException
     */
    private static synchronized void modifyStoreByGroupId(Context ctx, String group_id, String srcMessage) throws JSONException {
        // Read-modify-write of one JSON string. Because the method is static synchronized, calls
        // to it are serialized, and it shares the class lock with register and fetchNotification.
        SharedPreferences pref = ctx.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
        String jsonString = pref.getString(PREFERENCES_KEY_STORE_MESSAGE, "{}");
        JSONObject jsonObject = new JSONObject(jsonString);
        // With org.json, putting a null value removes the key, which is how a null srcMessage
        // deletes the entry.
        jsonObject.put(group_id, srcMessage);
        jsonString = jsonObject.toString();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREFERENCES_KEY_STORE_MESSAGE, jsonString);
        editor.commit();
        MqttService.log("当前存诸： " + jsonString);
    }


    /**
     * 消息未重复且已设置回调时立即显示
     *
     * @throws JSONException
     */
    private static void showRightNow(Context context, HttpPushMessage message) throws JSONException {
        // A message counts as a duplicate if either its push id or its group id was shown before.
        // With no callback nothing is shown and no flag is saved, so the same message can still
        // show later.
        if (!isDuplicate(context, message) && pushCallback != null) {
            callImp(context, message);
        }
    }

    /**
     * 读取Store中缓存的信息
     *
     * @param ctx
     */
    public static void readStore(Context ctx) {
        // Replays each stored text through messageArrived: past-due messages are shown, future
        // ones are rescheduled with the remaining delay, and expired ones are dropped. The loop
        // walks a parsed copy, so the writes made inside messageArrived and below do not disturb
        // it.
        try {
            SharedPreferences pref = ctx.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
            String jsonString = pref.getString(PREFERENCES_KEY_STORE_MESSAGE, "{}");
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> inters = jsonObject.keys();
            while (inters.hasNext()) {
                String groupid = inters.next();
                String message = (String) jsonObject.get(groupid);
                // messageArrived returns true when the text parses to no message or needs no
                // further display, so those entries are removed here.
                boolean showed = NotificationManage.messageArrived(ctx, message);
                if (showed)
                    modifyStoreByGroupId(ctx, groupid, null);
                MqttService.log("读取到消息，id：" + groupid + "。showed: " + showed);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取扩展数据
     *
     * @param context
     * @param message
     */
    private static void getExtraData(final Context context, final HttpPushMessage message, final String messageString) {
        // Without a connection nothing is requested and the message is not shown. If it came from
        // the store, its entry stays there for the next readStore.
        if (checkNetwork(context)) {
            ExtraParam extraParam = new ExtraParam();
            extraParam.id = message.getValue();
            AQueryCallbackUtil.get(PushConfig.NOTIFICATION_GET_EXTRA, extraParam, HttpPushMessage.SpecialData.class, new VipAPICallback() {
                @Override
                public void onFailed(VipAPIStatus vipAPIStatus) {
                    // A failed request only defers to the base callback; nothing here retries or
                    // touches the store.
                    super.onFailed(vipAPIStatus);
                }

                @Override
                public void onSuccess(Object o) {
                    try {
                        HttpPushMessage.SpecialData data = (HttpPushMessage.SpecialData) o;
                        // A null result or one with no added part leaves the message unshown and
                        // its stored entry untouched.
                        if (data != null && data.getAdded() != null) {
                            message.setSpecialData(data);
                            // afterGetExtraData returns true when the message was shown or has
                            // expired, so the stored copy is deleted; when it was scheduled
                            // instead, it has just been stored again.
                            if (NotificationManage.afterGetExtraData(context, message, messageString))
                                modifyStoreByGroupId(context, message.getGroup_id(), null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onSuccess(o);
                }
            });
        }
    }

    /**
     * 保存已显示标记并回调
     */
    private static void callImp(Context context, HttpPushMessage message) {
        // The shown flags are committed before the callback runs, so an exception thrown by the
        // callback still leaves the message marked as a duplicate.
        save(context, message);
        pushCallback.messageArrived(context, message);
    }

    /**
     * 解析消息列表中的第一条，并读取自定义参数中的type和value
     *
     * @param jsonString
     * @return
     */
    private static HttpPushMessage paresJson(String jsonString) throws Exception {
        HttpPushMessage message = null;
        // An empty string, "{}" or "[]" yields null, which messageArrived treats as handled. Other
        // text must be a JSON array, and only element 0 is used.
        if (jsonString != null && !"".equals(jsonString) && !jsonString.trim().equals("{}") && !jsonString.trim().equals("[]")) {
            JSONArray messages = new JSONArray(jsonString);
            message = JsonUtils.parseJson2Obj(messages.get(0).toString(), HttpPushMessage.class);
            // Example: a custom property of {"type":98,"value":"g1"} sets type 98 and value "g1",
            // which cancels pending group g1. A property without type or value makes getInt or
            // getString throw, and messageArrived catches that.
            if (!Utils.isNull(message.getCustom_property())) {
                JSONObject custom = new JSONObject(message.getCustom_property());
                int type = custom.getInt("type");
                message.setType(type);
                String value = custom.getString("value");
                message.setValue(value);
            }
        }
        return message;
    }

    /**
     * @param push
     * @return
     */
    private static boolean isDuplicate(Context context, HttpPushMessage push) {
        String pushID = push.getPush_id();
        String groupID = push.getGroup_id();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
        // No code here removes these flags, so once a group id has been shown, later messages
        // carrying it are dropped.
        boolean pIDDup = pref.getBoolean("push_id_" + pushID, false);
        boolean gIDDup = pref.getBoolean("group_id_" + groupID, false);
        if (pIDDup || gIDDup) {
            return true;
        }
        return false;
    }

    /**
     * @param push
     */
    private static void save(Context context, HttpPushMessage push) {
        String pushID = push.getPush_id();
        String groupID = push.getGroup_id();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Both flags go into one commit, so a message is marked by push id and group id together.
        editor.putBoolean("push_id_" + pushID, true);
        editor.putBoolean("group_id_" + groupID, true);
        editor.commit();
    }

    public static class DelayMessage {
        public HttpPushMessage message;
        public Context context;
    }

    /**
     * Returns a fixed label and ignores the context.
     */
    public static String getAppVersionName(Context context) {
        return "shan_android";
    }

    /**
     * Reads the versionName of this app's own package. If the lookup throws, "" is returned and
     * the URL gets an empty app_version.
     */
    private static String getPackageVersionName(Context context) {
        String versionName = "";
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是当前应用的包名，0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(context
                    .getPackageName(), 0);
            versionName = packInfo.versionName;
            if (versionName == null) {
                versionName = null;
            }
        } catch (Exception e) {

        }
        return versionName;
    }

    public static void startPushService(Context context) {
        if (pushCallback != null && pushCallback.acceptNotice(context)) {
            Intent intent = new Intent();
            // As the branches use it, type 0 means no network and nothing starts; type 1 selects
            // the pull service unless the mode decides first; any other type selects MqttService.
            int type = Utils.getNetWork(context);
            if (type == 0) {
                MqttService.log("无网络");
            } else {
                boolean registered = PreferencesUtils.getValueByKey(context, REGISTERED, Boolean.class);
                if (!registered) {
                    MqttService.log("重新注册");
                    // The flag is set before the request thread starts; the thread clears it
                    // again if that request fails.
                    PreferencesUtils.addConfigInfo(context, REGISTERED, true);
                    // register(context) clears the flag again by itself when it finds no network.
                    register(context);
                }
                // getPushMode may start a background refresh but returns the value stored before
                // that refresh finishes, so a new server mode takes effect on the next start.
                String mode = getPushMode(context);
                if (mode.equals(PUSH_MODE_PULL)) {
                    MqttService.log("强制使用pull模式");
                    intent.setAction("com.jalsalia.pushClient.REGISTER");
                    intent.setClass(context, VipsHttpPushService.class);
                } else {
                    if (type == 1) {
                        MqttService.log("wap 网络， 使用pull模式");
                        intent.setAction("com.jalsalia.pushClient.REGISTER");
                        intent.setClass(context, VipsHttpPushService.class);
                    } else {
                        MqttService.log("非wap 网络， 使用push模式，开始建立长连接...");
                        intent.setClass(context, MqttService.class);
                    }
                }
                // Both branches start a service by explicit class; the pull branch also sets the
                // REGISTER action on the intent.
                context.startService(intent);
            }
        }
    }

    public static void shutdownPush(Context context) {
        // Only broadcasts the shutdown action; it neither stops services here nor changes
        // registration state.
        Intent intent = new Intent(SHUTDOWN);
        context.sendBroadcast(intent);
    }

    //<editor-fold desc="PUSH模式">
    private static String getPushMode(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        if (needGetPushMode(context)) {
            MqttService.log("从服务器读模式");
            editor = pref.edit();
            // The request time is committed before the request starts, so a failed request still
            // waits out the half-hour window before the next try.
            editor.putLong(LAST_GET_TIME, SystemClock.elapsedRealtime());
            editor.commit();
            getPushModeFromServer(context);
        }
        return pref.getString(PUSH_MODE, PUSH_MODE_AUTO);
    }

    private static void getPushModeFromServer(final Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String response = doGet(PushConfig.NOTIFICATION_GET_PUSH_MODE);
                if (response != null) {
                    MqttService.log("获取到PUSH模式 ： " + PushConfig.NOTIFICATION_GET_PUSH_MODE + ", " + response);
                    SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor;
                    editor = pref.edit();
                    // Any body returned with status 200 is stored verbatim as the mode. Only an
                    // exact "pull" forces pull mode; any other text falls through to the
                    // network-type choice.
                    editor.putString(PUSH_MODE, response);
                    editor.commit();
                }
            }
        });
        thread.start();
    }

    /**
     * Returns the body only for HTTP 200, and returns null for other statuses or an IOException.
     * Connect and read timeouts are 15 seconds.
     */
    private static String doGet(String url) {
        HttpGet request = null;
        String response = null;
        try {
            request = new HttpGet(url);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpParams _params = httpClient.getParams();
            _params.setIntParameter("http.socket.timeout", 15000);
            HttpConnectionParams.setConnectionTimeout(_params, 15000);
            HttpConnectionParams.setSoTimeout(_params, 15000);
            HttpConnectionParams.setSocketBufferSize(_params, 15000);
            _params.setParameter("http.useragent", "vipsPush");
            HttpResponse httpResponse = httpClient.execute(request);
            // The body is read before the status is checked, so a non-200 body is read and then
            // discarded.
            response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            if (httpResponse.getStatusLine().getStatusCode() != 200) {
                response = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != request) {
                // abort runs in finally so the connection is released whether or not reading
                // succeeded.
                request.abort();
            }
        }

        return response;
    }

    /**
     * Example with the 1,800,000 ms half-hour: never fetched (last = -1) gives true; 600,000 ms
     * passed gives false; 1,900,000 ms passed gives true; a negative gap, as after a reboot resets
     * elapsedRealtime, also gives true.
     */
    private static boolean needGetPushMode(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME_STRING, Context.MODE_PRIVATE);

        long last = pref.getLong(LAST_GET_TIME, -1);
        long now = SystemClock.elapsedRealtime();
        long passed = now - last;
        MqttService.log("距离上次读模式经过" + passed + "毫秒");
        return passed > AlarmManager.INTERVAL_HALF_HOUR || passed < 0 || last == -1;
    }
    //</editor-fold>


    //<editor-fold desc="注册">
    private static String getUserName(Context context) {
        // Falls back to "0", the same user id unregisterUrl sends, when the session lookup throws.
        // A null user name goes through encode unchanged and appears in the URL as "null".
        String userName = "0";
        try {
            userName = Session.getUserEntity().getUserName();
        } catch (Exception e) {

        }
        return userName;
    }

    private static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * Register and unregister URLs differ only in the user id field.
     */
    public static String registerUrl(Context context, Integer state) {
        return getUrl(context, getUserName(context), state);
    }

    public static String unregisterUrl(Context context, Integer state) {
        return getUrl(context, "0", state);
    }

    /**
     * 拼接注册/注销的URL
     *
     * @param context
     * @param state
     * @return
     */
    public static String getUrl(Context context, String username, Integer state) {
        // Each callback getter is called once. Without a callback these fields become the text
        // "null", while vipruid becomes "", as does any value Utils.isNull flags.
        String mid = pushCallback == null ? "null" : pushCallback.getMid(context);
        String deviceToken = pushCallback == null ? "null" : pushCallback.getToken(context);
        String warehouse = pushCallback == null ? "null" : pushCallback.getWarehouse(context);
        String app_name = pushCallback == null ? "null" : pushCallback.getAppName(context);
        String channelId = pushCallback == null ? "null" : pushCallback.getChannelId(context);
        String vipruid = pushCallback == null ? "" : pushCallback.getVipruid(context);
        if (Utils.isNull(vipruid)) {
            vipruid = "";
        }

        // Each field is encoded once, and URLEncoder turns spaces into "+". The device token and
        // the SDK number go into the URL as they are.
        username = encode(username);
        mid = encode(mid);
        warehouse = encode(warehouse);
        vipruid = encode(vipruid);
        channelId = encode(channelId);
        app_name = encode(app_name);

        // The status parameter carries the state argument exactly as passed by the caller.
        String url = PushConfig.NOTIFICATION_REGISTER
                + "app_name=" + app_name
                + "&app_version=" + getPackageVersionName(context)
                + "&user_id=" + username
                + "&device_token=" + deviceToken
                + "&status=" + state
                + "&warehouse=" + warehouse
                + "&mid=" + mid
                + "&manufacturer=" + URLEncoder.encode(Build.MANUFACTURER)
                + "&device=" + URLEncoder.encode(Build.MODEL)
                + "&os_version=" + Build.VERSION.SDK_INT
                + "&channel=" + channelId
                + "&vipruid=" + vipruid;
        return url;
    }

    /**
     * @description 对参数进行一次URLEncode
     */
    private static String encode(String query) {
        // null is returned as is, so string concatenation later writes it as "null".
        if (query == null) {
            return query;
        }
        return URLEncoder.encode(query);
    }

    private static String getMessageUrl(Context context) {
        // Token and app name go into the query as returned, with no encoding.
        String deviceToken = pushCallback == null ? "null" : pushCallback.getToken(context);
        String appName = pushCallback == null ? "null" : pushCallback.getAppName(context);
        String url = PushConfig.NOTIFICATION_RECEIVE_LINK
                + "devicetoken=" + deviceToken
                + "&" + "appname=" + appName;
        return url;
    }

    /**
     * 注册
     */
    public synchronized static void register(Context context) {
        // If the network lookup throws, type stays 0, the registered flag is cleared and the next
        // startPushService tries again.
        int type = 0;
        try {
            type = Utils.getNetWork(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type == 0) {
            PreferencesUtils.addConfigInfo(context, REGISTERED, false);
            MqttService.log("无网络，无法注册");
        } else {
            MqttService.log("注册");
            register(context, true);
        }
    }

    public synchronized static void register(final Context context, final boolean register) {
        // The lock covers only creating and starting the thread, not the request itself, so two
        // requests can run at once. Only a failed register request clears the flag; a failed
        // unregister is ignored.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MqttService.log("注册----");
                String url = register == true ? registerUrl(context, 1) : unregisterUrl(context, 1);
                if (doGet(url) == null && register) {
                    PreferencesUtils.addConfigInfo(context, REGISTERED, false);
                }
            }
        });
        thread.start();
    }
    //</editor-fold>

    private static boolean checkNetwork(final Context context) {
        // Connected means there is an active network that reports isConnected. getExtraData and
        // fetchNotification use this check, while startPushService and register use
        // Utils.getNetWork.
        final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = connectivity.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        FWLog.debug("Connectivity changed: connected=" + connected);
        return connected;
    }

    /**
     * 获取PUSH消息
     *
     * @param context
     */
    public synchronized static void fetchNotification(final Context context) {
        // With no connection nothing happens. The response is handled on the background thread, so
        // a message shown at once reaches the callback on that thread, while delayed ones are
        // shown on the main looper.
        if (checkNetwork(context)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = doGet(getMessageUrl(context));
                    if (response != null) {
                        messageArrived(context, response);
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Same "null" fallback as getUrl when no callback is registered.
     */
    public static String getMid(Context context) {
        return pushCallback == null ? "null" : pushCallback.getMid(context);
    }

    /**
     * Returns the callback's token, or the text "null" when no callback is registered.
     */
    public static String getToken(Context context) {
        return pushCallback == null ? "null" : pushCallback.getToken(context);
    }
}
