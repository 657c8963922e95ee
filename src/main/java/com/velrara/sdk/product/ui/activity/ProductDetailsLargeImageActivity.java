/*
 * Shows one image full-width in a WebView built in code, reading the image URL from the intent and
 * loading an HTML wrapper as data. A single tap closes the screen after a 300 ms wait, while a
 * second tap inside that wait cancels the close and leaves the gesture to the WebView. SDKSupport
 * shows a progress indicator during each page load.
 */
package com.velrara.sdk.product.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.synerel.sdk.custom.SDKSupport;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.velrara.sdk.product.R;

public class ProductDetailsLargeImageActivity extends BaseActivity {
    public static final String URL = "url";
    /**
     * HTML template; wrapSrc replaces the literal text url in it, which appears once, inside the
     * img src attribute.
     */
    public static final String CONTENT =
            "<html>\n"
                    + "<body>\n"
                    + "<img src ='url' width=\"100%\" >\n"
                    + "</body>\n"
                    + "</html>";
    private LinearLayout mWebViewLayout;
    private MyWebView mWebView;
    private Context mContext;

    public static void startMe(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, ProductDetailsLargeImageActivity.class);
            intent.putExtra(URL, url);
            // The new-task flag is added only when the context is not an Activity; adding 0 leaves
            // the flags unchanged.
            intent.addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.product_details_content_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mWebViewLayout = (LinearLayout) findViewById(R.id.webview_layout);
        mWebView = new MyWebView(mContext);
        mWebViewLayout.addView(mWebView);
        setWebViewClient();

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra(URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String content = wrapSrc(url);
        String encoding = "UTF-8";
        String mimeType = "text/html";
        // With a null base URL, the wrapper is loaded as data and only the img src points to a
        // remote resource.
        mWebView.loadDataWithBaseURL(null, content, mimeType, encoding, null);
    }

    private String wrapSrc(String src) {
        // escape the url so it cannot break out of the src attribute
        return CONTENT.replace(URL, TextUtils.htmlEncode(src));
    }

    public class MyWebView extends WebView {
        private boolean clicked = false;
        private Handler handler = new Handler();
        /**
         * Runs 300 ms after a first tap unless a second tap removes it. It closes the host by
         * casting the view's context, which works because the view is built with this activity.
         */
        private Runnable ClickRunnable = new Runnable() {
            @Override
            public void run() {
                clicked = false;
                ((Activity) getContext()).finish();
            }
        };
        /**
         * Copy of the last down event, taken with obtain because the event passed to onTouchEvent
         * may be reused by the system after the call returns.
         */
        private MotionEvent down;

        public MyWebView(Context context) {
            super(context);
            initSetting();
        }

        public void initSetting() {
            WebSettings ws = getSettings();
            // Wide viewport plus overview mode fit the 100%-width image to the screen, and the
            // zoom settings let the user enlarge it.
            ws.setUseWideViewPort(true);
            ws.setBuiltInZoomControls(true);
            ws.setSupportZoom(true);
            ws.setLoadWithOverviewMode(true);
            ws.setJavaScriptEnabled(true);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The mask strips the pointer index bits, so the switch sees only the action code.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    down = MotionEvent.obtain(event);
                    break;
                case MotionEvent.ACTION_UP:
                    if (isClick(down, event)) {
                        // A first tap sets clicked and schedules the close; a second tap within
                        // 300 ms removes it and resets the flag, so the activity stays open.
                        if (clicked) {
                            // 双击
                            handler.removeCallbacks(ClickRunnable);
                            clicked = false;
                        } else {
                            clicked = true;
                            handler.postDelayed(ClickRunnable, 300);
                        }
                    }
                    break;
            }
            // Always defers to WebView, so scrolling and zoom keep working alongside the tap
            // detection.
            return super.onTouchEvent(event);
        }

        private boolean isClick(MotionEvent down, MotionEvent up) {
            if (down == null || up == null) {
                return false;
            }
            // This compares the distance moved with the platform touch slop. A move within the
            // slop counts as a click.
            float dx = down.getX() - up.getX();
            float dy = down.getY() - up.getY();
            // Squared distances avoid a square root. With a slop of 8, a move of (3, 4) gives 25 <
            // 64 and counts as a click, while (6, 6) gives 72 and does not.
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            return dx * dx + dy * dy < (float) slop * slop;
        }
    }

    @Override
    public void onLeftClicked() {
        finish();
    }

    public void setWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                SDKSupport.showProgress(mContext);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SDKSupport.hideProgress(mContext);
            }
        });
    }
}
