/*
 * A WebView subclass (com.tencent.smtt.sdk) that applies one fixed set of settings in every
 * constructor: JavaScript, file access, DOM storage and a database path, a user agent suffix taken
 * from CordovaWebConfig.jsAppInfo, and a RouterWebViewClient. Typed overloads of setWebViewClient
 * and setWebChromeClient accept the router clients. The RouterWebChromeClient overload also keeps
 * the client, so that refresh can send it the "web:refresh" call. WebConfig and WebBtnItem are
 * plain holders for a title and a right-hand button with an icon and notify_event.
 */
package com.synerel.sdk.cordova.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.synerel.sdk.cordova.CordovaWebConfig;
import com.synerel.sdk.cordova.webview.RouterWebChromeClient;
import com.synerel.sdk.cordova.webview.RouterWebViewClient;

/**
 * 最通用的WebView处理方式
 * 
 */
public class CordovaWebView extends WebView {
	/**
	 * Set only by setWebChromeClient(RouterWebChromeClient) and read by refresh, so that overload
	 * must run before refresh is called.
	 */
	private RouterWebChromeClient mRouterExchangeClent;

	public CordovaWebView(Context context) {
		super(context);
		settingWebview();
	}

	public CordovaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		settingWebview();
	}

	public CordovaWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		settingWebview();
	}

	/**
	 * All three constructors call this, so every instance gets the same settings and a
	 * RouterWebViewClient, however it is created or inflated.
	 */
	private void settingWebview() {

		getSettings().setSupportZoom(false);
		getSettings().setBuiltInZoomControls(false);
		getSettings().setJavaScriptEnabled(true);
		setHapticFeedbackEnabled(true);
		getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		// Applied only above API 15 (ICE_CREAM_SANDWICH_MR1); an Error thrown by the call is
		// caught and printed so the remaining setup still runs.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			try {
				getSettings().setAllowUniversalAccessFromFileURLs(true);
			} catch (Error e) {
				e.printStackTrace();
			}

		}

		getSettings().setAllowFileAccess(true);
		getSettings().setDatabaseEnabled(true);
		getSettings().setDomStorageEnabled(true);
		String databasePath = getContext().getDir("databases", Context.MODE_PRIVATE).getPath();
		getSettings().setDatabasePath(databasePath);

		// Appends " name/version" to the existing agent: a base agent "X" with app name "Demo" and
		// version "1.2" becomes "X Demo/1.2". CordovaWebConfig.jsAppInfo must already be set at
		// construction time.
		getSettings().setUserAgentString(
				getSettings().getUserAgentString() + " "
						+ CordovaWebConfig.jsAppInfo.getApp_name() + "/"
						+ CordovaWebConfig.jsAppInfo.getApp_version());

		getSettings().setLoadWithOverviewMode(true);
		getSettings().setDefaultTextEncodingName("utf-8");
		getSettings().setUseWideViewPort(true);
		getSettings().setPluginState(WebSettings.PluginState.ON);
		getSettings().setPluginsEnabled(true);
		requestFocus();
		// Installed last, so a later setWebViewClient call replaces it.
		setWebViewClient(new RouterWebViewClient(getContext()));
	}

	@Override
	@Deprecated
	public void setWebViewClient(WebViewClient webViewClient) {
		super.setWebViewClient(webViewClient);
	}

	public void setWebViewClient(RouterWebViewClient webViewClient) {
		super.setWebViewClient(webViewClient);
	}

	/**
	 * This generic overload does not record the client, so refresh cannot use a client set this
	 * way.
	 */
	@Override
	@Deprecated
	public void setWebChromeClient(WebChromeClient webChromeClient) {
		super.setWebChromeClient(webChromeClient);
	}

	public void setWebChromeClient(RouterWebChromeClient webChromeClient) {
		mRouterExchangeClent = webChromeClient;
		super.setWebChromeClient(webChromeClient);
	}

	/**
	 * Throws NullPointerException if no RouterWebChromeClient was set through the typed overload.
	 */
	public void refresh() {
		mRouterExchangeClent.callJs("web:refresh");
	}

	public static class WebConfig {
		public String title;
		public WebBtnItem rightItem;
	}

	public static class WebBtnItem {
		public String icon;
		public String notify_event;
	}

}
