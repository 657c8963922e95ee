/*
 * Drives one scenario from application start to a server outage: the app's startup work, the
 * settings and about screens, a replayed notification tap, and a LogService run while
 * BaseConfig.DOMAIN points at a closed port. What reaches the stub server is read back through
 * LogApi records, filtered by page with the pages helper. The await helper interleaves main-looper
 * idling with short sleeps, because log sends finish off the test thread.
 */
package com.jalsalia.sdk.viplog.mechanism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.TestAppContent;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.push.NotificationActionActivity;
import com.syradex.jalsalia.push.PushUtils;
import com.syradex.jalsalia.ui.activity.AboutActivity;
import com.syradex.jalsalia.ui.activity.SettingActivity;
import com.synerel.sdk.base.utils.BaseConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.LogApi;
import stubserver.SettingsWebApi;
import stubserver.StubServer;

/** The start, the screens' pages and opened pushes reach the server through LogService; while it is down they wait in the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContent.class)
public class UsageLogTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /**
     * Runs up to 1000 rounds of draining the main looper and sleeping 10 ms, about 10 seconds,
     * then asserts the condition so a timeout fails the test.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * Keeps only the page-logger records whose "page" equals the given page.
     */
    private static List<Map<String, String>> pages(String page) {
        List<Map<String, String>> out = LogApi.records("mobile.page.logger");
        out.removeIf(r -> !page.equals(r.get("page")));
        return out;
    }

    @Test
    public void startPagesAndOpenedPushReachTheServerAndWaitInTheCacheWhileItIsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent logService = null;
        // Drains every service start made during application startup and keeps the last one aimed
        // at LogService; Robolectric does not run started services, so the test builds it from
        // that intent.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (LogService.class.getName().equals(i.getComponent().getClassName())) logService = i;
        assertNotNull(logService);
        // The controller is kept so this instance can be destroyed before a fresh one is started
        // later.
        ServiceController<LogService> sender = Robolectric.buildService(LogService.class, logService).create().startCommand(0, 1);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_about).performClick();
        Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        // Waits for both the start record and exactly one about-page record.
        await(() -> !LogApi.records("mobile.clientbaseinfo.logger").isEmpty() && pages(Cp.page.ABOUT_US_PAGE).size() == 1);
        Map<String, String> start = LogApi.records("mobile.clientbaseinfo.logger").get(0);
        Map<String, String> page = pages(Cp.page.USER_SETTING_PAGE).get(0);
        assertEquals(PushUtils.getMid(app), start.get("mid"));
        // The settings page record must share the start record's session id, start no earlier than
        // app_create_time, and carry repeat "0" because it was sent on the first try.
        assertEquals(start.get("session_id"), page.get("session_id"));
        assertTrue(Long.parseLong(page.get("page_start_time")) >= Long.parseLong(start.get("app_create_time")));
        assertEquals("0", page.get("repeat"));

        // The intent carries the same extras a notification tap would, including the push id the
        // stub server returned, so the opened event can be matched to it.
        String pushId = SettingsWebApi.push("youwu_android", "上新", "春季新品到货", 2, "b7");
        Intent tap = new Intent(app, NotificationActionActivity.class).putExtra("type", 2).putExtra("value", "b7")
                .putExtra(NotificationActionActivity.PUSH_ID, pushId).putExtra(NotificationActionActivity.MSG_TYPE, 2);
        Robolectric.buildActivity(NotificationActionActivity.class, tap).setup();
        await(() -> LogApi.opened(pushId, PushUtils.getMid(app)));

        String up = BaseConfig.DOMAIN;
        // Points DOMAIN at a free port whose socket is closed on leaving the try, so log sends
        // fail; the finally block restores it.
        try (ServerSocket closed = new ServerSocket(0)) {
            BaseConfig.DOMAIN = "http://127.0.0.1:" + closed.getLocalPort();
        }
        try {
            Robolectric.buildActivity(AboutActivity.class).setup();
            // After 3 seconds of failed sends, the server still holds one about-page record, while
            // DataStrategy reports the new one kept in the cache.
            Thread.sleep(3000);
            assertEquals(1, pages(Cp.page.ABOUT_US_PAGE).size());
            assertFalse(DataStrategy.empty());
        } finally {
            BaseConfig.DOMAIN = up;
        }
        // A new LogService with start id 2 sends the cached record, which arrives marked repeat
        // "1".
        sender.destroy();
        Robolectric.buildService(LogService.class, logService).create().startCommand(0, 2);
        await(() -> pages(Cp.page.ABOUT_US_PAGE).size() == 2);
        assertEquals("1", pages(Cp.page.ABOUT_US_PAGE).get(1).get("repeat"));
    }
}
