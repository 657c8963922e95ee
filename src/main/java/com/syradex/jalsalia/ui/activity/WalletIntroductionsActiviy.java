/*
 * Shows a static introduction layout with no views, listeners or data set up; a left toolbar click
 * closes the screen.
 */
package com.syradex.jalsalia.ui.activity;

import android.os.Bundle;

import com.syradex.jalsalia.R;
import com.synerel.sdk.customui.activity.BaseActivity;

public class WalletIntroductionsActiviy extends BaseActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_wallet_introductions;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onLeftClicked() {
        finish();
    }
}
