/*
 * Activity base that wraps the view returned by provideDataView in a VaryViewHelper and exposes
 * its state switches as short overloads. Each overload passes null for an omitted tip or retry
 * listener, which keeps the helper's current text or listener.
 */
package com.velrara.sdk.uilib.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.synerel.sdk.customui.activity.BaseActivity;
import com.velrara.sdk.uilib.support.helper.VaryViewHelper;

public abstract class VaryViewActivity extends BaseActivity {

	protected VaryViewHelper varyViewHelper;

	public abstract View provideDataView();

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The data view must already exist when initView runs, and every show method here throws
		// NullPointerException if it is called before this line.
		varyViewHelper = new VaryViewHelper(provideDataView());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guards the case where initView never ran and the helper was not created.
		if (varyViewHelper != null)
			varyViewHelper.releaseVaryView();
	}

	public void showDataView() {
		varyViewHelper.showDataView();
	}

	public void showEmptyView() {
		varyViewHelper.showEmptyView(null);
	}

	public void showEmptyView(String tipString) {
		varyViewHelper.showEmptyView(tipString);
	}

	public void showCustomEmptyView(final View emptyView) {
		varyViewHelper.showCustomEmptyView(emptyView);
	}

	public void showLoadingView() {
		varyViewHelper.showLoadingView(null);
	}

	public void showLoadingView(String loadingTip) {
		varyViewHelper.showLoadingView(loadingTip);
	}

	public void showErrorView() {
		varyViewHelper.showErrorView(null, null);
	}

	public void showErrorView(View.OnClickListener listener) {
		varyViewHelper.showErrorView(null, listener);
	}

	public void showErrorView(String errorTip) {
		varyViewHelper.showErrorView(errorTip, null);
	}

	public void showErrorView(String errorTip, View.OnClickListener listener) {
		varyViewHelper.showErrorView(errorTip, listener);
	}

}
