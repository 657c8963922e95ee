/*
 * Overrides the wallet flow's entry point so that entering the wallet starts WalletCustomActivity
 * from the given context.
 */
package com.syradex.jalsalia.control;

import android.content.Context;
import android.content.Intent;

import com.syradex.jalsalia.ui.activity.WalletCustomActivity;
import com.synerel.sdk.wallet.control.flow.WalletFlow;

public class WalletCustomFlow extends WalletFlow {

	public WalletCustomFlow() {
		super();
	}
 
	@Override
	public void enterWallet(Context context) {
		context.startActivity(new Intent(context, WalletCustomActivity.class));
	}
}
