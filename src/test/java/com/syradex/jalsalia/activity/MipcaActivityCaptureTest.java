/*
 * Drives the QR capture screen by handing it decoded results directly, with no camera: a known
 * shop code "7001" must bring a dialog titled with the brand and showing its offer, and an unknown
 * code "9999" a dialog asking for a brand store's code. Before each test the stub server is reset,
 * a GPS position fixed, the ringer silenced and a user token installed; after each test the JVM's
 * uncaught exception handler is put back.
 */
package com.syradex.jalsalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jalsalia.sdk.middleware.model.UserTokenResult;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.userdata_push.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Brand QR scan: a decoded shop code is looked up on the server and its brand's offer shown. */
@RunWith(RobolectricTestRunner.class)
public class MipcaActivityCaptureTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /**
     * Read when the test instance is built, before the activity exists, so it holds the handler
     * from before the screen installs the app's one.
     */
    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    /** The old screens' base installs the app's crash handler, which ends the process; later tests keep the JVM's. */
    @After
    public void restoreCrashHandler() throws InterruptedException {
        Thread.sleep(200);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    @Before
    public void reset() {
        StubServer.reset();
        // Located at the shop; a silent phone, so the scanner only vibrates.
        AreaUtils.setmGspLat("23.1320");
        AreaUtils.setmGspLng("113.3225");
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // A token with an id and user id is installed, so the screen runs as a logged-in user.
        UserTokenResult token = new UserTokenResult();
        token.setTokenId("token");
        token.setUserId("100001");
        UserInfoManager.getInstance().setUserToken(token);
    }

    /**
     * Feeds the text to handleDecode as a QR result with no raw bytes or points and no bitmap,
     * then polls up to 200 times at 20 ms, idling the main looper, until a new dialog appears; if
     * none appears in about 4 s it returns whatever dialog was latest.
     */
    private static AlertDialog scan(MipcaActivityCapture screen, String code) throws Exception {
        // Remembering the earlier dialog lets the second scan wait for its own dialog instead of
        // returning the first one at once.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void shopCodeShowsBrandOfferAndUnknownCodeAsksForStoreCode() throws Exception {
        MipcaActivityCapture screen = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
        AlertDialog found = scan(screen, "7001");
        // Title and message are the brand and offer the stub server gives for shop 7001.
        assertEquals("全场3.5折起", ((TextView) found.findViewById(android.R.id.message)).getText().toString());
        assertEquals("澜图", shadowOf(found).getTitle().toString());
        AlertDialog unknown = scan(screen, "9999");
        // startsWith, because the message continues after this prompt.
        assertTrue(((TextView) unknown.findViewById(android.R.id.message)).getText().toString().startsWith("请扫描品牌门店的二维码"));
    }
}
