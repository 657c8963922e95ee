/*
 * Runs the welcome screen with external storage reported unmounted, then waits until the stored
 * city and H5 versions match the server's constants. It then checks two things: the H5 pages were
 * written under the app's files directory, and the downloaded city database can serve a city to
 * the city picker. The server is started once per class. It is reset before the welcome screen is
 * built, so the start's requests meet it in its reset state.
 */
package com.syradex.jalsalia.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;
import android.widget.ListView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.TestAppContent;
import com.syradex.jalsalia.model.entity.CityItemData;
import com.syradex.jalsalia.model.result.CityInfo;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.ui.fragment.NewHomeFragemntTest;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.widget.StickyHeaderListView.StickyListHeadersListView;
import com.synerel.sdk.cordova.utils.H5FileDirManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.SettingsWebApi;
import stubserver.StubServer;

/** With no external storage the start fetches the server's newer H5 and city packages into the app's own files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContent.class)
public class StartPackagesTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void startUnpacksTheNewerH5PagesAndCityDatabase() throws Exception {
        StubServer.reset();
        PerfersUtils.setGuide(true);
        // Unmounted storage is the case under test: the H5 path asserted below is then under
        // getFilesDir, not the SD-card host path that H5PackageTest checks with storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Both version preferences must equal the server's constants. await gives up without
        // failing after its retry limit, so a timeout shows up as the assertions below failing.
        NewHomeFragemntTest.await(() -> SettingsWebApi.CITY_VERSION.equals(PerfersUtils.getCityVersion())
                && SettingsWebApi.H5_VERSION.equals(com.synerel.sdk.cordova.utils.PerfersUtils.getHtml5Version()));

        Context app = RuntimeEnvironment.getApplication();
        File www = new File(app.getFilesDir(), "www");
        assertEquals(www.getPath(), H5FileDirManager.getHtmlPath());
        assertEquals("<html><body>H5 1.1</body></html>", new String(Files.readAllBytes(new File(www, "index.html").toPath()), "UTF-8"));

        // choosing a city looks it up in the database: Hangzhou is only in the server's package
        NewCitySelectActitiy select = Robolectric.buildActivity(NewCitySelectActitiy.class).setup().get();
        // The sticky-header widget wraps an ordinary ListView; the adapter rows and the click are
        // taken from that wrapped list.
        ListView list = ((StickyListHeadersListView) select.findViewById(R.id.list)).getWrappedList();
        // Returns the adapter position of the Hangzhou row, or -1 until the list holds it. Header
        // rows and rows without a CityInfo are passed over by the instanceof checks.
        Callable<Integer> hangzhou = () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object row = list.getAdapter().getItem(i);
                if (row instanceof CityItemData && ((CityItemData) row).getData() instanceof CityInfo
                        && "杭州市".equals(((CityInfo) ((CityItemData) row).getData()).cityName)) return i;
            }
            return -1;
        };
        NewHomeFragemntTest.await(() -> hangzhou.call() >= 0);
        // The position is looked up again at click time rather than reused from the await, so the
        // click hits the current adapter's row.
        list.performItemClick(null, hangzhou.call(), 0);
        NewHomeFragemntTest.await(select::isFinishing);
        // The code and province can only come from the city database, since this city is found
        // only in the server's package.
        assertEquals("383", AreaUtils.getCurrentSelectCityCode());
        assertEquals("浙江省", AreaUtils.getProvince());
    }
}
