/*
 * Shows a size chart in a CordovaWebView, loaded either from a URL extra, optionally with a router
 * fragment appended, or from an HTML string passed in the intent. initData collects the extras and
 * calls refreshPage, which pull-to-refresh also calls. The chrome client drives the progress bar
 * and stops the refresh spinner once loading reaches 100. The back key walks web history before
 * closing.
 */
package com.velrara.sdk.product.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.synerel.sdk.cordova.ui.CordovaWebView;
import com.synerel.sdk.cordova.webview.RouterWebViewClient;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.statistics.CpPage;
import com.velrara.sdk.product.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 尺码详情页
 */
public class ProductSizesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static String URL = "url";
    public static String ROUTER_URL = "router_url";
    public static String TITLE = "title";
    public static String HTML_CONTENT = "HTML_CONTENT";

    private static int WEB = 0;
    private static int LOCAL = 1;
    /**
     * Holds WEB or LOCAL. LOCAL is set when HTML_CONTENT is present, and initListener attaches the
     * refresh listener only when MODE is not LOCAL at the moment it runs.
     */
    private int MODE = WEB;
    private CordovaWebView cordovaWebView;
    private WebChromeClient mWebChromeClient;
    private SwipeRefreshLayout mRefreshView;
    private ProgressBar web_progress;
    private String mURL;
    private String mTitle;
    private String mHtmlContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.product_sizes_activity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        cordovaWebView = (CordovaWebView) findViewById(R.id.webview);
        mRefreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_root);
        web_progress = (ProgressBar) findViewById(R.id.web_progress);
        // Records entry into this page with the statistics library.
        CpPage page = new CpPage("page_youwu_goods_size");
        CpPage.enter(page);
    }

    @Override
    protected void initListener() {
        mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar shows the value; at 100 it hides and any pull-to-refresh
                // spinner stops.
                if (newProgress < 100) {
                    web_progress.setVisibility(View.VISIBLE);
                    web_progress.setProgress(newProgress);
                } else {
                    web_progress.setVisibility(View.GONE);
                    mRefreshView.setRefreshing(false);
                }
                super.onProgressChanged(view, newProgress);
            }
        };
        cordovaWebView.setWebChromeClient(mWebChromeClient);

        if (MODE != LOCAL) {
            mRefreshView.setOnRefreshListener(this);
        } else {
            mRefreshView.setOnRefreshListener(null);
        }
        RouterWebViewClient webClient = new RouterWebViewClient(this) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failed load also stops the refresh spinner.
                mRefreshView.setRefreshing(false);
            }

        };


        cordovaWebView.setWebViewClient(webClient);

    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getStringExtra(URL) != null && !intent.getStringExtra(URL).equals("")) {
            MODE = WEB;
            mURL = intent.getStringExtra(URL);

            // getExtras is non-null here because the URL extra was just found.
            String routerUrl = intent.getExtras().getString(ROUTER_URL);
            if (routerUrl != null) {
                // For example, a router_url of a/b becomes route=a/b, encoded as route%3Da%2Fb, so
                // #route%3Da%2Fb is appended to the URL.
                String hashTags = "route=" + routerUrl;
                try {
                    mURL += ("#" + URLEncoder.encode(String.valueOf(hashTags), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        if (intent.getStringExtra(TITLE) != null && !intent.getStringExtra(TITLE).equals("")) {
            mTitle = intent.getStringExtra(TITLE);
            mSDKTitleBar.setTitle(mTitle);
        }
        // Checked after the URL, so when both extras are present MODE ends as LOCAL, while
        // refreshPage still prefers mURL.
        if (intent.getStringExtra(HTML_CONTENT) != null && !intent.getStringExtra(HTML_CONTENT).equals("")) {
            MODE = LOCAL;
            mHtmlContent = intent.getStringExtra(HTML_CONTENT);
        }
        refreshPage();

    }

    @Override
    public void onRefresh() {
        refreshPage();

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed: it steps back in web history when possible and closes the
            // activity only when there is none.
            if (cordovaWebView.canGoBack()) {
                cordovaWebView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void refreshPage() {
        // Clears the old page first. A URL wins over HTML content, and with neither, nothing is
        // loaded. HTML is loaded as data with a null base URL.
        cordovaWebView.clearView();
        if (mURL != null && !mURL.equals("")) {
            cordovaWebView.loadUrl(mURL);
        } else if (mHtmlContent != null && mHtmlContent.length() > 0) {
            cordovaWebView.loadDataWithBaseURL(null, mHtmlContent, "text/html", "utf-8", null);
        }
    }
}
