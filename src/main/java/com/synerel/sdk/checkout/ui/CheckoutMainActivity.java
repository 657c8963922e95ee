/*
 * Hosts the checkout flow by placing the checkout main fragment, supplied by CheckoutCreator, in
 * its fragment container. The left title action closes it.
 */
package com.synerel.sdk.checkout.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.checkout.CheckoutCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

/**
 * 外部调用此 Activity
 */
public class CheckoutMainActivity extends BaseActivity {

    /**
     * 外部调用此函数 开启 结算页面系列.
     */
    public static void startMe(Context context) {
        // Starting an activity from a non-Activity Context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        context.startActivity(new Intent(context, CheckoutMainActivity.class)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_activity_checkout_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.sdk_activity_fragment_container, CheckoutCreator.getCheckoutMainFragment(), "content")
                .commit();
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
