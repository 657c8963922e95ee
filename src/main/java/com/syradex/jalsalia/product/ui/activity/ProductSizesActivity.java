/*
 * Opens the size chart in a web fragment built from intent extras. initData takes the URL and adds
 * an encoded route anchor if ROUTER_URL is given. It also takes a title and inline HTML, which
 * switches MODE to LOCAL. It then adds a YwCommonWebFragment over android.R.id.content, as
 * provideLayoutResId supplies 0 rather than a layout.
 */
package com.syradex.jalsalia.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.syradex.jalsalia.webview.YwCommonWebFragment;
import com.synerel.sdk.cordova.ui.CommonWebFragment;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.statistics.CpPage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 选择尺码
 *
 */
public class ProductSizesActivity extends BaseActivity {

	public static String URL = "url";
	public static String ROUTER_URL = "router_url";
	public static String TITLE = "title";
	public static String HTML_CONTENT = "HTML_CONTENT";

	/**
	 * Values for MODE; set in initData, where HTML_CONTENT wins over URL.
	 */
	private static int WEB = 0;
	private static int LOCAL = 1;

	private String mURL;
	private String mTitle;
	private String mHtmlContent;
	private int MODE = WEB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int provideLayoutResId() {

		return 0;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Records entry to the size page for statistics.
		CpPage page = new CpPage("page_youwu_goods_size");
		CpPage.enter(page);

	}

	@Override
	protected void initListener() {
	}

	@Override
	public void onLeftClicked() {
		super.onLeftClicked();
		finish();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		String routeUrl = null;
		if (intent.getStringExtra(URL) != null && !intent.getStringExtra(URL).equals("")) {
			MODE = WEB;
			mURL = intent.getStringExtra(URL);
			// ROUTER_URL is read only when a URL is present.
			routeUrl = intent.getExtras().getString(ROUTER_URL);
			if (routeUrl != null) {
				String anchor = "route=" + routeUrl;
				try {
					// The whole anchor is encoded: route "a/b" gives "route=a/b", appended as
					// "#route%3Da%2Fb".
					mURL = mURL + "#" + URLEncoder.encode(String.valueOf(anchor), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		if (intent.getStringExtra(TITLE) != null && !intent.getStringExtra(TITLE).equals("")) {
			mTitle = intent.getStringExtra(TITLE);
		}
		if (intent.getStringExtra(HTML_CONTENT) != null && !intent.getStringExtra(HTML_CONTENT).equals("")) {
			MODE = LOCAL;
			mHtmlContent = intent.getStringExtra(HTML_CONTENT);
		}

		// On recreation the fragment manager restores the fragment, so adding another would show
		// two.
		if (savedInstanceState != null) {
			return;
		}
		CommonWebFragment fragment = YwCommonWebFragment.newInstance(mURL, mTitle, routeUrl, mHtmlContent);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(android.R.id.content, fragment);
		ft.show(fragment);
		ft.commit();
	}

}
