/*
 * Gives SDK fragments a fixed setup order and lifecycle wiring. The root inflated in onCreateView
 * is passed to the subclass hooks in onActivityCreated. A subclass gets one local broadcast
 * receiver by returning actions, and onStart records a statistics page entry when a page name is
 * given. Title bar clicks arrive through the ISDKTitleBar callbacks, which do nothing unless
 * overridden. getSDKTitleBar asks the host activity on every call instead of caching the bar.
 */
package com.synerel.sdk.customui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.customui.titlebar.ISDKTitleBar;
import com.synerel.sdk.customui.titlebar.SDKTitleBar;
import com.synerel.sdk.statistics.CpPage;
import com.synerel.sdk.statistics.config.CpConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Template fragment: inflates provideLayoutResId into mRootView; once the view is in its container
 * and the subclass's onViewCreated has run, runs initView, initListener, initSDKTitleBar (when the
 * activity lets it drive the SDK title bar) and initData. Local receivers registered while the view
 * lives are unregistered with it.
 */
public abstract class BaseFragment extends Fragment implements ISDKTitleBar {

    /**
     * Null until onCreateView runs; initView and initData receive this same view.
     */
    protected View mRootView;

    /**
     * Holds every receiver added through registerLocalBroadcastReceiver, so onDestroyView can
     * unregister each one.
     */
    private final List<BroadcastReceiver> mLocalReceivers = new ArrayList<BroadcastReceiver>();

    protected abstract int provideLayoutResId();

    protected abstract void initView(View rootView);

    protected abstract void initListener();

    protected abstract void initData(View rootView, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(provideLayoutResId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(mRootView);
        initListener();
        // Runs after initView and initListener, and only when the activity hands over its bar.
        if (hasSDKTitleBar()) {
            initSDKTitleBar();
        }
        // Registered before initData, so broadcasts sent while data loads already reach
        // onReceiveBroadcast.
        initBroadcast();
        initData(mRootView, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        String pn = getStatisticsPageName();
        // A null or empty name records no page, and the default getStatisticsPageName returns
        // empty; any other name gets the configured prefix.
        if (pn != null && pn.length() != 0) {
            CpPage.enter(new CpPage(CpConfig.page_prefix + pn));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Receivers live as long as the view. Clearing the list afterwards stops a later pass from
        // unregistering them twice.
        for (BroadcastReceiver receiver : mLocalReceivers) {
            LocalBroadcasts.unregisterLocalReceiver(receiver);
        }
        mLocalReceivers.clear();
    }

    public View getRootView() {
        return mRootView;
    }

    protected String getStatisticsPageName() {
        return "";
    }

    /**
     * The hosting activity's SDK title bar, or null when it has none or keeps it to itself.
     */
    public SDKTitleBar getSDKTitleBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity && ((BaseActivity) activity).canFragmentControlSDKTitleBar()) {
            return ((BaseActivity) activity).getSDKTitleBar();
        }
        return null;
    }

    protected boolean hasSDKTitleBar() {
        return getSDKTitleBar() != null;
    }

    protected void initSDKTitleBar() {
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

    private void initBroadcast() {
        // One receiver covers all returned actions and passes on the intent's own action, so the
        // subclass can switch on it.
        String[] actions = provideBroadcastActions();
        if (actions == null || actions.length == 0) {
            return;
        }
        registerLocalBroadcastReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceiveBroadcast(intent.getAction(), intent);
            }
        }, actions);
    }

    protected String[] provideBroadcastActions() {
        return null;
    }

    protected void onReceiveBroadcast(String action, Intent intent) {
    }

    protected void registerLocalBroadcastReceiver(BroadcastReceiver receiver, String... actions) {
        LocalBroadcasts.registerLocalReceiver(receiver, actions);
        mLocalReceivers.add(receiver);
    }
}
