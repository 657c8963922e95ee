/*
 * Static entry that opens the wallet screen through the WalletFlow that
 * WalletCreator.getWalletFlow returns.
 */
package com.synerel.sdk.wallet;

import android.support.v4.app.FragmentActivity;

/**
 * 钱包入口
 */
public class Wallet {

    public static void enterWallet(FragmentActivity activity) {
        WalletCreator.getWalletFlow().enterWallet(activity);
    }
}
