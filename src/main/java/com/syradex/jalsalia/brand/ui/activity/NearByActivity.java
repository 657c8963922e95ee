/*
 * Hosts a single NearByFragment in the R.id.content container. It is added with fade animations
 * under the tag "0".
 */
package com.syradex.jalsalia.brand.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.ui.fragment.NearByFragment;

/**
 * 附近专场主页面
 */
public class NearByActivity extends BaseVaryViewActivityWrapper {

    NearByFragment fragment = null;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_nearby;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in,R.anim.fade_out,R.anim.fade_in,R.anim.fade_out);

        // Looks the fragment up by tag before creating one. After the activity is recreated, the
        // fragment the manager restored is reused instead of a duplicate being added.
        if (fragment == null) {
            fragment = (NearByFragment) fragmentManager.findFragmentByTag("0");
        }
        if (fragment == null) {
            fragment = new NearByFragment();
            fragmentTransaction.add(R.id.content, fragment, "0");
        }

        // Commits even if the activity state was already saved, at the risk of this transaction
        // being missing after a restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
