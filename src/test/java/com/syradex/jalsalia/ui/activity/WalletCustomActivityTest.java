package com.syradex.jalsalia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.synerel.sdk.session.model.entity.UserEntity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WalletCustomActivityTest {
    private static String server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.ensureStarted();
    }

    @Before
    public void login() throws Exception {
        StubServer.reset();
        String session = call("/neptune/user/secure_check", null).getAsJsonObject("data").get("sessionId").getAsString();
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest("demo123".getBytes(StandardCharsets.UTF_8));
        JsonObject t = call("/neptune/user/login/v1", "login_name=13800138000&password=" + String.format("%032x", new java.math.BigInteger(1, d))
                + "&sessionId=" + session).getAsJsonObject("data").getAsJsonObject("token");
        UserEntity user = new UserEntity();
        user.userToken = t.get("userToken").getAsString();
        user.setType(1);
        YWUserEntityKeeper.clear();
        YWUserEntityKeeper.writeAccessToken(user);
    }

    @Test
    public void theWalletOpenedFromThePersonalCentreShowsTheServersBalance() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.layout_main_purse).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(WalletCustomActivity.class.getName(), intent.getComponent().getClassName());
        WalletCustomActivity wallet = Robolectric.buildActivity(WalletCustomActivity.class, intent).setup().get();
        TextView total = (TextView) wallet.findViewById(R.id.wallet_total);
        for (int i = 0; i < 500 && total.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("148.50", total.getText().toString());
        assertEquals("￥128.50", ((TextView) wallet.findViewById(R.id.wallet_useable_money)).getText().toString());
        assertEquals("￥20.00", ((TextView) wallet.findViewById(R.id.wallet_withdraw_money)).getText().toString());
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.wallet_set_password).getVisibility());
        assertFalse(wallet.findViewById(R.id.wallet_withdraw).isEnabled());
    }

    private static JsonObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
