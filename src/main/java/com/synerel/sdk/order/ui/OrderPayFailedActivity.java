/*
 * Reuses the order payment screen with its own layout. A failed payment keeps the screen open and
 * asks the fragment to reload pay types, and the statistics page name is null.
 */
package com.synerel.sdk.order.ui;

import android.content.Context;

import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.R;

public class OrderPayFailedActivity extends OrderPayActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_pay_failed_container;
    }

    @Override
    protected void onExecutePayFailed(Context context, VipAPIStatus exception, boolean canRetry) {
        if (null != mPayTypeFragment) {
            mPayTypeFragment.requestPayTypes();
        }
    }

    @Override
    protected String getStatisticsPageName() {
        return null;
    }

}
