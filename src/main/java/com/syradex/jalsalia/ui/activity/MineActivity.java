/*
 * Hosts a MineFragment directly in the window's content container, under a transparent action bar
 * and status area; the activity has no layout of its own, as provideLayoutResId returns 0.
 */
package com.syradex.jalsalia.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseActivityWrapper;
import com.syradex.jalsalia.ui.fragment.MineFragment;

public class MineActivity extends BaseActivityWrapper {

    MineFragment fragment = null;

    @Override
    protected int provideLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getSupportActionBar is null when the theme has no action bar, hence the guard.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        }
        setStatusDrawable(getResources().getDrawable(R.color.status_transparent));
        setTitle(R.string.mine_title);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looking the fragment up by tag "0" first reuses the instance the FragmentManager
        // restores after recreation, so a second copy is not stacked on top.
        fragment = (MineFragment) fragmentManager.findFragmentByTag(String.valueOf(0));
        if (fragment == null) {
            fragment = new MineFragment();
            fragmentTransaction.add(android.R.id.content, fragment,
                    String.valueOf(0));
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved,
        // accepting that this transaction may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
