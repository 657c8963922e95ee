/*
 * Opens the sale screen for a warehouse against the reset stub server and reads its brand list
 * from the fragment tagged "0". One test checks the order of the brands, their countdown texts and
 * section dividers, and that a row's countdown stops once the screen is destroyed. The other
 * checks that a warehouse with no sales shows the empty view.
 */
package com.syradex.jalsalia.sale.ui.activity;

import static com.syradex.jalsalia.ui.fragment.NewHomeFragemntTest.await;
import static com.syradex.jalsalia.ui.fragment.NewHomeFragemntTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SaleActivityTest {
    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /**
     * The server is reset and the warehouse set before the activity is built, because the list
     * request goes out during setup.
     */
    private static ActivityController<SaleActivity> open(String warehouse) {
        StubServer.reset();
        AppConfig.WAREHOUSE_KEY = warehouse;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleActivity.class).putExtra("sale_from", "1");
        return Robolectric.buildActivity(SaleActivity.class, intent).setup();
    }

    @Test
    public void listsOnSaleBrandsWithTheirRestTimeThenTheComingOnes() throws Exception {
        ActivityController<SaleActivity> controller = open("VIP_NH");
        ListView list = controller.get().getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.content);
        await(() -> texts(list, R.id.brand_name).size() == 3);

        assertEquals(Arrays.asList("北岭户外专场", "澜图春装专场", "青禾护肤专场"), texts(list, R.id.brand_name));
        List<String> times = texts(list, R.id.rest_time);
        assertEquals("剩余1天", times.get(0));
        assertEquals("剩余3天", times.get(1));
        // The third brand is not on sale yet, so its time text names an opening hour instead of a
        // remaining time.
        assertTrue(times.get(2), times.get(2).endsWith("点开售"));
        List<String> tips = texts(list, R.id.to_sale_divider);
        assertEquals("正在热卖", tips.get(0));
        // Dividers sit on the first row of each section, so index 0 starts the on-sale brands and
        // index 2 starts the coming ones.
        assertEquals("即将开售", tips.get(2));
        // a row's countdown stops with the screen
        TextView restTime = list.getAdapter().getView(1, null, list).findViewById(R.id.rest_time);
        controller.destroy();
        // After destroy the text is cleared and two seconds of looper time pass; if the countdown
        // still ran, it would write the text again.
        restTime.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", restTime.getText().toString());
    }

    @Test
    public void aWarehouseWithoutSalesShowsTheEmptyView() throws Exception {
        ActivityController<SaleActivity> controller = open("VIP_SH");
        String empty = controller.get().getString(R.string.sale_empty);
        await(() -> shows(controller.get().getWindow().getDecorView(), empty));
        assertTrue(shows(controller.get().getWindow().getDecorView(), empty));
        controller.destroy();
    }

    private static boolean shows(View view, String text) {
        // A match must also be shown, so a matching text in a hidden view does not count as the
        // empty view.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
