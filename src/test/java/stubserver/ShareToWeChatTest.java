/*
 * Robolectric tests of the share panel against the stub server. openPanel writes a 60×60 PNG logo
 * to the cache, starts a share through ShareAgentCreator's controller and builds
 * ShareAgentActivity from the intent that call recorded. Results arrive asynchronously, so each
 * test polls, idling the main looper and sleeping, until the value appears. Each wait is capped at
 * 500 rounds, and a value still missing after that fails the assertion or dereference that
 * follows.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalsalia.purchase.shareagent.R;
import com.jalsalia.purchase.shareagent.custom.ShareAgentCreator;
import com.jalsalia.purchase.shareagent.ui.activity.ShareAgentActivity;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.BaseConfig;
import com.syradex.jalsalia.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Sharing a brand to WeChat from the share panel reports the share status to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShareToWeChatTest.App.class)
public class ShareToWeChatTest {
    public static class App extends BaseApplication {
    }

    @Test
    public void sharingABrandToWeChatReportsTheShareStatus() throws Exception {
        BaseConfig.DOMAIN = StubServer.ensureStarted();
        // Clears the server's state so that tickets left by an earlier test cannot match the
        // status-0 search below.
        StubServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        ShareAgentActivity activity = openPanel(app);
        GridView grid = (GridView) activity.findViewById(R.id.share_gridview);
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) idle();
        // The panel is expected to offer five share targets once its adapter is set.
        assertEquals(5, grid.getAdapter().getCount());

        // Clicking position 0 is expected to start the WeChat flow, which yields the intent that
        // the next loop waits for and then feeds to WXEntryActivity.
        grid.performItemClick(null, 0, 0);
        Intent wx = null;
        for (int i = 0; i < 500 && wx == null; i++) {
            idle();
            wx = shadowOf(app).getNextStartedActivity();
        }
        // Only onCreate runs on WXEntryActivity, with the intent the click started.
        Robolectric.buildActivity(WXEntryActivity.class, wx).create();
        Map<String, Object> ticket = null;
        for (int i = 0; i < 500 && ticket == null; i++) {
            idle();
            // The ticket map is read under the Store.class lock because it can be written by other
            // threads while this poll runs.
            synchronized (Store.class) {
                // Takes a ticket whose status is 0. If several match, the last one iterated wins.
                for (Map<String, Object> t : Store.db.shareTickets.values()) if (Integer.valueOf(0).equals(t.get("status"))) ticket = t;
            }
        }
        assertEquals("1", ticket.get("shareType"));
        // After the share completes, the panel is expected to close itself.
        assertTrue(activity.isFinishing());
    }

    /** The scene's preview shows, also when the panel opens again with the scene already loaded. */
    @Test
    public void panelShowsTheScenesPreviewEachTimeItOpens() throws Exception {
        BaseConfig.DOMAIN = StubServer.ensureStarted();
        StubServer.reset();
        for (int open = 0; open < 2; open++) {
            // Each pass rewrites the same logo file and opens a fresh panel, so the second pass
            // finds the scene already loaded.
            ImageView preview = (ImageView) openPanel(RuntimeEnvironment.getApplication()).findViewById(R.id.preview_img);
            for (int i = 0; i < 500 && preview.getDrawable() == null; i++) idle();
            assertNotNull(preview.getDrawable());
        }
    }

    /** Shares a brand with a logo file as a brand screen does and opens the panel it starts. */
    private static ShareAgentActivity openPanel(Application app) throws Exception {
        File logo = new File(app.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The second text argument carries a bare '%' and an '&', so the share path has to handle
        // text that is not a valid URL escape.
        ShareAgentCreator.getShareController().startShare(app, "YOUR_SHARE_APP_ID", "a=Brand&b=-50%",
                logo.getAbsolutePath(), "http://share.example/#/brand/1", null);
        Intent panel = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ShareAgentActivity.class, panel).setup().get();
    }

    /**
     * Runs the queued main-thread work, then sleeps 10 ms so that work on other threads can post
     * its results before the next check.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
