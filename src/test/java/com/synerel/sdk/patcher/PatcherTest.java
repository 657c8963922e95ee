/*
 * Publishes a hot patch on the stub server whose advertised checksum does not match its bytes,
 * starts the patcher, and waits until the server has counted three downloads of patch 7. It then
 * asserts that no copy of the patch was left in either the external or the internal cache, so a
 * patch that fails its check is never kept. Finally it calls MD5PatchVerifier directly with the
 * real digest of the same bytes and with the wrong one.
 */
package com.synerel.sdk.patcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalsalia.sdk.util.SdkConfig;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.patcher.impl.MD5PatchVerifier;
import com.synerel.sdk.patcher.model.entity.PatchInfo;
import com.synerel.sdk.patcher.model.request.PatcherParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import stubserver.SettingsWebApi;
import stubserver.StubServer;

/** The hot patch fetched from the server is checked before it is installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PatcherTest.App.class)
public class PatcherTest {
    /**
     * Runs the test under the SDK's BaseApplication instead of a bare Application, so the patcher
     * has the SDK's base application around it.
     */
    public static class App extends BaseApplication {
    }

    @Test
    public void patchWithAWrongMd5IsRefusedOnEachOfItsThreeTries() throws Exception {
        BaseConfig.DOMAIN = StubServer.ensureStarted();
        // Reset comes before publishing, so the download count read below belongs to this test's
        // patch.
        StubServer.reset();
        SdkConfig.self().setMid("device-1");
        byte[] body = "patch classes".getBytes("UTF-8");
        PatcherParam param = new PatcherParam();
        // The checksum is a fixed 32-hex value that is not the MD5 of body, so each download fails
        // verification.
        SettingsWebApi.publishPatch(7, param.app_version, body, "0123456789abcdef0123456789abcdef");

        PatcherConfig.initPatcher("1").startApplyPatches(param);
        // Polls up to 500 rounds of about 10 ms, idling the main looper so posted callbacks run,
        // until the server has seen three downloads; the sleep after it lets the last attempt
        // finish before the files are checked.
        for (int i = 0; i < 500 && SettingsWebApi.patchDownloads(7) < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Thread.sleep(200);
        Context context = RuntimeEnvironment.getApplication();
        // Exactly three: a fourth retry, or one fewer, would fail this assertion.
        assertEquals(3, SettingsWebApi.patchDownloads(7));
        assertFalse(new File(context.getExternalCacheDir(), "patches/7.apk").exists());

        assertFalse(new File(context.getCacheDir(), "patches/7.apk").exists());

        File file = File.createTempFile("patch", ".apk");
        Files.write(file.toPath(), body);
        PatchInfo patch = new PatchInfo();
        // The digest is uppercased, and the verifier still accepts it.
        patch.checksum = SettingsWebApi.md5(body).toUpperCase();
        assertTrue(new MD5PatchVerifier().verify(context, patch, file));
        patch.checksum = "0123456789abcdef0123456789abcdef";
        assertFalse(new MD5PatchVerifier().verify(context, patch, file));
    }
}
