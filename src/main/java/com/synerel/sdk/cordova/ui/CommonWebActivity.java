/*
 * Hosts a CommonWebFragment for a URL and title taken from the Intent extras, optionally adding an
 * H5 route to the URL as a fragment part. Back presses step through the web history first and
 * close the activity only when no history is left. The web view is destroyed when the activity
 * ends.
 */
package com.synerel.sdk.cordova.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.synerel.sdk.customui.activity.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Set by showFragment and read by the back-key and destroy handling. It stays null when the Intent
 * has no extras.
 */
public class CommonWebActivity extends BaseActivity {
    protected CommonWebFragment fragments;

    protected String url;
    protected String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideLayoutResId() {
        // No layout resource is supplied. The page is added to android.R.id.content by
        // showFragment instead.
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without extras there is no URL, so no page fragment is added.
        if (intent.getExtras() != null) {
            getIntentData(intent);
            String router = intent.getExtras().getString(CommonWebFragment.PARM_ROUTERURL);
            if (router != null) {
                // Example: router "a/b" gives "route=a/b", which is URL-encoded to "route%3Da%2Fb"
                // and appended as url + "#route%3Da%2Fb".
                String s = "route=" + router;
                try {
                    url = url + "#" + URLEncoder.encode(s + "", "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            showFragment(CommonWebFragment.newInstance(url, title, router));
        }
    }

    /**
     * Adds the page into android.R.id.content, unless a recreation (rotation, restore) already
     * restored one there, which is kept instead.
     */
    protected void showFragment(CommonWebFragment page) {
        Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (restored instanceof CommonWebFragment) {
            fragments = (CommonWebFragment) restored;
            return;
        }
        fragments = page;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(android.R.id.content, fragments);
        ft.show(fragments);
        ft.commit();
    }

    protected void getIntentData(Intent intent) {
        url = intent.getExtras().getString(CommonWebFragment.PARM_URL);
        title = intent.getExtras().getString(CommonWebFragment.PARM_TITLE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy, while the fragment still holds it.
        if (fragments != null && fragments.getCordovaWebView() != null) {
            fragments.getCordovaWebView().removeAllViews();
            fragments.getCordovaWebView().destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, including when an exception is caught, so the default
        // back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            try {
                if (fragments != null && fragments.getCordovaWebView() != null
                        && fragments.getCordovaWebView().canGoBack()) {
                    fragments.getCordovaWebView().goBack();
                } else {
                    finish();
                }
            } catch (Exception pE) {
                pE.printStackTrace();
            }
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    public CommonWebFragment getFragments() {
        return fragments;
    }
}
