/*
 * Tests a brand's store list with distances, a store's map route and phone numbers, the area
 * picker, and the city picker. Choosing a city switches the warehouse and is remembered, and the
 * cart then follows the warehouse. Before each test a real location fix is awaited, then the city
 * is forced to Guangzhou, code 257. The chosen city in AreaUtils and AppConfig.WAREHOUSE_KEY are
 * statics shared by every test, so @After puts Guangzhou and VIP_NH back. This class's own await
 * is public and is used throughout. texts and text read row views by inflating them through the
 * list adapter. chooseCity drives the city picker for three of the tests.
 */
package com.syradex.jalsalia.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.control.LocationManager;
import com.syradex.jalsalia.model.entity.CityItemData;
import com.syradex.jalsalia.model.entity.CityModel;
import com.syradex.jalsalia.model.result.CityInfo;
import com.syradex.jalsalia.near.ui.activity.NearAreaActivity;
import com.syradex.jalsalia.session.ui.activity.LoginActivityTest;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.store.model.entity.BrandShopObject;
import com.syradex.jalsalia.store.ui.activity.SelectPhoneActivity;
import com.syradex.jalsalia.store.ui.activity.StoreALLActivity;
import com.syradex.jalsalia.store.ui.activity.StoreMapDetailActivity;
import com.syradex.jalsalia.store.ui.widget.BaseStoreItem;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.syradex.jalsalia.ui.activity.NewCitySelectActitiy;
import com.syradex.jalsalia.widget.StickyHeaderListView.StickyListHeadersListView;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.warehouse.WareHouseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
        // The listener does nothing; the wait below polls AreaUtils for a latitude instead, so the
        // location result is read from shared state.
        LocationManager.getInstance().startLocation(new LocationManager.LocationListener() {
            public void onSuccess() {
            }

            public void onFailed() {
            }
        });
        await(() -> AreaUtils.getmGspLat() != null);
        // Whatever city the fix reported, each test starts in Guangzhou with city code 257.
        AreaUtils.setCurrentSelectCity("广州市");
        AreaUtils.setmCurrentCityCode("257");
    }

    /** The city and warehouse are the app's process-wide state: back to Guangzhou for the next tests. */
    @After
    public void backToGuangzhou() {
        AreaUtils.setCurrentSelectCity("广州市");
        AreaUtils.setProvice("广东省");
        AppConfig.WAREHOUSE_KEY = "VIP_NH";
    }

    public static void await(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds, each moving the main looper 20 ms of fake time and sleeping 10 ms of
        // real time so HTTP calls to the stub server can finish. That is about 5 s real and 10 s
        // looper time at most. It returns quietly when the condition never holds, so callers
        // assert after it.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static String text(ListView list, int id, int row) {
        TextView t = list.getAdapter().getView(row, null, list).findViewById(id);
        // Returns null for a row without the view, where texts() skips such rows.
        return t == null ? null : t.getText().toString();
    }

    public static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView t = adapter.getView(i, null, list).findViewById(id);
            // Rows without the view are skipped, so the result can be shorter than the adapter's
            // count; the cart header rows drop out this way.
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    @Test
    public void storeListShowsABrandsStoresByDistanceAndAStorePlansItsRouteAndCalls() throws Exception {
        StoreALLActivity activity = Robolectric.buildActivity(StoreALLActivity.class,
                new Intent().putExtra("brandId", "2001")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_allstore);
        await(() -> texts(list, R.id.store_name).size() == 2);
        assertEquals(Arrays.asList("澜图 天河城店", "澜图 北京路店"), texts(list, R.id.store_name));
        // Distances follow the names' order, the nearer store first: 562 m shows as "562m" and the
        // farther one as "5.9km".
        assertEquals(Arrays.asList("562m", "5.9km"), texts(list, R.id.txt_distance));

        int row = 0;
        while (!"澜图 北京路店".equals(text(list, R.id.store_name, row))) row++;
        // A null view is enough for the click; the map screen is then built from the launch the
        // store list recorded.
        list.performItemClick(null, row, row);
        ActivityController<StoreMapDetailActivity> screen = Robolectric.buildActivity(StoreMapDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        StoreMapDetailActivity map = screen.get();
        assertEquals("广州市越秀区北京路168号", ((TextView) map.findViewById(R.id.address)).getText().toString());
        // The next-step button shows only after a route has been planned.
        await(() -> map.findViewById(R.id.next).getVisibility() == View.VISIBLE);
        // the route step the user moved to stays when the screen comes back and locates again
        map.findViewById(R.id.next).performClick();
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        LatLng step = baiduMap.getMapStatus().target;
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame checks that the map's target is the very same LatLng object after pause and
        // resume, so relocating did not move the map off the chosen route step.
        assertSame(step, baiduMap.getMapStatus().target);
        map.findViewById(R.id.phone_layout).performClick();
        // With two numbers the phone layout opens the number chooser, passing both in order.
        assertEquals(Arrays.asList("020-38880002", "020-38880003"),
                shadowOf(map).getNextStartedActivity().getStringArrayListExtra(SelectPhoneActivity.EXTRA_PHONES));
    }

    @Test
    public void aStoreRowWithNumbersShowsItsCallButtonAndDialsTheFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseStoreItem item = new BaseStoreItem(activity);
        BrandShopObject shop = new BrandShopObject();
        shop.tel = Arrays.asList("020-38880002", "020-38880003");
        // Binding a shop with two numbers shows the call button, and tapping it dials the first
        // number as a tel: URI.
        item.setdata(shop);
        View call = item.findViewById(R.id.phone);
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick();
        assertEquals("tel:020-38880002", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void tappingTheAreaPickersHeaderKeepsItOpenAndADistrictIsHandedBack() throws Exception {
        NearAreaActivity picker = Robolectric.buildActivity(NearAreaActivity.class).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.area_listview);
        await(() -> list.getVisibility() == View.VISIBLE);
        // Row 0 is the header: tapping it must not close the picker, while row 2 returns district
        // 440106.
        list.performItemClick(null, 0, 0);
        assertFalse(picker.isFinishing());
        list.performItemClick(null, 2, 2);
        assertEquals(440106, shadowOf(picker).getResultIntent().getIntExtra("districtId", 0));
    }

    /** Taps the city in the city picker (opened with the given intent) and waits until the picker closes. */
    private static NewCitySelectActitiy chooseCity(Intent request, String name) throws Exception {
        // request may be null, as the direct tests pass, or the intent the drawer actually
        // started.
        NewCitySelectActitiy activity = Robolectric.buildActivity(NewCitySelectActitiy.class, request).setup().get();
        ListView list = ((StickyListHeadersListView) activity.findViewById(R.id.list)).getWrappedList();
        // Returns the index of the first row that is a CityItemData wrapping a CityInfo with that
        // name, or -1; headers and other row kinds are passed over.
        Callable<Integer> city = () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                if (row instanceof CityItemData && ((CityItemData) row).getData() instanceof CityInfo
                        && name.equals(((CityInfo) ((CityItemData) row).getData()).cityName)) return i;
            }
            return -1;
        };
        await(() -> city.call() >= 0);
        int row = city.call();
        list.performItemClick(null, row, row);
        // A tap on a city finishes the picker; waiting for it means the result and the shared city
        // state are set before the caller checks them.
        await(activity::isFinishing);
        return activity;
    }

    @Test
    public void choosingACityHandsItBackMovesTheWarehouseToItsProvinceAndIsRemembered() throws Exception {
        NewCitySelectActitiy activity = chooseCity(null, "北京市");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("北京市", shadowOf(activity).getResultIntent().getStringExtra("city"));
        assertEquals("北京市", AreaUtils.getCurrentSelectCity());
        // Choosing Beijing stores its city code "2" alongside the name.
        assertEquals("2", AreaUtils.getCurrentSelectCityCode());
        // The warehouse switches asynchronously after the choice, hence the wait; the helper then
        // reports the same VIP_BJ key.
        await(() -> "VIP_BJ".equals(AppConfig.WAREHOUSE_KEY));
        assertEquals("VIP_BJ", WareHouseHelper.getWareHouseKey(activity));

        // A fresh picker lists recent cities in a row of type 1 whose data is a CityModel; if
        // several such rows exist, the last one is kept.
        ListView again = ((StickyListHeadersListView) Robolectric.buildActivity(NewCitySelectActitiy.class).setup().get()
                .findViewById(R.id.list)).getWrappedList();
        Object recent = null;
        for (int i = 0; i < again.getAdapter().getCount(); i++)
            if (again.getAdapter().getItem(i) instanceof CityItemData && ((CityItemData) again.getAdapter().getItem(i)).getType() == 1)
                recent = ((CityItemData) again.getAdapter().getItem(i)).getData();
        assertEquals(Arrays.asList("北京市"), ((CityModel) recent).getNames());
    }

    /** The goods rows the cart screen shows once it holds this many rows (a supplier's header and its goods). */
    private static List<String> cartScreen(int rows) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // enterCart records the launch on the application, and the cart screen is built from that
        // recorded intent.
        Cart.enterCart(app);
        ListView goods = (ListView) Robolectric.buildActivity(CartMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(R.id.cart_goods_lv);
        // Counting rows includes the supplier header, so one item gives 2 rows; texts() then keeps
        // only the goods rows that have a product name.
        await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == rows);
        return texts(goods, R.id.cart_listitem_product_name_tv);
    }

    private static void addToCart(String sizeId) throws Exception {
        // Same holder-and-wait pattern as the cart reminder setup; only onSuccess is handled.
        Object[] done = {null};
        Cart.addToCart(RuntimeEnvironment.getApplication(), sizeId, "1", new VipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                done[0] = result;
            }
        });
        await(() -> done[0] != null);
    }

    @Test
    public void afterAWarehouseChangeTheMainPagesCartHoldsThatWarehousesGoods() throws Exception {
        LoginActivityTest.login("13800138000", "demo123");
        await(Session::isLogin);
        addToCart("60001"); // 澜图 双排扣风衣, in Guangzhou's warehouse
        ActivityController<MainPageFragmentActivity> main = Robolectric.buildActivity(MainPageFragmentActivity.class).setup();
        // The Guangzhou cart id is kept so the test can tell when a different cart is in use and
        // when the original comes back.
        String guangzhou = Cart.getCartId();
        try {
            chooseCity(null, "北京市");
            // A new, empty cart id (skuCount "0") shows the cart moved with the warehouse to
            // Beijing.
            await(() -> Cart.getCartId() != null && !guangzhou.equals(Cart.getCartId()));
            assertEquals("0", Cart.getCartDetail().skuCount);
            addToCart("60012");
            assertEquals(Arrays.asList("小考拉 纯棉T恤"), cartScreen(2));

            chooseCity(null, "广州市");
            // Going back to Guangzhou restores the first cart id and its original item.
            await(() -> guangzhou.equals(Cart.getCartId()));
            assertEquals(Arrays.asList("澜图 双排扣风衣"), cartScreen(2));
        } finally {
            // The main page and the stored user are cleared even on failure, so the logged-in
            // state does not carry into other tests.
            main.destroy();
            YWUserEntityKeeper.clear();
        }
    }

    @Test
    public void cityChosenFromTheDrawerIsNoticedAndShownOnTheDrawerAndTheHomeFeed() throws Exception {
        ActivityController<MainPageFragmentActivity> controller = Robolectric.buildActivity(MainPageFragmentActivity.class).setup();
        MainPageFragmentActivity main = controller.get();
        main.findViewById(R.id.menu_city).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        NewCitySelectActitiy cities = chooseCity(request, "北京市");
        // The picker's result is handed back to the main page as the system would deliver it for
        // the drawer's request.
        shadowOf(main).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        ViewGroup notices = (ViewGroup) main.findViewById(R.id.content_placeholder);
        // The first child of the content placeholder carries the switch notice for the new city.
        assertEquals("已成功切换至北京市", ((TextView) notices.getChildAt(0)).getText().toString());
        TextView label = (TextView) main.findViewById(R.id.menu_city);
        // The drawer label is formatted with "北京", without the trailing 市, and updates
        // asynchronously, hence the wait.
        await(() -> label.getText().toString().equals(main.getString(R.string.menu_city_txt, "北京")));
        assertEquals(main.getString(R.string.menu_city_txt, "北京"), label.getText().toString());
        // The home feed sits in the fragment tagged "0" and is refilled with Beijing's stores once
        // the city changes.
        ListView feed = main.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.home_content);
        await(() -> texts(feed, R.id.home_info_stroe_name).equals(Arrays.asList("北岭 三里屯店")));
        assertEquals(Arrays.asList("北岭 三里屯店"), texts(feed, R.id.home_info_stroe_name));
        controller.destroy();
    }
}
