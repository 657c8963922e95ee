/*
 * Drives the brand screens under Robolectric against a local stub HTTP server. It covers the
 * lettered brand list and keyword search, the brand detail page with its tabs, promotion and story
 * screens, favouriting brands and activities, the nearest store's map, and the login path when
 * logged out. Each test starts a screen, waits with the shared await helper for the stub server's
 * data to reach the views, then asserts on those views and on the intents the app starts. The
 * server is started once per class and reset before every test. started() consumes recorded
 * launches oldest first, so it must follow the action that opens a screen, in launch order.
 */
package com.syradex.jalsalia.brand;

import static com.syradex.jalsalia.ui.fragment.NewHomeFragemntTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandActivityDetailsActivity;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandDetailActivity;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandPromotionActivity;
import com.syradex.jalsalia.brand.detail.ui.activity.BrandStoryActivity;
import com.syradex.jalsalia.brand.ui.activity.BrandListActivity;
import com.syradex.jalsalia.brand.ui.activity.MyFavorActivity;
import com.syradex.jalsalia.brand.ui.adapter.ContentAdapter;
import com.syradex.jalsalia.brand.ui.adapter.FavorActivityListAdapter;
import com.syradex.jalsalia.brand.ui.adapter.FocusBrandsListAdapter;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.session.ui.activity.LoginActivityTest;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.store.ui.activity.StoreMapDetailActivity;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.syradex.jalsalia.widget.StickyHeaderListView.StickyListHeadersListView;
import com.syradex.jalsalia.widget.ToolbarCustomButton;
import com.synerel.sdk.session.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BrandTest {
    private static String server;
    private Application app;

    @BeforeClass
    public static void startServer() {
        server = StubServer.ensureStarted();
    }

    /**
     * AppConfig.WAREHOUSE_KEY is a static that the city picker tests change (to VIP_BJ, for one),
     * so each test puts it back to VIP_NH along with a fresh stub server.
     */
    @Before
    public void reset() {
        StubServer.reset();
        AppConfig.WAREHOUSE_KEY = "VIP_NH";
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads JSON from the stub server directly, not through the app, so a test can check what the
     * server recorded; for example the praise test reads data.likeCount for postId 8001 and
     * expects 13. A reply that is not a JSON object makes getAsJsonObject throw.
     */
    private static JsonObject call(String pathAndQuery) throws Exception {
        return new JsonParser().parse(new InputStreamReader(new URL(server + pathAndQuery).openStream(), "UTF-8")).getAsJsonObject();
    }

    private static void login() throws Exception {
        LoginActivityTest.login("13800138000", "demo123");
        // The login finishes asynchronously; the assertTrue fails the test here if the session is
        // still logged out after waiting, rather than in a later favourite step.
        await(Session::isLogin);
        assertTrue(Session.isLogin());
    }

    /** Builds the activity the app just started. */
    private <T extends Activity> ActivityController<T> started(Class<T> type) {
        // Takes the oldest launch not yet consumed from the application's record; if nothing was
        // started this is null and the next line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Checking the class name makes an unexpected screen fail here instead of in a later cast
        // or view lookup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() carries the activity through create, start and resume, so its views exist when
        // it is returned.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The toolbar's custom buttons in the order the screen added them. */
    private static List<ToolbarCustomButton> toolbarButtons(android.support.v7.widget.Toolbar toolbar) {
        List<ToolbarCustomButton> out = new ArrayList<>();
        // Only direct children are scanned, so a button nested in another layout inside the
        // toolbar is not listed. Tests index into the result: 1 is the favourite button, 2 the
        // praise button on the activity details screen.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ToolbarCustomButton) out.add((ToolbarCustomButton) toolbar.getChildAt(i));
        return out;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Depth-first in child order: a hidden TextView is dropped, but a ViewGroup's children are
        // visited whatever its visibility; the brand tab strip gives ["品牌活动", "品牌图集", "品牌特卖"].
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The list of the favourites page whose adapter is of the given type, once the pager has built it. */
    private static ListView favourites(ViewPager pager, Class<?> adapterType) throws Exception {
        // A one-element array lets the lambda hand out the list it finds; if several pages match,
        // the last in child order wins.
        ListView[] found = new ListView[1];
        // Polls until the pager has created a page whose R.id.listview carries an adapter of the
        // requested type, since the page may not exist yet when the favourites screen opens.
        await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView list = pager.getChildAt(i).findViewById(R.id.listview);
                if (list != null && adapterType.isInstance(list.getAdapter())) found[0] = list;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Each row is inflated through getView with no recycled view; a null adapter yields an
        // empty list, and a row without the id throws NullPointerException.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            out.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
        return out;
    }

    @Test
    public void listShowsTheBrandsUnderTheirLettersAndSearchFindsOneByKeyword() throws Exception {
        BrandListActivity activity = Robolectric.buildActivity(BrandListActivity.class, new Intent(app, BrandListActivity.class)).setup().get();
        StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.list);
        // Waiting for exactly four rows makes sure the whole brand list has loaded before the
        // headers are read.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        ContentAdapter adapter = (ContentAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            shown.add(((TextView) adapter.getHeaderView(i, null, list)).getText() + " "
                    + ((TextView) adapter.getView(i, null, list).findViewById(R.id.text)).getText());
        assertEquals(Arrays.asList("B 北岭", "L 澜图 LANTU", "Q 青禾 VERDANT", "X 小考拉 KOALA KIDS"), shown);

        activity.findViewById(R.id.go_search_layout).performClick();
        ((EditText) activity.findViewById(R.id.edt_search)).setText("north");
        ListView results = (ListView) activity.findViewById(R.id.mainlist);
        await(() -> results.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("NORTHPEAK 北岭"), rows(results, R.id.text));

        // The click goes to row 0; the launch must carry brand_id as a long, 2002, for the detail
        // screen.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BrandDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2002L, detail.getExtras().getLong("brand_id"));
    }

    /** A turned screen keeps the list and search pages the system restored instead of adding two more. */
    @Test
    public void turningTheBrandListKeepsItsTwoPages() throws Exception {
        ActivityController<BrandListActivity> controller = Robolectric.buildActivity(BrandListActivity.class, new Intent(app, BrandListActivity.class)).setup();
        // recreate() tears the activity down and rebuilds it from its saved state; exactly 2
        // fragments means the restored list and search pages were reused, not joined by two new
        // ones.
        controller.recreate();
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
        StickyListHeadersListView list = (StickyListHeadersListView) controller.get().findViewById(R.id.list);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void detailShowsTheBrandAndItsTabsAndAFavouriteIsKeptAndListed() throws Exception {
        // Logging in first makes the favourite button talk to the server instead of opening the
        // login screen, as the logged-out test shows.
        login();
        // Any activity can host the launch; 2001 is the brand id and the other strings are passed
        // through, after which started() picks up the detail screen.
        BrandDetailCreator.getBrandDetailFlow().enterBrandActivity(Robolectric.buildActivity(Activity.class).setup().get(), 2001L, "澜图", "1001", "5");
        BrandDetailActivity detail = started(BrandDetailActivity.class).get();
        TextView name = (TextView) detail.findViewById(R.id.brand_name);
        await(() -> name.getText().length() > 0);
        // The name view runs the Chinese and English names together with no space.
        assertEquals("澜图LANTU", name.getText().toString());
        assertEquals("澜图 春装上新", ((TextView) detail.findViewById(R.id.brand_promotion)).getText().toString());
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("品牌活动", "品牌图集", "品牌特卖"), texts(detail.findViewById(R.id.brand_tab)));
        // Each click launches another screen, taken by started() in the order clicked: promotion
        // first, then story.
        detail.findViewById(R.id.brand_promotion_layout).performClick();
        BrandPromotionActivity promotion = started(BrandPromotionActivity.class).get();
        assertEquals("全场3.5折起", ((TextView) promotion.findViewById(R.id.brand_rule_description_vaule)).getText().toString());
        assertEquals(Arrays.asList("春装上新", "会员专享"), texts(promotion.findViewById(R.id.promtion_subs_layout)));
        detail.findViewById(R.id.brnad_context_header_layout).performClick();
        assertEquals("澜图LANTU", ((TextView) started(BrandStoryActivity.class).get().findViewById(R.id.story_brand_name)).getText().toString());

        ToolbarCustomButton fav = toolbarButtons(detail.mToolbar).get(1);
        fav.performClick();
        // The favourite button turns selected only once the server answers, so the test waits for
        // it.
        await(fav::isSelected);
        assertTrue(fav.isSelected());

        // FAVOR_BRAND opens the favourites screen on its brand page, whose list uses
        // FocusBrandsListAdapter.
        BrandCreator.getBrandFlow().enterMyfavorActivity(detail, MyFavorActivity.FAVOR_BRAND);
        ActivityController<MyFavorActivity> favor = started(MyFavorActivity.class);
        ListView brands = favourites((ViewPager) favor.get().findViewById(R.id.container_viewpager), FocusBrandsListAdapter.class);
        await(() -> brands.getAdapter().getCount() == 1);
        // Favourite rows put the English name first: "LANTU 澜图".
        assertEquals(Arrays.asList("LANTU 澜图"), rows(brands, R.id.brand_name));

        fav.performClick();
        await(() -> !fav.isSelected());
        // Pausing and resuming the favourites screen takes it through onResume; the list must then
        // fall to zero, so the favourites are fetched again from the server on resume.
        favor.pause().resume();
        await(() -> brands.getAdapter().getCount() == 0);
        assertEquals(0, brands.getAdapter().getCount());
    }

    /** On a first start no city is chosen yet, and the nearest store's map opens all the same. */
    @Test
    public void nearestStoreOpensItsMapOnAFirstStart() throws Exception {
        // Setting up the main page starts locating; the wait holds until a GPS city is known,
        // while no city has been chosen yet.
        ActivityController<MainPageFragmentActivity> main = Robolectric.buildActivity(MainPageFragmentActivity.class).setup();
        await(() -> !AreaUtils.getmGspCity().isEmpty());
        BrandDetailCreator.getBrandDetailFlow().enterBrandActivity(main.get(), 2001L, "澜图", "1001", "5");
        BrandDetailActivity detail = started(BrandDetailActivity.class).get();
        // A filled store address means the nearest store has loaded and its layout can be tapped.
        await(() -> ((TextView) detail.findViewById(R.id.store_address)).getText().length() > 0);
        detail.findViewById(R.id.near_stroe_layout).performClick();
        StoreMapDetailActivity map = started(StoreMapDetailActivity.class).get();
        assertEquals("广州市天河区天河路208号", ((TextView) map.findViewById(R.id.address)).getText().toString());
        // Destroying the main page keeps it from lingering into later tests.
        main.destroy();
    }

    @Test
    public void favouritingWhileLoggedOutTakesTheLoginPath() throws Exception {
        BrandDetailCreator.getBrandDetailFlow().enterBrandActivity(Robolectric.buildActivity(Activity.class).setup().get(), 2001L, "澜图", "1001", "5");
        BrandDetailActivity detail = started(BrandDetailActivity.class).get();
        await(() -> ((TextView) detail.findViewById(R.id.brand_name)).getText().length() > 0);

        // With no login, the favourite button opens LoginActivity and stays unselected.
        toolbarButtons(detail.mToolbar).get(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(toolbarButtons(detail.mToolbar).get(1).isSelected());
    }

    @Test
    public void praisingAnActivityRaisesItsCountAndItsFavouriteIsListed() throws Exception {
        login();
        // Opens the details of activity post "8001" straight from the application context.
        BrandDetailCreator.getBrandDetailFlow().enterBrandActivityDetailsActivity(app, "8001", "1001", "1");
        BrandActivityDetailsActivity activity = started(BrandActivityDetailsActivity.class).get();
        TextView title = (TextView) activity.findViewById(R.id.brand_activity_details_title);
        await(() -> title.getText().length() > 0);
        assertEquals("澜图春季新品发布", title.getText().toString());

        List<ToolbarCustomButton> buttons = toolbarButtons(activity.mToolbar);
        ToolbarCustomButton praise = buttons.get(2), fav = buttons.get(1);
        praise.performClick();
        await(praise::isSelected);
        // The praise button's own text shows the new count, 13, and the server's record for post
        // 8001 agrees.
        assertEquals("13", praise.getCustomTextView().getText().toString());
        assertEquals(13, call("/neptune/activity/detail/v1?postId=8001").getAsJsonObject("data").get("likeCount").getAsInt());

        fav.performClick();
        await(fav::isSelected);
        // FAVOR_ACTIVITY makes the favourites screen open on page 1, the activity page using
        // FavorActivityListAdapter.
        BrandCreator.getBrandFlow().enterMyfavorActivity(activity, MyFavorActivity.FAVOR_ACTIVITY);
        MyFavorActivity favor = started(MyFavorActivity.class).get();
        ViewPager pager = (ViewPager) favor.findViewById(R.id.container_viewpager);
        assertEquals(1, pager.getCurrentItem());
        ListView activities = favourites(pager, FavorActivityListAdapter.class);
        await(() -> activities.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("澜图春季新品发布"), rows(activities, R.id.main_title));
    }
}
