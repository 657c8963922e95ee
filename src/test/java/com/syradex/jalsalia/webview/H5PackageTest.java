/*
 * Starts the welcome screen with external storage mounted and polls until the H5 index page exists
 * under the path the web screens read. It then checks that this path is the www folder under the
 * SD-card host path, and that the page holds the server's version.
 */
package com.syradex.jalsalia.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.syradex.jalsalia.TestAppContent;
import com.syradex.jalsalia.ui.activity.WelcomeActivity;
import com.syradex.jalsalia.util.PerfersUtils;
import com.synerel.sdk.cordova.utils.H5FileDirManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** At start the newer H5 package on the server is fetched and unzipped where the web screens read pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContent.class)
public class H5PackageTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Test
    public void newerH5PackageIsUnzippedIntoTheWwwFolder() throws Exception {
        StubServer.reset();
        PerfersUtils.setGuide(true);
        // Mounted storage is the case here; StartPackagesTest covers the unmounted one, where
        // pages go to the files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        File page = null;
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each round.
        for (int i = 0; i < 500 && (page == null || !page.exists()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            // The file is rebuilt from getHtmlPath every round, so the loop ends as soon as the
            // current path holds index.html.
            page = new File(H5FileDirManager.getHtmlPath(), "index.html");
        }
        // The page must sit under the SD-card host path's www folder.
        assertEquals(new File(H5FileDirManager.getHtmlSdCardHostPath(), "www/index.html"), page);
        assertEquals("<html><body>H5 1.1</body></html>", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
    }
}
