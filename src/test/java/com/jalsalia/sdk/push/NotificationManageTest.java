package com.jalsalia.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationManageTest {

    private static String message(String pushId, String groupId, long showTime) {
        return "[{\"push_id\":\"" + pushId + "\",\"group_id\":\"" + groupId + "\",\"msg_type\":3,\"content\":\"C\","
                + "\"showTime\":" + showTime + ",\"custom_property\":\"{\\\"type\\\":2,\\\"value\\\":\\\"b7\\\"}\"}]";
    }

    @Test
    public void pulledMessageIsShownOnceAndAFutureOneAtItsTime() {
        Context context = RuntimeEnvironment.getApplication();
        final List<HttpPushMessage> shown = new ArrayList<HttpPushMessage>();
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
        NotificationManage.messageArrived(context, message("p1", "g1", 0));
        assertEquals(1, shown.size());
        assertEquals(2, shown.get(0).getType());
        assertEquals("b7", shown.get(0).getValue());

        NotificationManage.messageArrived(context, message("p2", "g2", System.currentTimeMillis() + 60000));
        assertEquals(1, shown.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(2, shown.size());
        assertEquals("p2", shown.get(1).getPush_id());
    }
}
