/*
 * Opens an in-app web page: it reads the url and title from the launching Intent and shows them in
 * a YwCommonWebFragment, turning an optional route into the page's hash fragment.
 */
package com.syradex.jalsalia.webview;

import android.content.Intent;
import android.os.Bundle;

import com.synerel.sdk.cordova.ui.CommonWebActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class YwCommonWebActivity extends CommonWebActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // With no extras, no fragment is shown.
        if (intent.getExtras() != null) {
            getIntentData(intent);
            String router = intent.getExtras().getString("router_url");

            // The whole route= string is encoded, so router tab/1 appends #route%3Dtab%2F1.
            if (router != null) {
                String subUrl = "route=" + router;
                try {
                    url = url + "#" + URLEncoder.encode(String.valueOf(subUrl), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            showFragment(YwCommonWebFragment.newInstance(url, title, router));
        }
    }

}
