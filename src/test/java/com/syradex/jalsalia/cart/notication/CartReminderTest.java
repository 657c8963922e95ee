package com.syradex.jalsalia.cart.notication;

import static com.syradex.jalsalia.ui.fragment.NewHomeFragemntTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.product.ui.activity.YwProductDetailsActivity;
import com.syradex.jalsalia.session.ui.activity.LoginActivityTest;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.sdk.session.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;

/** The reminder five minutes before the cart's hold on the stock ends, as the cart schedules it. */
@RunWith(RobolectricTestRunner.class)
public class CartReminderTest {
    private Application app;

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void fillTheCart() throws Exception {
        // Stub server, stored user data and warehouse are reset so each test starts from the same
        // account state and the VIP_NH warehouse.
        StubServer.reset();
        YWUserEntityKeeper.clear();
        AppConfig.WAREHOUSE_KEY = "VIP_NH";
        app = RuntimeEnvironment.getApplication();
        // The process-wide LocalBroadcastManager keeps the first test's application; receivers get this test's.
        Field context = LocalBroadcastManager.class.getDeclaredField("mAppContext");
        context.setAccessible(true);
        context.set(LocalBroadcastManager.getInstance(app), app);
        LoginActivityTest.login("13800138000", "demo123");
        await(Session::isLogin);
        // One-element holder the callback writes into; only onSuccess is overridden, and the wait
        // polls until it has been called.
        Object[] done = {null};
        Cart.addToCart(app, "60001", "1", new VipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                done[0] = result;
            }
        });
        await(() -> done[0] != null);
    }

    /**
     * Replaces the activity manager's task list with one task based at the main page, with the
     * given activity on top, so the app sees one of its own screens in front.
     */
    private static void runningTopActivity(Context context, Class<?> top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(context, MainPageFragmentActivity.class);
        task.topActivity = new ComponentName(context, top);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void inTheBackgroundANotificationOpeningTheCartIsPostedFiveMinutesBeforeTheEnd() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fourteen minutes of looper time must pass with nothing posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        // One more minute makes fifteen after the add, when notification id 1 is posted; with the
        // reminder five minutes before the end, the hold lasts twenty minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals(app.getString(R.string.cart_notication_5_title), shadowOf(n).getContentTitle().toString());
        // The notification's pending intent must target the cart screen.
        assertEquals(CartMainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void inFrontTheReminderDialogLeadsToTheCart() throws Exception {
        runningTopActivity(app, YwProductDetailsActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        Intent started;
        // Other launches, such as those from the login, may already be recorded, so launches are
        // skipped until the dialog activity; if it is never found, started ends null and the next
        // line throws.
        do started = shadowOf(app).getNextStartedActivity();
        while (started != null && !DialogActivityNotication.class.getName().equals(started.getComponent().getClassName()));
        assertEquals(DialogActivityNotication.TYPE_CART, started.getIntExtra(DialogActivityNotication.TYPE, -1));

        DialogActivityNotication dialog = Robolectric.buildActivity(DialogActivityNotication.class, started).setup().get();
        // The button is found by its label inside the latest dialog's window, since the dialog's
        // views are not part of the activity's own layout.
        assertTrue(click((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.cart_notifi_gotocart)));
        assertEquals(CartMainActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());
        // Once the dialog leads to the cart, notification 1 must no longer be posted.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
    }

    private static boolean click(ViewGroup root, String label) {
        // Depth-first search that clicks the first Button whose text equals the label and returns
        // performClick's result; false when no button matches.
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button && label.contentEquals(((Button) v).getText())) return v.performClick();
            if (v instanceof ViewGroup && click((ViewGroup) v, label)) return true;
        }
        return false;
    }
}
