/*
 * Runs a payment page in a WebView as part of the external-payment flow. initData loads the URL
 * and headers taken from the intent. Navigation to either of the two result hosts is intercepted:
 * its pay_result query value is read and the outcome is dispatched to the executor before
 * finishing. Other URLs load in the same view, and a back press reports a cancel.
 */
package com.synerel.sdk.pay.ui.activity;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synerel.sdk.pay.R;
import com.synerel.sdk.pay.common.PayUtils;
import com.synerel.sdk.pay.otherpay.ui.activity.OtherPayActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class PayWebViewActivity extends OtherPayActivity {

    protected static final String V_PAY_HOST = "m.store.example";
    protected static final String JALSALIA_PAY_HOST = "pay.store.example";

    protected WebView webView;

    protected boolean isSuccess;

    @Override
    protected boolean isCpEnabled() {
        return true;
    }

    @Override
    protected View provideContentView() {
        webView = new WebView(this);
        return webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            // Any SSL error cancels the load instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    URL myURL = new URL(url);
                    // the payment result page carries the outcome in its query
                    if (JALSALIA_PAY_HOST.equals(myURL.getHost()) || V_PAY_HOST.equals(myURL.getHost())) {
                        Map<String, String> params = PayUtils.URLRequest(url);
                        String res = params.get("pay_result");
                        // Only the exact value "1" counts as success; a missing value or any other
                        // value, such as "0", is a failure.
                        isSuccess = false;
                        if (res != null) {
                            if ("1".equals(res)) {
                                isSuccess = true;
                            }
                        }
                        setResultAndFinish();
                        return true;
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                }
                // Loading here and returning true keeps every navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String url = getIntent().getStringExtra("data");
        // The header extra must be a HashMap, or the cast throws.
        HashMap<String, String> header = (HashMap<String, String>) getIntent().getSerializableExtra("header");
        webView.loadUrl(url, header);
    }

    protected void setResultAndFinish() {
        if (isSuccess) {
            mExecutor.dispatchSuccess();
        } else {
            // Failure is reported with code -1 and a localized message.
            mExecutor.dispatchOnFailed(-1, getString(R.string.pay_bank_pay_fail_msg), true);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mExecutor != null) {
            // The cancel is dispatched before the default back handling closes the screen; the
            // null check covers a screen whose executor was never found.
            mExecutor.dispatchCanceled(false);
        }
        super.onBackPressed();
    }
}
