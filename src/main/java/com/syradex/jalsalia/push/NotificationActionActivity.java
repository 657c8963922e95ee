/*
 * Receives two kinds of launch, forwards each into the app and then finishes itself. A VIEW intent
 * with a data URI is offered to Cordova.handleSchemeUrl when the main page task is running. If
 * that task is not running, or Cordova declines the URI, the URI is passed to the main page as a
 * browser URL. Any other intent is treated as a tapped push notification: when it carries extras
 * it reports the click, then it either jumps straight to the target through PushUtils.onPageJump
 * or restarts the main page with the push type, value and special data.
 */
package com.syradex.jalsalia.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.synerel.sdk.cordova.Cordova;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPush;
import com.jalsalia.sdk.push.HttpPushMessage;
import com.jalsalia.sdk.push.PushConfig;

/**
 * 处理拉取通知时相关消息
 */
public class NotificationActionActivity extends Activity {
    /**
     * Extra keys shared with PushCallbackImp, which fills them when it builds the notification
     * intent, and with MainPageFragmentActivity, which receives FROM, TYPE, VALUE, SPECIAL_DATA
     * and URL.
     */
    public static final String MSG_TYPE = "msg_type";

    public static final String TYPE = "type";
    public static final String VALUE = "value";
    public static final String SPECIAL_DATA = "special_data";
    public static final String PUSH_ID = "push_id";
    public static final String URL = "url";
    public static final String FROM = "from";
    public static final String FROM_PUSH = "f_push";
    public static final String FROM_BROWSER = "f_browser";
    public static final String PAGE_ACTION = "page_action";
    /**
     * True when the lowercased Build.MODEL starts with "mi"; such devices always take the main
     * page restart path below.
     */
    static boolean isXiaoMi = Build.MODEL.toLowerCase().startsWith("mi");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent i = getIntent();
        if (Intent.ACTION_VIEW.equals(i.getAction())) {
            Uri uri = i.getData();
            if (uri != null) {
                // isRunning is true only when a task has MainPageFragmentActivity at its base.
                if (PushUtils.isRunning(NotificationActionActivity.this, NotificationActionActivity.class.getName())) {
                    if (!Cordova.handleSchemeUrl(NotificationActionActivity.this, uri.toString())) {
                        launcherMain(uri.toString());
                    }
                } else {
                    launcherMain(uri.toString());
                }
            }
            // Finishes in every VIEW case, including a missing URI, because this activity has no
            // screen of its own.
            finish();
        } else {
            if (i.getExtras() != null) {
                String pushid = i.getStringExtra(PUSH_ID);
                int msgType = i.getIntExtra(MSG_TYPE, -1);
                // Reports the open with a URL built from the push id and the device id.
                CpPush.trig(getOpenUrl(pushid));
                // The event value joins message type and push id, e.g. 3 and "abc" give "3_abc"; a
                // missing MSG_TYPE yields -1.
                CpEvent.trig("active_push_click", msgType + "_" + pushid);
            }
            int type = i.getIntExtra(TYPE, -1);
            String value = i.getStringExtra(VALUE);
            HttpPushMessage.SpecialData specialData = (HttpPushMessage.SpecialData) i.getSerializableExtra(SPECIAL_DATA);
            // A direct jump needs a running main page, a type other than 15, and a device not
            // matched by isXiaoMi; otherwise the main page is restarted to handle the push.
            if (PushUtils.isRunning(NotificationActionActivity.this, NotificationActionActivity.class.getName()) && type != 15 && !isXiaoMi) {
                PushUtils.onPageJump(specialData, type, value, NotificationActionActivity.this);
            } else {
                Intent intent = new Intent(this, MainPageFragmentActivity.class);
                // CLEAR_TOP closes any activities above an existing main page in its task, and
                // that main page receives this intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(FROM, FROM_PUSH);
                intent.putExtra(TYPE, type);
                intent.putExtra(VALUE, value);
                intent.putExtra(SPECIAL_DATA, specialData);
                startActivity(intent);
            }
            finish();
        }
    }

    private void launcherMain(String url) {
        Intent intent = new Intent(this, MainPageFragmentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(FROM, FROM_BROWSER);
        intent.putExtra(URL, url);
        startActivity(intent);
    }


    private String getOpenUrl(String pushId) {
        // Values are concatenated as they are, so push id 42 gives NOTIFICATION_OPEN +
        // "push_id=42&device_token=" + the mid + "&app_name=youwu_android", and a null id becomes
        // the text null.
        String url = PushConfig.NOTIFICATION_OPEN + "push_id="
                + pushId
                + "&device_token="
                + PushUtils.getMid(NotificationActionActivity.this)
                + "&app_name=youwu_android";
        return url;
    }
}
