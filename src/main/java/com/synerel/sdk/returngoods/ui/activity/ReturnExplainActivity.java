/*
 * Hosts the return explanation: it adds an explanation fragment from FragmentCreator to its
 * container on a fresh start and closes when the toolbar's left action fires. Unlike the other
 * return screens here, it has no toolbar icon and no listeners.
 */
package com.synerel.sdk.returngoods.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.cart.R;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.customui.activity.BaseActivity;

public class ReturnExplainActivity extends BaseActivity {

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, ReturnExplainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.sdk_activity_return_explain;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A recreated activity already has its restored fragment, so adding another would
        // duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.sdk_activity_fragment_container,
                    FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_ReturnExplainFragment),
                    "content").commit();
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
        // The base handling runs first, then the activity finishes.
        super.onLeftClicked();
        finish();
    }

}
