/*
 * Maps BaseActivity's broadcast hooks onto two abstract methods: one lists the actions to listen
 * for, and one handles the intent. The handler gets only the intent, since the action argument is
 * dropped. Layout id 0 and the empty init steps leave all content setup to the subclass.
 */
package com.synerel.sdk.customui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * A BaseActivity that sets its own content and receives the local broadcasts it lists.
 */
public abstract class NotificationActivity extends BaseActivity {

    protected abstract String[] listReceiveActions();

    protected abstract void onBroadCastReceiver(Intent intent);

    @Override
    protected String[] provideBroadcastActions() {
        return listReceiveActions();
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        onBroadCastReceiver(intent);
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
    }
}
