/*
 * Logs in the demo user before each test, opens the wallet from the personal centre's purse entry,
 * and checks the fields filled from the server's wallet answer.
 */
package com.syradex.jalsalia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.address.AddressTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WalletCustomActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void login() throws Exception {
        StubServer.reset();
        // Logging in is needed because the wallet's balance request is made for a user.
        AddressTest.logInDemoUser();
    }

    @Test
    public void theWalletOpenedFromThePersonalCentreShowsTheServersBalance() throws Exception {
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        mine.findViewById(R.id.layout_main_purse).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(WalletCustomActivity.class.getName(), intent.getComponent().getClassName());
        WalletCustomActivity wallet = Robolectric.buildActivity(WalletCustomActivity.class, intent).setup().get();
        TextView total = (TextView) wallet.findViewById(R.id.wallet_total);
        // Polls up to 500 times until the total is filled in. Idling the main looper applies the
        // response posted from the network thread.
        for (int i = 0; i < 500 && total.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The total, 148.50, equals the usable 128.50 plus the withdrawable 20.00. The total is
        // shown without the currency sign and the two parts with it.
        assertEquals("148.50", total.getText().toString());
        assertEquals("￥128.50", ((TextView) wallet.findViewById(R.id.wallet_useable_money)).getText().toString());
        assertEquals("￥20.00", ((TextView) wallet.findViewById(R.id.wallet_withdraw_money)).getText().toString());
        // The password entry shows and withdrawal stays disabled, both following from the server's
        // wallet data for this user.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.wallet_set_password).getVisibility());
        assertFalse(wallet.findViewById(R.id.wallet_withdraw).isEnabled());
    }
}
