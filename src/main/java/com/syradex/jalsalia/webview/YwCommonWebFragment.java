/*
 * A web fragment built on CommonWebFragment that takes its url, title, route and optional inline
 * HTML from fragment arguments. refreshPage either renders that HTML directly or falls back to the
 * parent's reload. initListener wires progress, title, error and title-bar-tap handling onto the
 * cordovaWebView, mJsCallBack and refresh view inherited from the parent.
 */
package com.syradex.jalsalia.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syradex.jalsalia.R;
import com.tencent.smtt.sdk.WebView;
import com.synerel.sdk.cordova.ui.CommonWebFragment;
import com.synerel.sdk.cordova.webview.RouterWebViewClient;

public class YwCommonWebFragment extends CommonWebFragment{
	public static CommonWebFragment newInstance(String url, String title, String router){
		return newInstance(url, title, router, null);
	}

	/**
	 * htmlContent, when given, is shown in place of loading url (the size chart's local mode).
	 */
	public static CommonWebFragment newInstance(String url, String title, String router, String htmlContent){
		// The router is stored under router_url, the same key YwCommonWebActivity reads from its
		// Intent.
		CommonWebFragment f = new YwCommonWebFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url",url);
		bundle.putString("title" ,title);
		bundle.putString("router_url",router);
		bundle.putString("html_content", htmlContent);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void refreshPage() {
		// Arguments can be absent when the fragment was not made through newInstance. In that
		// case, and when the HTML is empty, the parent reload runs.
		String html = getArguments() == null ? null : getArguments().getString("html_content");
		if (TextUtils.isEmpty(html)) {
			super.refreshPage();
		} else {
			cordovaWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		}
	}
	protected void initListener() {
		mJsCallBack = new YwRouterWebChromeClient(cordovaWebView,this,getActivity()) {
			public void onProgressChanged(WebView view, int newProgress) {
				// Below 100 the bar shows the percentage. At 100 the bar is hidden and the
				// pull-to-refresh spinner is ended.
				if (newProgress < 100) {
					web_progress.setVisibility(View.VISIBLE);
					web_progress.setProgress(newProgress);
				} else {
					web_progress.setVisibility(View.GONE);
					mRefreshView.refreshComplete();
				}
				super.onProgressChanged(view, newProgress);
			}

			public void onReceivedTitle(WebView view, String title) {
				// A title passed in the arguments always wins. The page title is adopted, and the
				// parent notified, only when no title was given.
				if (TextUtils.isEmpty(YwCommonWebFragment.this.title)) {
					YwCommonWebFragment.this.title = title;
					if (title == null) {
						mTitleView.setText("");
					} else {
						mTitleView.setText(title);
					}

					super.onReceivedTitle(view, title);
				}
			};
		};

		cordovaWebView.setWebChromeClient(mJsCallBack);

		RouterWebViewClient webClient = new RouterWebViewClient(getActivity()) {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A failed load also stops the refresh spinner.
				mRefreshView.refreshComplete();
			}
		};
		cordovaWebView.setWebViewClient(webClient);
		try{
			titleBar = this.getRootView().findViewById(R.id.titlebar);
		}catch (Exception e){
		    e.printStackTrace();
		}
		if (titleBar!= null){
			titleBar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try{
						// Tapping the title bar sends the web:webtoTop event to the page through
						// the JavaScript bridge. Failures are only logged.
						mJsCallBack.callJs("web:webtoTop");
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}
	}
}
