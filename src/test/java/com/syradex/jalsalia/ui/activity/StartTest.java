/*
 * Drives the app's start-up screens against the stub server. The welcome screen leads to the
 * guide, the splash ad or the main page; the tests also cover the no-network view, the
 * located-city prompt with its warehouse change, the update prompt, the daily pop-up ad and the
 * drawer's entries after login. Static helpers poll for the next started activity, open it after
 * checking its target class, and search view trees and shown dialogs for visible text. Each test
 * begins with a reset server, the guide unseen and the city-selection time at zero. The main page
 * held in mainPage is destroyed after each test and the user cleared. Tests that change static
 * state (AreaUtils, AppConfig, the jalsalia.location property) put it back in finally blocks.
 */
package com.syradex.jalsalia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.TestAppContent;
import com.syradex.jalsalia.advertise.model.entity.AdvertisementItem;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.ui.fragment.NewHomeFragemntTest;
import com.syradex.jalsalia.control.LocationManager;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.session.ui.activity.LoginActivityTest;
import com.syradex.jalsalia.ui.adapter.GuideAdapter;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.util.PerfersUtils;
import com.synerel.sdk.warehouse.WareHouseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContent.class)
public class StartTest {

    /**
     * The latest main page a test built, kept so close() and openMainPageAt can destroy it; null
     * when the test built none.
     */
    private ActivityController<MainPageFragmentActivity> mainPage;

    /** Closes the main page, whose fragments would otherwise stay registered for later tests' logins, and logs out. */
    @After
    public void close() {
        if (mainPage != null) mainPage.destroy();
        YWUserEntityKeeper.clear();
    }

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void resetState() {
        StubServer.reset();
        PerfersUtils.setGuide(false);
        PerfersUtils.setSelectCityTime(0);
    }

    /** Lets the main looper's clock run until the activity starts the next screen. */
    static Intent next(Activity activity) throws InterruptedException {
        // At most 400 rounds of 50 ms looper time, about 20 seconds of simulated clock. The real
        // 10 ms sleeps give background threads time to post their results. Null means no screen
        // was started.
        for (int i = 0; i < 400; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Fails unless the intent targets the expected class, then builds that activity from the
     * intent through to its resumed, visible state.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Depth-first search for a shown TextView with exactly this text, returning the first match in
     * child order or null. contentEquals compares with any CharSequence, spanned text included.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static View dialogButton(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) { // the newest first: pages closed earlier leave theirs
            Dialog d = shown.get(i);
            // Dialogs that are no longer showing are skipped, so a button in a dismissed dialog is
            // never returned.
            View found = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageEntersTheMainPage() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With the guide unseen, the welcome screen must start the guide and finish itself.
        NewGuideActivity guide = open(NewGuideActivity.class, next(welcome));
        assertTrue(welcome.isFinishing());

        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        // Jumps to index 3 without animation. The idle lets the pager create that page's fragment,
        // so its view exists for the click below.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        ((GuideAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.guide_enter_btn).performClick();
        assertEquals(MainPageFragmentActivity.class.getName(), next(guide).getComponent().getClassName());
        // Entering from the guide records it as seen, which routes later starts to the splash ad.
        assertTrue(PerfersUtils.hasGuided());
    }

    @Test
    public void laterStartShowsTheServersSplashAdAndSkipGoesToTheMainPage() throws Exception {
        // Marks the guide as seen, so the welcome screen goes to the splash ad instead.
        PerfersUtils.setGuide(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent intent = next(welcome);
        AdStartActivity ad = open(AdStartActivity.class, intent);
        // The ad item travels as a serializable extra; its banner id must be the one the server
        // serves.
        assertEquals("101", ((AdvertisementItem) intent.getSerializableExtra(AdStartActivity.GET_ADLIST)).bannerid);

        ad.findViewById(R.id.ad_start_btn).performClick();
        // Skip starts the main page straight from the click, so no polling is needed here.
        assertEquals(MainPageFragmentActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void startWithoutNetworkShowsTheNoNetworkView() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection at all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNotNull(find(welcome.getWindow().getDecorView(), app.getString(R.string.no_network_connect)));
        // Fifteen seconds of looper time pass without the welcome screen starting any screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    /** Takes a new fix at the given place ("lat,lng,province,city,district") and opens the main page on it. */
    private MainPageFragmentActivity openMainPageAt(String place) throws Exception {
        // Set before the location manager is cleared and re-initialised, so the new fix is taken
        // at this place. Each caller clears the property in its finally block.
        System.setProperty("jalsalia.location", place);
        LocationManager.getInstance().clearLocation();
        // main pages of earlier tests still wait for a fix: the city prompt is theirs otherwise
        Field waiting = LocationManager.class.getDeclaredField("mListeners");
        // Reflection reaches the private listener list so it can be emptied before the new fix is
        // requested.
        waiting.setAccessible(true);
        ((List<?>) waiting.get(LocationManager.getInstance())).clear();
        LocationManager.getInstance().initLoaction();
        // Waits until the GPS city equals the fourth comma field, for example 上海市 in the Shanghai
        // string. The page is built only after that, so it starts on the new fix.
        NewHomeFragemntTest.await(() -> place.split(",")[3].equals(AreaUtils.getmGspCity()));
        // Only one main page is kept alive at a time: the previous one is destroyed before the
        // next is built.
        if (mainPage != null) mainPage.destroy();
        MainPageFragmentActivity main = (mainPage = Robolectric.buildActivity(MainPageFragmentActivity.class).setup()).get();
        // One second of looper time lets the new page's posted start-up work run before the caller
        // inspects its dialogs and views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void mainPageShowsTheDrawerAndOffersTheLocatedCity() throws Exception {
        try {
            PerfersUtils.setSelectCityTime(0); // its preferences outlive each test's application
            // The chosen city differs from the Shanghai fix below, which is the condition for
            // being offered the located city.
            AreaUtils.setCurrentSelectCity("广州市");
            MainPageFragmentActivity main = openMainPageAt("31.2304,121.4737,上海市,上海市,黄浦区,南京东路");
            ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
            shadowOf(Looper.getMainLooper()).idle();
            View drawer = main.findViewById(R.id.navigation);
            // Each label must be found as shown text inside the drawer; the label itself is the
            // failure message.
            for (int id : new int[]{R.string.home_title, R.string.title_nearby, R.string.my_youcode, R.string.my_order,
                    R.string.my_favor, R.string.youwu_setting, R.string.youwu_login_tip}) {
                assertNotNull(main.getString(id), find(drawer, main.getString(id)));
            }
            // Confirming switches to the located city. The drawer label updates later, hence the
            // await that follows.
            dialogButton(main.getString(R.string.confirm)).performClick();
            TextView city = (TextView) drawer.findViewById(R.id.menu_city);
            NewHomeFragemntTest.await(() -> city.getText().toString().equals(main.getString(R.string.menu_city_txt, "上海")));
            assertEquals(main.getString(R.string.menu_city_txt, "上海"), city.getText().toString());
        } finally {
            System.clearProperty("jalsalia.location");
        }
    }

    /** With no city chosen, only a fix away from the default city is offered; taking it moves the warehouse and the sale block there. */
    @Test
    public void firstStartOffersALocatedCityAwayFromTheDefaultAndTakesItsWarehouse() throws Exception {
        Field chosen = AreaUtils.class.getDeclaredField("mCurrentCity");
        chosen.setAccessible(true);
        chosen.set(null, null); // a first start: no city chosen yet
        SaleCreator.getSaleController().init(); // as the start screen does: a warehouse change reloads the sale block
        try {
            MainPageFragmentActivity main = openMainPageAt("23.1291,113.3270,广东省,广州市,天河区");
            // The first fix is in Guangzhou, the default city, so no change prompt appears and no
            // city gets chosen.
            assertNull(dialogButton(main.getString(R.string.change_to_location_city_format, "广州市")));
            assertNull(AreaUtils.getCurrentSelectCity()); // the fix chooses none
            // A second fix in Beijing rebuilds the main page, which this time offers Beijing.
            main = openMainPageAt("39.932,116.453,北京市,北京市,朝阳区");
            assertNotNull(dialogButton(main.getString(R.string.change_to_location_city_format, "北京市")));
            dialogButton(main.getString(R.string.confirm)).performClick();
            // The static warehouse key changes only after confirming. WareHouseHelper must then
            // report the same key for the activity.
            NewHomeFragemntTest.await(() -> "VIP_BJ".equals(AppConfig.WAREHOUSE_KEY));
            assertEquals("VIP_BJ", WareHouseHelper.getWareHouseKey(main));
            ListView feed = main.getSupportFragmentManager().findFragmentByTag("0").getView().findViewById(R.id.home_content);
            // The home fragment under tag "0" must reload its sale block to the Beijing
            // warehouse's single brand.
            NewHomeFragemntTest.await(() -> NewHomeFragemntTest.texts(feed, R.id.home_sale_brandname).equals(Arrays.asList("小考拉童装专场")));
            assertEquals(Arrays.asList("小考拉童装专场"), NewHomeFragemntTest.texts(feed, R.id.home_sale_brandname));
        } finally {
            System.clearProperty("jalsalia.location");
            // Restores the static city, province and warehouse key that the other tests rely on,
            // since they outlive this test.
            AreaUtils.setCurrentSelectCity("广州市");
            AreaUtils.setProvice("广东省");
            AppConfig.WAREHOUSE_KEY = "VIP_NH";
        }
    }

    @Test
    public void olderInstalledVersionIsPromptedToUpdate() throws Exception {
        PerfersUtils.setGuide(true);
        // An installed version below the server's 1.0.0, here 0.9.0, makes the main page prompt
        // for the update.
        AppConfig.APP_VERSION = "0.9.0";
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNotNull(next(welcome));
        // Assigned to mainPage so close() destroys it after the test.
        MainPageFragmentActivity main = (mainPage = Robolectric.buildActivity(MainPageFragmentActivity.class).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
        dialogButton(main.getString(R.string.label_lkupdate)).performClick();
        Intent update = shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        // The update screen receives the server's version string in the "version" extra.
        assertEquals("1.0.0", update.getStringExtra("version"));
    }

    /** Not on the first start after install, then once a day. */
    @Test
    public void mainPageShowsTheServersPopUpAdOnceADay() throws Exception {
        // Three main pages are built in turn, each destroyed before the next. Only the second
        // start, index 1, shows the pop-up; the first and third do not.
        for (int start = 0; start < 3; start++) {
            if (mainPage != null) mainPage.destroy();
            View ad = (mainPage = Robolectric.buildActivity(MainPageFragmentActivity.class).setup()).get().findViewById(R.id.main_ad_window_layout);
            int[] ticks = {0};
            // Waits until the ad shows or 100 polls pass. The counter sits in an array because a
            // lambda can only read effectively final locals, though it may change an array
            // element.
            NewHomeFragemntTest.await(() -> ad.getVisibility() == View.VISIBLE || ++ticks[0] > 100);
            assertEquals(start == 1 ? View.VISIBLE : View.GONE, ad.getVisibility());
        }
    }
    @Test
    public void drawerEntriesOpenTheirScreensAfterLogin() throws Exception {
        MainPageFragmentActivity main = (mainPage = Robolectric.buildActivity(MainPageFragmentActivity.class).setup()).get();
        // Orders need a user: without one, the click opens the login screen.
        main.findViewById(R.id.menu_order).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        LoginActivityTest.login("13800138000", "demo123");
        // After login, the pending order click goes on to its screen. peek leaves the intent in
        // place for the get on the next line.
        NewHomeFragemntTest.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".MyOrderActivity"));
        // Now logged in, favourites and settings start their screens at once.
        main.findViewById(R.id.menu_focus).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".MyFavorActivity"));
        main.findViewById(R.id.menu_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
