/*
 * Locates the device through NearTest's helper, opens the main page and switches to the nearby
 * tab. It checks that the stores come back from the server nearest first. Server start-up is
 * delegated to NearTest, and the main page is destroyed after each test.
 */
package com.syradex.jalsalia.ui.fragment;

import static com.syradex.jalsalia.near.NearTest.await;
import static com.syradex.jalsalia.near.NearTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.near.NearTest;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The main page's nearby tab against the server, located in Tianhe (Guangzhou). */
@RunWith(RobolectricTestRunner.class)
public class NearByFragmentTest {
    /**
     * The main page built by the test, destroyed in close(); null when no page was built.
     */
    private ActivityController<MainPageFragmentActivity> main;

    @After
    public void close() {
        if (main != null) main.destroy();
    }

    @BeforeClass
    public static void startServer() {
        NearTest.startServer();
    }

    @Test
    public void nearbyTabListsBrandsNearestFirst() throws Exception {
        new NearTest().locate();
        MainPageFragmentActivity activity = (main = Robolectric.buildActivity(MainPageFragmentActivity.class).setup()).get();
        // The tab click only queues the fragment change; the idle runs it so the fragment's view
        // exists.
        activity.findViewById(R.id.menu_near).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The nearby fragment is registered under tag "1", the home tab under "0".
        ListView list = activity.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.listView);
        // Waits for all three stores before comparing names and distances.
        await(() -> texts(list, R.id.store_name).size() == 3);
        assertEquals(Arrays.asList("澜图 天河城店", "青禾 珠江新城店", "北岭 荔湾店"), texts(list, R.id.store_name));
        // Distances under a kilometre show in whole metres, longer ones in kilometres with one
        // decimal, rising row by row.
        assertEquals(Arrays.asList("562m", "1.3km", "9.7km"), texts(list, R.id.txt_distance));
    }
}
