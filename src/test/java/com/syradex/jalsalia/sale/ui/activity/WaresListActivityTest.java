/*
 * Checks that sorting a brand's wares by price keeps that order when the next page loads. The test
 * opens the wares list for brand 3002 through the sale flow and waits for its first page. It then
 * taps the price sort and checks the prices ascend. After scrolling to the end and pulling up, it
 * checks that the first page is unchanged and the whole list still ascends.
 */
package com.syradex.jalsalia.sale.ui.activity;

import static com.syradex.jalsalia.ui.fragment.NewHomeFragemntTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.sale.SaleCreator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WaresListActivityTest {
    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** The price each ware of the grid shows, in order. */
    private static List<Double> prices(RecyclerView grid) {
        // Position 0 is skipped because it is not a ware; each later position is bound into a
        // fresh holder to read its price.
        RecyclerView.Adapter adapter = grid.getAdapter();
        List<Double> out = new ArrayList<>();
        for (int i = 1; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // The first character of the price text is dropped before parsing, so "¥12.50" yields
            // 12.5.
            out.add(Double.valueOf(((TextView) holder.itemView.findViewById(R.id.price)).getText().toString().substring(1)));
        }
        return out;
    }

    private static boolean ascending(List<Double> prices) {
        // Equal neighbours still count as ascending; only a strict drop fails.
        for (int i = 1; i < prices.size(); i++) if (prices.get(i - 1) > prices.get(i)) return false;
        return true;
    }

    /**
     * The finger goes down at y 400, moves to y 100 and lifts, dragging content upward, the
     * gesture that asks the swipe container for the next page.
     */
    private static void pullUp(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void sortsTheBrandsWaresByPriceAndPagesInThatOrder() throws Exception {
        StubServer.reset();
        AppConfig.WAREHOUSE_KEY = "VIP_NH";
        SaleCreator.getSaleFlow().gotoWaresList(RuntimeEnvironment.getApplication(), "3002", "1");
        ActivityController<WaresListActivity> controller = Robolectric.buildActivity(WaresListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        WaresListActivity activity = controller.get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.ware_recycler_view);
        // 21 items are position 0 plus a first page of 20 wares.
        await(() -> grid.getAdapter().getItemCount() == 21);

        activity.findViewById(R.id.price_sort).performClick();
        await(() -> grid.getAdapter().getItemCount() == 21 && ascending(prices(grid)));
        List<Double> page = prices(grid);
        assertTrue(ascending(page));

        // Pulling up only loads more once the grid cannot scroll further down.
        grid.scrollToPosition(20);
        await(() -> !grid.canScrollVertically(1));
        pullUp(activity.findViewById(R.id.swip_container));
        // The second page adds two wares, giving 23 items, or 22 prices.
        await(() -> grid.getAdapter().getItemCount() == 23);
        List<Double> all = prices(grid);
        // The first 20 prices must be the sorted first page unchanged, so the new page is appended
        // after them in the same order.
        assertEquals(page, all.subList(0, 20));
        assertTrue(ascending(all));
        controller.destroy();
    }
}
