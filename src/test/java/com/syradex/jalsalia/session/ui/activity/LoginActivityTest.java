package com.syradex.jalsalia.session.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.synerel.sdk.session.Session;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.Callable;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static String server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.ensureStarted();
    }

    @Before
    public void reset() {
        StubServer.reset();
        // The keeper's cached user outlives Robolectric's per-test reset of the stored one.
        YWUserEntityKeeper.clear();
    }

    private static LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(account);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.next_button).performClick();
        return activity;
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void loginKeepsTheServersTokenLoadsTheUserAndClosesTheScreen() throws Exception {
        LoginActivity activity = login("13800138000", "demo123");
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(Session.isLogin());
        assertEquals("100001", YWUserEntityKeeper.getInstance().getmUserInfo().userId);
        String url = server + "/neptune/user/get_user_baseinfo/v1?userToken=" + Session.getUserEntity().getUserToken();
        JsonObject info = new JsonParser().parse(new InputStreamReader(new URL(url).openStream(), "UTF-8")).getAsJsonObject();
        assertEquals(200, info.get("code").getAsInt());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysLoggedOut() throws Exception {
        LoginActivity activity = login("13800138000", "wrong");
        TextView tip = (TextView) activity.findViewById(R.id.result_tip_tv);
        await(() -> tip.getText().length() > 0);

        assertEquals("用户名或密码错误", tip.getText().toString());
        assertFalse(Session.isLogin());
        assertFalse(activity.isFinishing());
    }
}
