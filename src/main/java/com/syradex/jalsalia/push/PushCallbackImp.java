/*
 * Implements the push SDK's callback. It turns each arriving message into a custom-layout system
 * notification and supplies the identity and settings the SDK asks for. showNotification builds an
 * intent for NotificationActionActivity carrying the message's type, value, push id, message type
 * and special data. It wraps that intent in a PendingIntent and shows it in a RemoteViews layout
 * colored from the message. The device id comes from PushUtils.getMid, which getToken also hashes
 * into a repeatable token. The user's push setting decides whether anything is shown.
 */
package com.syradex.jalsalia.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.warehouse.WareHouseHelper;
import com.jalsalia.sdk.push.HttpPushMessage;
import com.jalsalia.sdk.push.NotificationManage;

import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.UUID;

public class PushCallbackImp implements NotificationManage.PushCallback {

    /**
     * Seeded with the current time; it supplies the PendingIntent request codes below.
     */
    private final Random random = new Random(System.currentTimeMillis());

    @Override
    public void messageArrived(Context context, HttpPushMessage message) {
        showNotification(context, message);
    }

    private void showNotification(final Context context, HttpPushMessage message) {
        if (message != null) {
            int type = -1;
            String value = "";
            // The setting is checked on the application context, not the passed one; when
            // notifications are off the message is dropped silently.
            if (acceptNotice(BaseApplication.getAppContext())) {
                try {
                    String push_id = message.getPush_id();
                    // Type and value are copied only when a custom property is present; otherwise
                    // they stay -1 and "", which match no case in PushUtils.onPageJump.
                    if (!Utils.isNull(message.getCustom_property())) {
                        type = message.getType();
                        value = message.getValue();
                    }
                    Intent intent = new Intent(context, NotificationActionActivity.class);
                    // The literal keys "type" and "value" equal NotificationActionActivity.TYPE
                    // and VALUE, which read them back.
                    intent.putExtra("type", type);
                    intent.putExtra("value", value);
                    intent.putExtra(NotificationActionActivity.PUSH_ID, push_id);
                    intent.putExtra(NotificationActionActivity.MSG_TYPE, message.getMsg_type());
                    intent.putExtra(NotificationActionActivity.SPECIAL_DATA, message.getSpecialData());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Notification notification = new Notification(R.drawable.push_icon,
                            message.getContent(), System.currentTimeMillis());
                    // PendingIntents match on request code plus the intent without its extras.
                    // With a fixed code, FLAG_UPDATE_CURRENT would rewrite the extras of an
                    // earlier notification still on screen; a random code keeps each one separate.
                    PendingIntent contentIntent = PendingIntent.getActivity(context,
                            random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notification.defaults = Notification.DEFAULT_SOUND;
                    // Assigning rather than OR-ing leaves only auto-cancel, so the notification
                    // disappears once tapped.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.new_notification_text);
                    rv.setImageViewResource(R.id.notification_image, R.drawable.icon);
                    rv.setTextViewText(R.id.notification_content, message.getContent());
                    if (message.getContent_color() != null) {
                        // Color.parseColor takes strings such as "#RRGGBB"; an unparseable one
                        // throws, the catch below handles it, and nothing is shown.
                        rv.setTextColor(R.id.notification_content, Color.parseColor(message.getContent_color()));
                    }
                    if (message.getTitle_color() != null) {
                        rv.setTextColor(R.id.notification_title, Color.parseColor(message.getTitle_color()));
                    }
                    if (message.getTitle() != null) {
                        rv.setTextViewText(R.id.notification_title, message.getTitle());
                    }
                    if (message.getBg_color() != null) {
                        rv.setInt(R.id.notification_root, "setBackgroundColor", Color.parseColor(message.getBg_color()));
                    }
                    notification.contentView = rv;
                    notification.contentIntent = contentIntent;
                    // The message type is the notification id, so a newer message of the same type
                    // replaces the one on screen.
                    notificationManager.notify(message.getMsg_type(), notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public String getWarehouse(Context context) {
        // Uses the configured warehouse key when it is non-empty, else the one stored by
        // WareHouseHelper.
        return !TextUtils.isEmpty(AppConfig.WAREHOUSE_KEY) ? AppConfig.WAREHOUSE_KEY : WareHouseHelper.getWareHouseKey(BaseApplication.getAppContext());
    }

    @Override
    public String getMid(Context context) {
        return PushUtils.getMid(context);
    }

    @Override
    public String getAppName(Context context) {
        // The same app name is appended in getToken and in NotificationActionActivity's open URL.
        return "youwu_android";
    }

    @Override
    public String getChannelId(Context context) {
        return AppConfig.STANDBY_ID;
    }

    @Override
    public boolean acceptNotice(Context context) {
        return PushUtils.getPushSetting(context);
    }

    @Override
    public String getVipruid(Context context) {
        // User id of the current session's user entity.
        return Session.getUserEntity().getUserId();
    }

    @Override
    public String getToken(Context context) {
        // 一定要用UUID.nameUUIDFromBytes 不要用UUID.randomUUID
        String token;
        try {
            // nameUUIDFromBytes is name-based (MD5, version 3), so the same mid always yields the
            // same token across launches, while randomUUID would change on every call.
            token = UUID.nameUUIDFromBytes(
                    (getMid(context) + "youwu_android").getBytes("utf8"))
                    .toString();

        } catch (UnsupportedEncodingException e) {
            // If the charset name is rejected, the token falls back to the raw mid plus app name,
            // unhashed.
            token = getMid(context) + "youwu_android";
            e.printStackTrace();
        }
        return token;
    }
}
