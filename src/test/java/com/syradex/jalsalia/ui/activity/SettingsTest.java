/*
 * Covers sending feedback, browsing help-centre questions down to one answer, and downloading a
 * newer app package, all against the stub server. Each test opens screens from the settings screen
 * and follows the activity each one starts, waiting on server replies with a local await. Server
 * state is reset and the cached user cleared before every test, and SettingsWebApi both publishes
 * data for the app and records what it received.
 */
package com.syradex.jalsalia.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.TestAppContent;
import com.syradex.jalsalia.custom.StartUpCreator;
import com.syradex.jalsalia.customservice.ui.activity.ACSProblemListActivity;
import com.syradex.jalsalia.customservice.ui.activity.CustomServiceActivity;
import com.syradex.jalsalia.customservice.ui.activity.ProblemDetailActivity;
import com.syradex.jalsalia.model.entity.StartUpInfo;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.session.ui.activity.LoginActivityTest;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.session.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import stubserver.SettingsWebApi;
import stubserver.StubServer;

/** Settings: feedback, the help centre's question levels and the app update's download. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContent.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        StubServer.reset();
        YWUserEntityKeeper.clear();
    }

    /**
     * Unlike LoginActivityTest.await, this runs the main looper's due tasks without moving its
     * clock; it polls at most 500 times and returns without failing.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static NewFeedbackActivity sendFeedback(String text) throws Exception {
        // Sending feedback needs a logged-in user, so each feedback test logs in first.
        LoginActivityTest.login("13800138000", "demo123");
        await(Session::isLogin);
        SettingActivity settings = settings();
        settings.findViewById(R.id.layout_main_feedbook).performClick();
        NewFeedbackActivity feedback = StartTest.open(NewFeedbackActivity.class, StartTest.next(settings));
        ((EditText) feedback.findViewById(R.id.fd_content)).setText(text);
        // The send control is reached through the private imageView field, since it is clicked
        // directly here.
        java.lang.reflect.Field send = NewFeedbackActivity.class.getDeclaredField("imageView");
        send.setAccessible(true);
        ((View) send.get(feedback)).performClick();
        return feedback;
    }

    @Test
    public void feedbackFromTheSettingsScreenReachesTheServer() throws Exception {
        NewFeedbackActivity feedback = sendFeedback("发货太慢了");
        await(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        // The server recorded exactly one feedback, with the same text.
        assertEquals(Collections.singletonList("发货太慢了"), SettingsWebApi.feedback());
    }

    @Test
    public void feedbackOfOnlyEmojiIsCaughtAsEmpty() throws Exception {
        // Two surrogate pairs, that is two supplementary code points and no other text.
        NewFeedbackActivity feedback = sendFeedback("\uD83D\uDE00\uD83D\uDE00");
        shadowOf(Looper.getMainLooper()).idle();
        // This toast uses a custom view, so its text is read from the view and not with
        // getTextOfLatestToast.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(com.velrara.sdk.uilib.R.id.textView1);
        assertEquals(feedback.getString(R.string.feedback_send_msg_tip), toast.getText().toString());
        assertFalse(feedback.isFinishing());
        // Nothing was recorded, so the refusal happened before any request.
        assertTrue(SettingsWebApi.feedback().isEmpty());
    }

    @Test
    public void questionListOpensTheQuestionsDetail() throws Exception {
        SettingActivity settings = settings();
        settings.findViewById(R.id.layout_main_customservice).performClick();
        CustomServiceActivity help = StartTest.open(CustomServiceActivity.class, StartTest.next(settings));
        ListView levels = (ListView) help.findViewById(R.id.acs_content_listview);
        // Waits until the adapter holds rows beyond the list headers; the click then hits the
        // first real row, at position getHeaderViewsCount().
        await(() -> levels.getAdapter() != null && levels.getAdapter().getCount() > levels.getHeaderViewsCount());
        levels.performItemClick(null, levels.getHeaderViewsCount(), 0);

        ACSProblemListActivity list = StartTest.open(ACSProblemListActivity.class, StartTest.next(help));
        ListView questions = (ListView) list.findViewById(R.id.problem_listview);
        await(() -> questions.getAdapter() != null);
        // The stub server's level holds two questions.
        assertEquals(2, questions.getAdapter().getCount());
        questions.performItemClick(null, 1, 0);

        ProblemDetailActivity detail = StartTest.open(ProblemDetailActivity.class, StartTest.next(list));
        TextView answer = (TextView) detail.findViewById(R.id.acs_detail_item_content);
        await(() -> answer.getText().length() > 0);
        assertEquals("多久发货？", ((TextView) detail.findViewById(R.id.acs_detail_item_title)).getText().toString());
        assertEquals("支付成功后48小时内发货。", answer.getText().toString());
    }

    @Test
    public void newerVersionOnTheServerDownloadsThePackageForTheInstaller() throws Exception {
        // With external storage unmounted, the download goes to the app's files directory, where
        // the partial file below is placed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        SettingsWebApi.publishApp("9.9.9");
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        final StartUpInfo[] info = new StartUpInfo[1];
        StartUpCreator.getStartUpController().getStartUpInfo(new VipAPICallback() {
            @Override
            public void onSuccess(Object o) {
                info[0] = (StartUpInfo) o;
            }
        });
        await(() -> info[0] != null);
        // Stores the startup info that carries the published version, which the update screen
        // works from.
        AppContent.setStartUpInfo(info[0]);
        // an earlier download stopped part way; this server ignores the range and sends the whole file
        Files.write(Paths.get(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "youwu9.9.9.apk.tmp"),
                Arrays.copyOf(SettingsWebApi.APK, 10));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class).putExtra("version", "9.9.9");
        UpdateActivity download = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        Intent install = StartTest.next(download);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file must equal the package exactly; adding the whole reply to the 10
        // leftover bytes would make it 10 bytes too long.
        assertArrayEquals(SettingsWebApi.APK, Files.readAllBytes(Paths.get(install.getData().getPath())));
    }
}
