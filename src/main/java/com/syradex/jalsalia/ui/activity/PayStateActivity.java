/*
 * Host screen whose only job is placing an OrderPaySuccessFragment in the paystate_content
 * container during initData. Because it uses replace(), any fragment already in that container is
 * swapped out.
 */
package com.syradex.jalsalia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.ui.fragment.OrderPaySuccessFragment;

public class PayStateActivity extends BaseVaryViewActivityWrapper {
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_paystate;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.paystate_content, new OrderPaySuccessFragment()).commit();
    }
}
