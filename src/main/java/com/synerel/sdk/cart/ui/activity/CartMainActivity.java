/*
 * Screen that hosts the cart fragment FragmentCreator supplies, and closes when the title bar's
 * left button is pressed.
 */
package com.synerel.sdk.cart.ui.activity;

import android.os.Bundle;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

/**
 * 购物车界面：承载 FragmentCreator 给出的购物车 Fragment
 */
public class CartMainActivity extends BaseActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_activity_fragment_host;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only on first creation; after recreation the FragmentManager restores the fragment
        // itself, and adding again would stack a second copy under the same tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container,
                    FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_CartFragment), "content").commit();
        }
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
