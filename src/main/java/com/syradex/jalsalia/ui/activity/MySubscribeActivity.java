/*
 * Shows the user's subscriptions on an Android screen. It supplies the layout, makes the back
 * button close the screen, attaches a subscription fragment once, and asks the shared sale
 * controller to load subscription data before the base class's view setup runs.
 */
package com.syradex.jalsalia.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.ui.fragment.MySubscribeFragment;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;

public class MySubscribeActivity extends BaseVaryViewActivityWrapper {
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_my_subscribe;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The tag lookup stops a fragment that the system restored after recreation from being
        // added a second time.
        if (getSupportFragmentManager().findFragmentByTag("mySub") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new MySubscribeFragment(), "mySub").commit();
        }
        SaleCreator.getSaleController().getMySubscribeData(false, false);
        super.initView(savedInstanceState);
    }

    /**
     * Empty, since the data request is already made in initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

}
