/*
 * The same helper set as the plain fragment base, built over VaryViewFragment, with two additions.
 * provideDataView hands mRootView to the parent as the data view. Receivers registered through
 * registerReceiver are tracked in a list, so unregisterReceiver can tell activity receivers from
 * local ones. The list lives as long as the fragment instance.
 */
package com.syradex.jalsalia.sdkwrapper;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.adapter.ViewHolderUtil;
import com.velrara.sdk.uilib.ui.fragment.VaryViewFragment;

/**
 * 基础Fragment类
 * 
 */
public abstract class BaseVaryViewFragmentWrapper extends VaryViewFragment implements
		View.OnClickListener {
	/****
	 * 点击的方法
	 * 
	 * @param view
	 *            点击的控件
	 */
	@Override
	public void onClick(View view) {
		
	}
	
	@Override
	public View provideDataView() {
		// The whole root view is handed over as the data view.
		return mRootView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** 关闭 */
	public void finish() {
		getActivity().finish();
	}

	/**
	 * 运行线程
	 * 
	 * @param r
	 *            线程
	 */
	public void runOnUiThread(Runnable r) {
		getActivity().runOnUiThread(r);
	}

	public Application getApplication(Runnable r) {
		return getActivity().getApplication();
	}

	/***
	 * 获得控件
	 * 
	 * @param id
	 *            控件ID
	 * @return 控件
	 */
	protected <R extends View> R findViewById(int id) {
		return (R) ViewHolderUtil.get(mRootView, id);
	}

	/***
	 * 获得控件
	 * 
	 * @param id
	 *            控件ID
	 * @return 控件
	 */
	protected <R extends View> R findViewById(View view, int id) {
		return (R) ViewHolderUtil.get(view, id);
	}

	protected void registerReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		getActivity().registerReceiver(receiver, filter);
		// Recorded only after the activity call returns, so a registration that throws leaves the
		// list unchanged.
		mActivityReceivers.add(receiver);
	}

	/** Also removes a receiver registered with registerLocalBroadcastReceiver. */
	protected void unregisterReceiver(BroadcastReceiver receiver) {
		// remove matches with equals and drops one entry. A receiver that is not in the list is
		// passed to LocalBroadcasts instead of the activity.
		if (!mActivityReceivers.remove(receiver)) {
			LocalBroadcasts.unregisterLocalReceiver(receiver);
			return;
		}
		getActivity().unregisterReceiver(receiver);
	}

	/**
	 * Holds only receivers registered with the activity through registerReceiver; duplicates are
	 * allowed.
	 */
	private final List<BroadcastReceiver> mActivityReceivers = new ArrayList<BroadcastReceiver>();

	/**
	 * 获得颜色值
	 * 
	 * @param resid
	 *            颜色值ID
	 * @return
	 */
	protected int getColor(int resid) {
		return getResources().getColor(resid);
	}
}
