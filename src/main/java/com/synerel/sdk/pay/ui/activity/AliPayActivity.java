/*
 * Variant of OtherPayActivity started in a new task. Once payment execution has begun, back
 * presses are swallowed, so the screen closes through the executor callback instead.
 */
package com.synerel.sdk.pay.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.pay.otherpay.ui.activity.OtherPayActivity;

public class AliPayActivity extends OtherPayActivity {
    public static void startMe(Context context) {
        Intent intent = new Intent(context, AliPayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (!mIsExecuted)
            super.onBackPressed();
    }
}
