package com.syradex.jalsalia.near;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.control.LocationManager;
import com.syradex.jalsalia.model.entity.CityItemData;
import com.syradex.jalsalia.model.result.CityInfo;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.store.ui.activity.StoreALLActivity;
import com.syradex.jalsalia.ui.activity.NewCitySelectActitiy;
import com.syradex.jalsalia.widget.StickyHeaderListView.StickyListHeadersListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** A brand's stores and the city picker against the server, located in Tianhe (Guangzhou). */
@RunWith(RobolectricTestRunner.class)
public class NearTest {
    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void locate() throws Exception {
        StubServer.reset();
        AppConfig.WAREHOUSE_KEY = "VIP_NH";
        LocationManager.getInstance().startLocation(new LocationManager.LocationListener() {
            public void onSuccess() {
            }

            public void onFailed() {
            }
        });
        await(() -> AreaUtils.getmGspLat() != null);
        AreaUtils.setCurrentSelectCity("广州市");
        AreaUtils.setmCurrentCityCode("257");
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    public static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView t = adapter.getView(i, null, list).findViewById(id);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    @Test
    public void storeListShowsABrandsStoresWithDistances() throws Exception {
        StoreALLActivity activity = Robolectric.buildActivity(StoreALLActivity.class,
                new Intent().putExtra("brandId", "2001")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_allstore);
        await(() -> texts(list, R.id.store_name).size() == 2);
        assertEquals(Arrays.asList("澜图 天河城店", "澜图 北京路店"), texts(list, R.id.store_name));
        assertEquals(Arrays.asList("562m", "5.9km"), texts(list, R.id.txt_distance));
    }

    @Test
    public void choosingACityHandsItBack() throws Exception {
        NewCitySelectActitiy activity = Robolectric.buildActivity(NewCitySelectActitiy.class).setup().get();
        ListView list = ((StickyListHeadersListView) activity.findViewById(R.id.list)).getWrappedList();
        Callable<Integer> shenzhen = () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                if (row instanceof CityItemData && ((CityItemData) row).getData() instanceof CityInfo
                        && "深圳市".equals(((CityInfo) ((CityItemData) row).getData()).cityName)) return i;
            }
            return -1;
        };
        await(() -> shenzhen.call() >= 0);
        int row = shenzhen.call();
        list.performItemClick(null, row, row);
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("深圳市", shadowOf(activity).getResultIntent().getStringExtra("city"));
        assertEquals("深圳市", AreaUtils.getCurrentSelectCity());
    }
}
