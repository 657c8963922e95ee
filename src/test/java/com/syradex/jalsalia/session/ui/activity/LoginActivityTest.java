/*
 * Drives the login, register, forgotten-password, WeChat and phone-binding screens end to end
 * through a local stub server, checking both what the screens show and what the server then holds.
 * Each test starts the activity, types into the views of the fragment the session screen currently
 * shows, clicks, and then polls with await until a background reply has changed the page, finished
 * the activity or logged the session in. The server is started once per class and reset before
 * each test, with the keeper's cached user cleared as well, so accounts, codes and tokens created
 * in one test don't leak into the next. login, await and get are public so other test classes can
 * reuse them.
 */
package com.syradex.jalsalia.session.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.fragment.IFragmentContainer;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.wxapi.WXEntryActivity;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.session.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * This number is used only for registration, so after each reset it is unknown to the server.
     */
    private static final String NEW_PHONE = "13700137000";

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        StubServer.reset();
        // The keeper's cached user outlives Robolectric's per-test reset of the stored one.
        YWUserEntityKeeper.clear();
    }

    /** Logs in through the login page; used by the profile and logout tests too. */
    public static LoginActivity login(String account, String password) throws Exception {
        // setup() runs the activity through create, start and resume, so the login fragment's
        // views exist before typing.
        LoginActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), LoginActivity.class);
        type(activity, R.id.username, account);
        type(activity, R.id.password, password);
        // The click only starts the request, so callers must await the outcome themselves.
        click(activity, R.id.next_button);
        return activity;
    }

    /**
     * Polls at most 500 times; each round advances the main looper's clock by 20 ms and sleeps 10
     * ms of real time so HTTP threads can deliver their replies. That is at most 10 s of looper
     * time. On timeout it returns without failing, which is why callers assert afterwards.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** GETs a path of the replacement server and returns its envelope. */
    public static JsonObject get(String pathAndQuery) throws Exception {
        // ensureStarted() returns the server's base URL, so the path is appended to it and the
        // JSON body is parsed as one object.
        return new JsonParser().parse(new InputStreamReader(new URL(StubServer.ensureStarted() + pathAndQuery).openStream(), "UTF-8")).getAsJsonObject();
    }

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // The views of the page the session screen shows now.
    private static void type(SessionActivity a, int id, String text) {
        ((EditText) a.mCurrentFragment.getView().findViewById(id)).setText(text);
    }

    /**
     * Looks up views in the current fragment's view rather than the activity, because each step of
     * a flow swaps the fragment.
     */
    private static void click(SessionActivity a, int id) {
        a.mCurrentFragment.getView().findViewById(id).performClick();
    }

    /**
     * An empty tip means the page has shown no message yet; several tests await a non-empty tip.
     */
    private static String tip(SessionActivity a) {
        return ((TextView) a.mCurrentFragment.getView().findViewById(R.id.result_tip_tv)).getText().toString();
    }

    /** Register page: enters a new number and waits for the verify-code page. */
    private static LoginActivity registerUpToTheCodePage() throws Exception {
        // The extra makes the session screen open on the register page instead of the default
        // login page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra(LoginActivity.CUR_FREGMENT, IFragmentContainer.FRAGMENT_REGISTER);
        LoginActivity activity = start(intent, LoginActivity.class);
        type(activity, R.id.username, NEW_PHONE);
        click(activity, R.id.next_button);
        await(() -> activity.mCurrentFragmentIndex == IFragmentContainer.FRAGMENT_VERIFYCODE);
        // await never fails on its own, so this assert is what reports a timeout.
        assertEquals(IFragmentContainer.FRAGMENT_VERIFYCODE, activity.mCurrentFragmentIndex);
        return activity;
    }

    @Test
    public void loginKeepsTheServersTokenLoadsTheUserAndClosesTheScreen() throws Exception {
        LoginActivity activity = login("13800138000", "demo123");
        // Success is seen when the activity finishes, since a successful login closes the screen.
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(Session.isLogin());
        assertEquals("100001", YWUserEntityKeeper.getInstance().getmUserInfo().userId);
        // Asks the server about the token the session now holds, proving it is a live token issued
        // by the server and not a local one.
        assertEquals(200, get("/neptune/user/get_user_baseinfo/v1?userToken=" + Session.getUserEntity().getUserToken()).get("code").getAsInt());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        LoginActivity activity = login("13800138000", "wrong");
        await(() -> tip(activity).length() > 0);

        // The tip is the message from the server's reply, not a local string resource.
        assertEquals("用户名或密码错误", tip(activity));
        assertFalse(Session.isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theThirdWrongPasswordBringsUpThePictureCodeWhichTheServerChecks() throws Exception {
        LoginActivity activity = login("13800138000", "wrong");
        // The views are looked up once; the loop below relies on them staying the same objects, so
        // the fragment must not be replaced in between.
        View button = activity.mCurrentFragment.getView().findViewById(R.id.next_button);
        View picture = activity.mCurrentFragment.getView().findViewById(R.id.secure_check_layout);
        // login() has already made the first wrong attempt; the loop's two rounds make the second
        // and third, each after the button is enabled again when the previous reply has come in.
        for (int i = 1; i < 3; i++) {
            await(button::isEnabled);
            click(activity, R.id.next_button);
        }
        await(button::isEnabled);
        assertEquals("用户名或密码错误", tip(activity));
        assertFalse(picture.isShown());

        // A fourth attempt, still with the wrong password; only now does the picture-code row
        // appear.
        click(activity, R.id.next_button);
        await(picture::isShown);
        // A positive intrinsic width shows a real image was loaded into the picture view, not just
        // that the row became visible.
        assertTrue(((ImageView) picture.findViewById(R.id.secure_check_IV)).getDrawable().getIntrinsicWidth() > 0);
        type(activity, R.id.password, "demo123");
        click(activity, R.id.next_button);
        // No await: with the picture shown and its code row empty, the page refuses at once
        // without a request.
        assertEquals(activity.getString(R.string.session_fds_input_captcha_tips), tip(activity));

        EditText code = activity.mCurrentFragment.getView().findViewById(R.id.secure_check_ET);
        type(activity, R.id.secure_check_ET, "0000"); // the server's codes have four digits from 1000
        click(activity, R.id.next_button);
        await(() -> code.length() == 0); // refused, and a new picture shown with the row cleared
        assertEquals("图形验证码错误", tip(activity));
        assertFalse(Session.isLogin());

        // The code the server generated for the picture it last sent, so this attempt passes the
        // server's check.
        type(activity, R.id.secure_check_ET, StubServer.lastCaptchaCode());
        click(activity, R.id.next_button);
        await(activity::isFinishing);
        assertTrue(Session.isLogin());
    }

    @Test
    public void emptyAccountIsCaughtByTheLoginPageItself() throws Exception {
        // No account is typed, only a password.
        LoginActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), LoginActivity.class);
        type(activity, R.id.password, "demo123");
        assertFalse(activity.mCurrentFragment.getView().findViewById(R.id.next_button).isEnabled());

        // performClick calls the listener even on a disabled view, so this reaches the page's own
        // check despite the disabled button.
        click(activity, R.id.next_button);
        await(() -> tip(activity).length() > 0);
        assertEquals(activity.getString(R.string.session_login_validate_login_fail_tips2), tip(activity));
        assertFalse(Session.isLogin());
    }

    @Test
    public void registerWithTheCodeTheServerSentThenLogIn() throws Exception {
        LoginActivity activity = registerUpToTheCodePage();
        // Reads back the code the server recorded for this number when the register page asked for
        // one.
        type(activity, R.id.verification_code, StubServer.lastVerifyCode(NEW_PHONE));
        click(activity, R.id.next_button);
        await(() -> activity.mCurrentFragmentIndex == IFragmentContainer.FRAGMENT_PASSWORD);
        type(activity, R.id.password, "abc12345");
        click(activity, R.id.next_button);
        await(activity::isFinishing);
        assertTrue(Session.isLogin());

        // Logging out first makes the second login a real server round trip with the password just
        // set.
        Session.logout();
        LoginActivity again = login(NEW_PHONE, "abc12345");
        await(again::isFinishing);
        assertTrue(again.isFinishing());
        // The stored access token must carry the new number as its user name.
        assertEquals(NEW_PHONE, YWUserEntityKeeper.readAccessToken().getUserName());
    }

    @Test
    public void wrongVerifyCodeIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity activity = registerUpToTheCodePage();
        // Picks a code sure to differ from the one sent: "000000", or "111111" if the server
        // happened to send "000000".
        type(activity, R.id.verification_code, "000000".equals(StubServer.lastVerifyCode(NEW_PHONE)) ? "111111" : "000000");
        click(activity, R.id.next_button);
        await(() -> tip(activity).length() > 0);

        assertEquals("验证码错误", tip(activity));
        // The page stays on the verify-code step after the refusal.
        assertEquals(IFragmentContainer.FRAGMENT_VERIFYCODE, activity.mCurrentFragmentIndex);
    }

    @Test
    public void forgottenPasswordIsResetWithTheServersCodeAndTheNewOneLogsIn() throws Exception {
        LoginActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), LoginActivity.class);
        type(activity, R.id.username, "13800138000");
        click(activity, R.id.forgot_psw);
        // Robolectric does not launch the activity started for result, so the test builds it from
        // the recorded intent.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        FindPasswordActivity find = start(next.intent, FindPasswordActivity.class);

        // Nothing is typed on the find page before Next, yet the code below is the one sent to
        // 13800138000, so the page must already hold the number typed on the login page.
        click(find, R.id.next_button);
        await(() -> find.mCurrentFragmentIndex == IFragmentContainer.FRAGMENT_FIND_VERIFYCODE);
        type(find, R.id.verification_code, StubServer.lastVerifyCode("13800138000"));
        click(find, R.id.next_button);
        await(() -> find.mCurrentFragmentIndex == IFragmentContainer.FRAGMENT_FIND_RESET_PWD);
        type(find, R.id.password, "newpass123");
        click(find, R.id.next_button);
        await(find::isFinishing);
        // The find screen finishes with RESULT_OK once the reset succeeds.
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());

        // Only the new password is used, so this proves the server stored it.
        LoginActivity again = login("13800138000", "newpass123");
        await(again::isFinishing);
        assertTrue(Session.isLogin());
    }

    @Test
    public void weChatSignInThroughTheStandInLogsInAWeChatAccount() throws Exception {
        LoginActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), LoginActivity.class);
        // What the WeChat item of the third-party panel starts.
        SessionCreator.getSessionController().startWeiXinLogin(activity);
        // Builds the WeChat entry activity from the intent the session controller started, as the
        // callback screen would be opened.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        await(activity::isFinishing);

        assertTrue(Session.isLogin());
        assertEquals("微信用户", YWUserEntityKeeper.getInstance().getmUserInfo().nickName);

        // The same WeChat user signing in again opens the same account.
        String userId = YWUserEntityKeeper.getInstance().getmUserInfo().userId;
        Session.logout();
        LoginActivity again = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), LoginActivity.class);
        SessionCreator.getSessionController().startWeiXinLogin(again);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(again).getNextStartedActivity()).setup();
        await(again::isFinishing);
        // A second sign-in as the same WeChat user must map to the user id from the first one.
        assertEquals(userId, YWUserEntityKeeper.getInstance().getmUserInfo().userId);
    }

    @Test
    public void firstLoginOfAnOldAccountBindsItsPhoneWithTheServersCode() throws Exception {
        // This account's first login goes to the bind page instead of closing the screen.
        LoginActivity activity = login("old_member", "old12345");
        await(() -> activity.mCurrentFragmentIndex == IFragmentContainer.FRAGMENT_BIND);
        // The bind page shows the account's phone masked, with only its first three and last four
        // digits visible.
        assertEquals("139****9000", ((TextView) activity.mCurrentFragment.getView().findViewById(R.id.username)).getText().toString());
        click(activity, R.id.next_button);
        await(() -> activity.mCurrentFragmentIndex == IFragmentContainer.FRAGMENT_BIND_VERIFYCODE);
        type(activity, R.id.verification_code, StubServer.lastVerifyCode("13900139000"));
        click(activity, R.id.next_button);
        await(() -> activity.mCurrentFragmentIndex == IFragmentContainer.FRAGMENT_BIND_SUCCESS);

        assertEquals(activity.getString(R.string.fixed_mobile_success_tips, "13900139000"),
                ((TextView) activity.mCurrentFragment.getView().findViewById(R.id.success_tips)).getText().toString());
        assertTrue(Session.isLogin());
        click(activity, R.id.commit_button);
        // Checked without await: the commit button finishes the screen at once.
        assertTrue(activity.isFinishing());
    }
}
