/*
 * Starts WalletMainActivity with an explicit intent built from the given context, which Wallet
 * passes as an Activity.
 */
package com.synerel.sdk.wallet.control.flow;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.wallet.ui.activity.WalletMainActivity;

public class WalletFlow {

    public void enterWallet(Context context) {
        context.startActivity(new Intent(context, WalletMainActivity.class));
    }
}
