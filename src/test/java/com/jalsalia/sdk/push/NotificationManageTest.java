/*
 * Exercises NotificationManage's push handling under Robolectric, with the shared StubServer
 * started once for the class. Each test first hands NotificationManage a PushCallback through
 * registerCallback and then calls initHandler, before any message or service start reaches it. The
 * first test feeds raw JSON straight to messageArrived and counts what reaches the callback. The
 * second has the stub server hold a push that VipsHttpPushService fetches on an alarm, then
 * replays the notification's tap. The third sends device registration to a dead port and checks
 * that the next startPushService sends it again.
 */
package com.jalsalia.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jalsalia.sdk.util.PreferencesUtils;
import com.jalsalia.sdk.util.SdkConfig;
import com.syradex.jalsalia.push.NotificationActionActivity;
import com.syradex.jalsalia.push.PushCallbackImp;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.syradex.jalsalia.webview.YwCommonWebActivity;
import com.synerel.sdk.base.BaseApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import stubserver.SettingsWebApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationManageTest {
    public static class App extends BaseApplication {
    }

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /**
     * Builds a one-element JSON array; custom_property is itself a JSON string escaped inside the
     * outer one, and the test expects its type 2 and value "b7" to come back through getType and
     * getValue. For example, message("p1", "g1", 0) gives showTime 0, which is already past, so
     * the message is shown on arrival.
     */
    private static String message(String pushId, String groupId, long showTime) {
        return "[{\"push_id\":\"" + pushId + "\",\"group_id\":\"" + groupId + "\",\"msg_type\":3,\"content\":\"C\","
                + "\"showTime\":" + showTime + ",\"custom_property\":\"{\\\"type\\\":2,\\\"value\\\":\\\"b7\\\"}\"}]";
    }

    @Test
    public void pulledMessageIsShownOnceAndAFutureOneAtItsTime() {
        Context context = RuntimeEnvironment.getApplication();
        final List<HttpPushMessage> shown = new ArrayList<HttpPushMessage>();
        // The callback records each message instead of posting a notification, and answers every
        // identity query with a fixed value.
        NotificationManage.registerCallback(new NotificationManage.PushCallback() {
            public void messageArrived(Context c, HttpPushMessage m) { shown.add(m); }
            public String getMid(Context c) { return "mid"; }
            public String getToken(Context c) { return "token"; }
            public String getWarehouse(Context c) { return "VIP_NH"; }
            public String getAppName(Context c) { return "youwu_android"; }
            public String getVipruid(Context c) { return ""; }
            public boolean acceptNotice(Context c) { return true; }
            public String getChannelId(Context c) { return "1"; }
        });
        NotificationManage.initHandler(context);

        NotificationManage.messageArrived(context, message("p1", "g1", 0));
        // The identical second delivery must not reach the callback again, so the count stays at
        // 1.
        NotificationManage.messageArrived(context, message("p1", "g1", 0));
        assertEquals(1, shown.size());
        assertEquals(2, shown.get(0).getType());
        assertEquals("b7", shown.get(0).getValue());

        // Due a minute from now, this message is held back until the main looper's clock is moved
        // two minutes on, past its time.
        NotificationManage.messageArrived(context, message("p2", "g2", System.currentTimeMillis() + 60000));
        assertEquals(1, shown.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(2, shown.size());
        assertEquals("p2", shown.get(1).getPush_id());
    }

    @Test
    @Config(application = App.class)
    public void polledMessageShowsANotificationWhoseTapOpensTheNamedScreen() throws Exception {
        StubServer.reset();
        SdkConfig.self().setMid("device-1");
        Context context = RuntimeEnvironment.getApplication();
        String page = "http://127.0.0.1/sale/spring.html";
        // The page URL is sent URL-encoded with the PUSH_Z_URL type; the decoded form must come
        // back later as the opened screen's "url" extra.
        String pushId = SettingsWebApi.push("youwu_android", "上新", "春季新品到货", NotificationManage.PUSH_Z_URL, java.net.URLEncoder.encode(page, "UTF-8"));
        NotificationManage.registerCallback(new PushCallbackImp());
        NotificationManage.initHandler(context);

        // The UTC hour is current millis / 3600000 % 24, and the default zone is set to GMT plus
        // (12 - hour), so the service sees a local hour of 12. For example, UTC hour 3 gives
        // "GMT+09:00", and hour 23 gives "GMT-11:00".
        TimeZone zone = TimeZone.getDefault();
        int hour = (int) (System.currentTimeMillis() / 3600000 % 24);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - hour)));
        try {
            // The alarm action is delivered as a start command, and the finally block restores the
            // zone whether or not this throws.
            Robolectric.buildService(VipsHttpPushService.class, new Intent(VipsHttpPushService.ACTION_ON_ALARM)).create().startCommand(0, 1);
        } finally {
            TimeZone.setDefault(zone);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification arrives asynchronously, so this polls up to 500 times at 10 ms, about 5
        // seconds; if nothing appears, get(0) then throws.
        for (int i = 0; i < 500 && shadowOf(manager).getAllNotifications().isEmpty(); i++) Thread.sleep(10);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("春季新品到货", notification.tickerText.toString());

        // A running task with the main page as both base and top activity is registered before the
        // tap is replayed.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(context, MainPageFragmentActivity.class);
        task.topActivity = task.baseActivity;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // getSavedIntent unwraps the PendingIntent, and launching NotificationActionActivity with
        // it stands for tapping the notification.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        NotificationActionActivity action = Robolectric.buildActivity(NotificationActionActivity.class, tap).setup().get();
        Intent opened = shadowOf(action).getNextStartedActivity();
        assertEquals(YwCommonWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra("url"));
    }

    @Test
    @Config(application = App.class)
    public void aRegistrationThatFailedIsSentAgainOnTheNextStart() throws Exception {
        StubServer.reset();
        SdkConfig.self().setMid("device-2");
        Context context = RuntimeEnvironment.getApplication();
        PushCallbackImp push = new PushCallbackImp();
        NotificationManage.registerCallback(push);
        String up = PushConfig.NOTIFICATION_REGISTER;
        // Binding port 0 gets a free port, and leaving the try closes the socket, so the register
        // URL points where nothing listens; the original URL is restored in the finally block.
        try (ServerSocket closed = new ServerSocket(0)) {
            PushConfig.NOTIFICATION_REGISTER = "http://127.0.0.1:" + closed.getLocalPort() + "/apns/device_reg?";
        }
        try {
            NotificationManage.startPushService(context);
            // Polls for up to about 3 seconds while the REGISTERED preference still reads true,
            // stopping once the failed attempt leaves it false.
            for (int i = 0; i < 300 && PreferencesUtils.getValueByKey(context, NotificationManage.REGISTERED, Boolean.class); i++) Thread.sleep(10);
        } finally {
            PushConfig.NOTIFICATION_REGISTER = up;
        }

        // This second start uses the restored URL, and the test waits up to about 5 seconds for
        // the stub server to know the token.
        NotificationManage.startPushService(context);
        for (int i = 0; i < 500 && !SettingsWebApi.registered(push.getToken(context)); i++) Thread.sleep(10);
        assertTrue(SettingsWebApi.registered(push.getToken(context)));
    }
}
