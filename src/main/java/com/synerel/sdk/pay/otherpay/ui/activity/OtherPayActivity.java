/*
 * Host screen for an external payment run by the current OtherPayExecutor. On data init it fetches
 * that executor and finishes at once if there is none. Otherwise it binds itself as the executor's
 * UI callback and starts the payment; that callback finishes the screen, and destruction unbinds
 * it.
 */
package com.synerel.sdk.pay.otherpay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.pay.otherpay.CallbackForUI;
import com.synerel.sdk.pay.otherpay.OtherPayExecutor;

/**
 * 已嵌入外部支付的Activity
 *
 */
public class OtherPayActivity extends BaseActivity implements CallbackForUI {
    protected OtherPayExecutor mExecutor;
    /**
     * Set true once execute() has been called; AliPayActivity reads it to block back navigation.
     */
    protected boolean mIsExecuted;

    public static void startMe(Context context) {
        Intent intent = new Intent(context, OtherPayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean canFragmentControlSDKTitleBar() {
        return false;
    }

    @Override
    protected int provideLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mExecutor = OtherPayExecutor.getCurrentOtherPayExecutor();
        if (mExecutor == null) {
            finish();
        } else {
            mExecutor.bindCallbackForUI(this);
            executeOtherPay();//首次启动的时候才执行
        }
    }

    protected void executeOtherPay() {
        mIsExecuted = true;
        mExecutor.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        doOnDestroy();
    }

    /**
     * Passing null replaces this activity as the executor's UI callback once it is destroyed.
     */
    protected void doOnDestroy() {
        if (mExecutor != null) {
            mExecutor.bindCallbackForUI(null);
        }
    }

    @Override
    public void onPayExecutorCallback() {
        finish();
    }

}
