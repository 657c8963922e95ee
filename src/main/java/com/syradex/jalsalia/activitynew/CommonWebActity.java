/*
 * Hosts a web page inside a WebViewActivity view beneath a native title bar. The URL and title
 * come from extras, and an optional router_url is appended as an encoded "#route=" fragment.
 * Through RouterExchangeClient the page can send "web:config" to change the title and show a right
 * button, whose click sends the page's chosen event back. The back key walks web history before
 * closing, and closing can launch the activity class passed as "to_start".
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.activity.WebViewActivity;
import com.syradex.jalsalia.webview.JsCallMessage;
import com.syradex.jalsalia.webview.RouterExchangeClient;
import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.tencent.smtt.sdk.WebView;
import com.jalsalia.sdk.util.JsonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommonWebActity extends BaseActivity implements View.OnClickListener, RouterExchangeClient.RouterCallBack {
    private final int SHARE = 1;
    private WebViewActivity contentView;

    private LinearLayout layoutRoot;
    private ImageButton mBackBtn;
    private TextView mTitleView;
    private ImageButton rightBtn;

    private String url;
    private String title;
    private WebView webview;

    private boolean hadLoadendflag = false;

    public static final int CONTENT_TYPE_QUAN = 1;
    private RouterExchangeClient mJsCallBack;
    /**
     * Activity class from the "to_start" extra; finish launches it when it is set.
     */
    private Class toStartClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must exist before init finds the title bar and root, and
        // addChildrenContentView needs layoutRoot and the url read from extras, so these steps run
        // in this order.
        setContentView(R.layout.common);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            url = intent.getExtras().getString("url");
            title = intent.getExtras().getString("title");
            String routerUrl = intent.getExtras().getString("router_url");
            if (routerUrl != null) {
                // Example: router_url "a/b" gives "route=a/b", encoded as "route%3Da%2Fb", so the
                // url gains "#route%3Da%2Fb".
                String hash = "route=" + routerUrl;
                try {
                    url += "#" + URLEncoder.encode(hash + "", "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
        if (intent != null && intent.getExtras() != null) {
            try {
                // A missing extra gives null, and an extra that is not a Class throws and is
                // caught, leaving toStartClass null.
                toStartClass = (Class) intent.getSerializableExtra("to_start");
            } catch (Exception e) {
                // nothing
            }
        }

        init();
        addChildrenContentView();
        super.onCreate(savedInstanceState);
    }

    /**
     * Both the title back button and the back key with no web history end here, so the "to_start"
     * activity opens on either path.
     */
    @Override
    public void finish() {
        if (toStartClass != null) {
            Intent intent = new Intent(this, toStartClass);
            startActivity(intent);
        }
        super.finish();
    }

    private void addChildrenContentView() {
        // WebViewActivity is used as a view that loads url and fills layoutRoot; pull-to-refresh
        // is switched off below.
        contentView = new WebViewActivity(this, url, true);
        webview = contentView.getWebView();
        // Binds the router to the web view with this activity as the RouterCallBack whose jsCall
        // gets page messages; mJsCallBack is later used to call back into the page.
        mJsCallBack = new RouterExchangeClient(webview, this, this);
        LinearLayout.LayoutParams fillparentlayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        layoutRoot.addView(contentView, fillparentlayout);
        contentView.setRefreshEnable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only for this one URL, zoom controls are turned on and the initial scale set to 90, each
        // time the page resumes.
        if (url != null && url.equals("http://my.shop.example/profile/passwordForget.php")) {
            contentView.onResume();
            // 允许用户使用系统提供的缩放控制
            contentView.setZoomControls(true);
            contentView.setInitialScale(90);

        }

    }

    private void loadData() {
        if (!hadLoadendflag) {

        }
    }

    private void init() {
        layoutRoot = ((LinearLayout) findViewById(R.id.layout_root));
        mTitleView = (TextView) findViewById(R.id.textview_title);
        if (title == null) {
            mTitleView.setText("");
        } else {
            mTitleView.setText(title);
        }

        rightBtn = (ImageButton) findViewById(R.id.title_imgbtn_right);
        mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
        mBackBtn.setImageResource(R.drawable.arrow_left);
        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_right:
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the web view's history; only with no history left does it
            // finish.
            if (contentView.getWebView().canGoBack()) {// WebView自己的goback
                contentView.getWebView().goBack();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only "web:config" is acted on and every call returns null. The message is parsed into
     * WebConfig and a failed parse is ignored; a title replaces the bar text, and a rightItem
     * loads its icon with AQuery, shows the right button and makes its click send notify_event to
     * the page.
     */
    @Override
    public BaseJsResponse<?> jsCall(WebView view, String url, String args, final JsCallMessage jsCallMessage) {
        if (jsCallMessage.eventName.equals("web:config")) {
            final WebConfig config = JsonUtils.parseJson2Obj(jsCallMessage.message, WebConfig.class);
            if (config == null) return null;
            if (config.title != null) {
                title = config.title;
                mTitleView.setText(title);
            }

            if (config.rightItem != null) {
                AQuery aQuery = new AQuery(this);
                aQuery.id(rightBtn).image(config.rightItem.icon);
                rightBtn.setVisibility(View.VISIBLE);
                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mJsCallBack.callJs(config.rightItem.notify_event);
                    }
                });

            }

        }
        return null;
    }


    /**
     * Shape of the "web:config" JSON; field names must match the keys the page sends, since
     * JsonUtils maps them by name.
     */
    public class WebConfig {
        public String title;
        public WebBtnItem rightItem;
    }

    public class WebBtnItem {
        public String icon;
        public String notify_event;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webview is assigned in addChildrenContentView during onCreate; its child views are
        // removed before it is destroyed.
        webview.removeAllViews();
        webview.destroy();
    }
}
