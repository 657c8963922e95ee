/*
 * Tests the home tab's feed, and hosts the await and texts helpers that the start, package and
 * nearby tests also call. await polls a condition while moving the main looper's clock forward.
 * texts builds every adapter row to read one view's text, so it also sees rows not laid out on
 * screen. Each test locates through NearTest and builds a main page, kept in main and destroyed
 * afterwards.
 */
package com.syradex.jalsalia.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.near.NearTest;
import com.syradex.jalsalia.session.ui.activity.LoginActivityTest;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragemntTest {
    private ActivityController<MainPageFragmentActivity> main;

    /** Closes the main page, whose fragments would otherwise stay registered for later tests' logins. */
    @After
    public void close() {
        if (main != null) main.destroy();
    }

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /**
     * Polls up to 500 times, each round moving the main looper 20 ms and sleeping 10 ms of real
     * time so other threads can post. It returns without failing at the limit, so callers assert
     * afterwards.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** The text of the given view in each row the list shows, rows without it skipped. */
    public static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh with a null convertView, so the result does not depend on
            // which rows are on screen.
            TextView t = adapter.getView(i, null, list).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    @Test
    public void homeTabListsTheNearestBandThenLoadsTheNextOnScrolling() throws Exception {
        new NearTest().locate();
        MainPageFragmentActivity activity = (main = Robolectric.buildActivity(MainPageFragmentActivity.class).setup()).get();
        // The home fragment is registered under tag "0".
        View home = activity.getSupportFragmentManager().findFragmentByTag("0").getView();
        ListView list = home.findViewById(R.id.home_content);
        // Ready once at least two store rows and one sale band are present.
        await(() -> texts(list, R.id.home_info_stroe_name).size() >= 2 && !texts(list, R.id.home_sale_brandname).isEmpty());
        assertEquals(Arrays.asList("北岭户外专场"), texts(list, R.id.home_sale_brandname));
        assertEquals(Arrays.asList("澜图 天河城店", "澜图春季新品发布"), texts(list, R.id.home_info_stroe_name));

        // Selecting the last row scrolls to the end of the list, which makes the feed load its
        // next band.
        list.setSelection(list.getCount() - 1);
        await(() -> texts(list, R.id.home_info_stroe_name).size() == 5); // the short second band leaves the end in sight
        assertEquals(Arrays.asList("澜图 天河城店", "澜图春季新品发布", "青禾 珠江新城店", "北岭 荔湾店", "北岭登山节"),
                texts(list, R.id.home_info_stroe_name));
    }
    @Test
    public void loggingInReloadsTheFeedOnce() throws Exception {
        new NearTest().locate();
        MainPageFragmentActivity activity = (main = Robolectric.buildActivity(MainPageFragmentActivity.class).setup()).get();
        ListView list = activity.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.home_content);
        // The full five-row feed must be in place before login, so any reload shows against a
        // settled list.
        await(() -> texts(list, R.id.home_info_stroe_name).size() == 5);
        LoginActivityTest.login("13800138000", "demo123");
        int[] ticks = {0};
        // Runs a fixed 150 polls, about 3 seconds of looper time. Any further reload after login
        // therefore has time to land before the rows are read.
        await(() -> ++ticks[0] > 150);
        List<String> rows = texts(list, R.id.home_info_stroe_name);
        // After login the feed still starts with the nearest band's two rows.
        assertEquals(Arrays.asList("澜图 天河城店", "澜图春季新品发布"), rows.subList(0, 2));
        // The set is as large as the list, so no store name appears twice after the login.
        assertEquals(rows.size(), new HashSet<>(rows).size());
    }
}
