/*
 * Template base for screens. onCreate fixes the order in which subclasses build their UI, wire
 * listeners, set up the optional title bar, register local broadcasts and load data. The content
 * view comes from a layout id, a ready-made view, or both, and the ready-made view wins. onStart
 * and onStop report page entry and front/back changes to the statistics classes unless isCpEnabled
 * is overridden to return false. Broadcast actions a subclass returns are routed to
 * onReceiveBroadcast through one receiver, which is unregistered in onDestroy.
 */
package com.synerel.sdk.customui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.customui.R;
import com.synerel.sdk.customui.titlebar.ISDKTitleBar;
import com.synerel.sdk.customui.titlebar.SDKTitleBar;
import com.synerel.sdk.statistics.CpFrontBack;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;

public abstract class BaseActivity extends LifeCycleHandledActivity implements ISDKTitleBar {

    private BroadcastReceiver mPrReceiver;


    protected abstract int provideLayoutResId();


    protected View getRootView() {
        return mRootView;
    }

    /*
     * 根初始布局，如果不为null布局会被替换
     */
    protected View provideContentView() {
        return null;
    }

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * True only once onCreate's lookup has found the bar by id.
     */
    protected boolean hasSDKTitleBar() {
        return mSDKTitleBar != null;
    }

    protected void initSDKTitleBar() {

    }

    protected abstract void initListener();

    protected abstract void initData(Bundle savedInstanceState);

    protected View mRootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int rootViewResID = provideLayoutResId();
        // A zero or negative id means no layout resource, which leaves the content to
        // provideContentView.
        if (rootViewResID > 0) {
            mRootView = this.getLayoutInflater().inflate(rootViewResID, null);
            this.setContentView(mRootView);
        }

        // Checked after the layout, so a non-null view replaces any inflated layout both as
        // mRootView and as content.
        View v = this.provideContentView();
        if (v != null) {
            mRootView = v;
            this.setContentView(mRootView);
        }
        // initView and initListener run before the title bar lookup, so mSDKTitleBar is still null
        // inside them.
        initView(savedInstanceState);
        initListener();
        // The bar is found by id in whatever content was set; a layout without it leaves the bar
        // null and skips the setup below.
        mSDKTitleBar = (SDKTitleBar) findViewById(R.id.sdk_titlebar);
        if (hasSDKTitleBar()) {
            mSDKTitleBar.setSDKTitlebarListener(this);
            initSDKTitleBar();
            // Hidden after initSDKTitleBar runs, so subclass configuration happens on a hidden
            // bar, which then receives the inherited mToolbar.
            mSDKTitleBar.setVisibility(View.GONE);
            mSDKTitleBar.setToolbar(mToolbar);
        }
        // initData runs last, after the receiver is registered and the title bar is ready.
        initBroadcast();
        initData(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isCpEnabled()) {
            // enterPage runs before wake, so its isAwake check sees the state left by earlier
            // calls.
            enterPage();
            CpFrontBack.wake(getParent(), this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isCpEnabled()) {
            CpFrontBack.back(getParent(), this);
        }
    }

    protected boolean isCpEnabled() {
        return true;
    }

    protected void enterPage() {
        // Page entry is recorded only while CpFrontBack reports the app as awake.
        if (CpFrontBack.isAwake()) {
            String pn = getStatisticsPageName();
            // Only a non-empty name produces a page record, so keeping the default empty name opts
            // the screen out of page statistics.
            if (pn != null && pn.length() != 0) {
                page = new CpPage(CpConfig.page_prefix + pn);
                CpPage.enter(page);
            }
        }
    }

    protected String getStatisticsPageName() {
        return "";
    }


    @Override
    public void onTitleClicked() {
    }


    @Override
    public void onLeftClicked() {
    }

    @Override
    public void onRightClicked() {

    }

    protected SDKTitleBar mSDKTitleBar;

    public boolean canFragmentControlSDKTitleBar() {
        return true;
    }

    public SDKTitleBar getSDKTitleBar() {
        return mSDKTitleBar;
    }

    protected CpPage page;

    protected void initBroadcast() {
        String[] BroadcastActions = provideBroadcastActions();
        // A null or empty action list registers nothing and leaves mPrReceiver null.
        if (BroadcastActions == null || BroadcastActions.length == 0) {
            return;
        }
        mPrReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One receiver serves all actions, so subclasses must branch on the action string.
                onReceiveBroadcast(intent.getAction(), intent);
            }
        };
        registerLocalBroadcastReceiver(mPrReceiver, BroadcastActions);
    }

    // 提供需要注册的广播
    protected String[] provideBroadcastActions() {
        return null;
    }

    // 接收广播
    protected void onReceiveBroadcast(String action, Intent intent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLocalReceiver(mPrReceiver);
    }

    protected void registerLocalBroadcastReceiver(BroadcastReceiver receiver, String... actions) {
        LocalBroadcasts.registerLocalReceiver(receiver, actions);
    }

    protected void registerLocalBroadcastReceiver(BroadcastReceiver receiver, IntentFilter... filters) {
        LocalBroadcasts.registerLocalReceiver(receiver, filters);
    }

    protected void unregisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcasts.unregisterLocalReceiver(receiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is treated as the title bar's left click and consumed.
        if (item.getItemId() == android.R.id.home) {
            onLeftClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
