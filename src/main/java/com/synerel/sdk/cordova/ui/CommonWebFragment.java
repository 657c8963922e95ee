/*
 * Shows a web page in a title bar with pull-to-refresh and a progress bar, and acts as the
 * RouterCallBack that answers JavaScript calls from the page. The URL and title come from the
 * arguments in onCreate. initView builds the views, initListener attaches the router chrome and
 * web clients, and initData loads the URL. A "web:config" call from the page can replace the title
 * and add a right-hand button that sends an event back to the page. Refreshing either reloads the
 * URL or asks the page to refresh itself, depending on mJsRefresh.
 */
package com.synerel.sdk.cordova.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.tencent.smtt.sdk.WebView;
import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.cordova.R;
import com.synerel.sdk.cordova.webview.JsCallMessage;
import com.synerel.sdk.cordova.webview.RouterWebChromeClient;
import com.synerel.sdk.cordova.webview.RouterWebViewClient;
import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.synerel.sdk.customui.fragment.BaseFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.FlipCardHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 通用H5跳转界面
 */
public class CommonWebFragment extends BaseFragment implements RouterWebChromeClient.RouterCallBack, PtrHandler {
    public static final String PARM_URL = "url";
    public static final String PARM_TITLE = "title";
    //h5路由
    public static final String PARM_ROUTERURL = "router_url";

    protected CordovaWebView cordovaWebView;
    protected TextView mTitleView;
    //右侧按钮
    protected ImageButton rightBtn;
    protected PtrClassicFrameLayout mRefreshView;
    protected ImageButton mBackBtn;
    //刷新方式
    private boolean mJsRefresh;

    protected RouterWebChromeClient mJsCallBack;
    /**
     * Optional outside handler. jsCall tries it first and returns its result.
     */
    private RouterWebChromeClient.RouterCallBack mCallBack;

    protected ProgressBar web_progress;

    protected String url;
    protected String title;

    protected View titleBar;//头部标题栏


    public static CommonWebFragment newInstance(String url, String title, String routerUrl) {
        CommonWebFragment f = new CommonWebFragment();
        Bundle args = new Bundle();
        args.putString(PARM_URL, url);
        args.putString(PARM_TITLE, title);
        args.putString(PARM_ROUTERURL, routerUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(PARM_URL);
            title = args.getString(PARM_TITLE);
            String routerUrl =  args.getString(PARM_ROUTERURL);
            // A route becomes "#"-separated, URL-encoded "route=<route>" on the URL; for example
            // route "a/b" adds "#route%3Da%2Fb".
            if (routerUrl != null) {
                String s = "route=" + routerUrl;
                try {
                    url = url + "#" + URLEncoder.encode(s + "", "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.webview;
    }

    @Override
    protected void initView(View rootView) {
        cordovaWebView = (CordovaWebView) rootView.findViewById(R.id.webview);
        mTitleView = (TextView) rootView.findViewById(R.id.textview_title);
        if (title == null) {
            mTitleView.setText("");
        } else {
            mTitleView.setText(title);
        }
        rightBtn = (ImageButton) rootView.findViewById(R.id.title_imgbtn_right);
        mBackBtn = (ImageButton) rootView.findViewById(R.id.title_back_btn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mRefreshView = (PtrClassicFrameLayout) rootView.findViewById(R.id.refresh_root);
        web_progress = (ProgressBar) rootView.findViewById(R.id.web_progress);
        final FlipCardHeader frameHeader = new FlipCardHeader(getActivity());
        frameHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRefreshView.setHeaderView(frameHeader);
        mRefreshView.addPtrUIHandler(frameHeader);
        mRefreshView.setPtrHandler(this);
        // Zero minimum loading time lets refreshComplete close the header at once when the page
        // finishes.
        mRefreshView.setLoadingMinTime(0);
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // The 100 ms delay postpones the refresh to a later message on the view's queue, rather
        // than starting it during the current call.
        mRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshView.autoRefresh(true);
            }
        }, 100);
    }

    public void setRefreshAble(boolean isRefresh) {
        // The refresh view exists only after initView, so calls made earlier are ignored.
        if (mRefreshView != null) {
            mRefreshView.setEnabled(isRefresh);
        }
    }

    public void setJsRefresh(boolean isJsRefresh) {
        mJsRefresh = isJsRefresh;
    }

    @Override
    protected void initListener() {
        //webChromeclient
        mJsCallBack = new RouterWebChromeClient(cordovaWebView, this, getActivity()) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // While loading, the bar shows the progress. At 100 it is hidden and any
                // pull-to-refresh in progress is closed.
                if (newProgress < 100) {
                    web_progress.setVisibility(View.VISIBLE);
                    web_progress.setProgress(newProgress);
                } else {
                    web_progress.setVisibility(View.GONE);
                    mRefreshView.refreshComplete();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is used only when no title came from the arguments or from
                // web:config, and super is called only in that case.
                if(TextUtils.isEmpty(CommonWebFragment.this.title)) {
                    CommonWebFragment.this.title = title;
                    if(title == null) {
                        mTitleView.setText("");
                    } else {
                        mTitleView.setText(title);
                    }
                    super.onReceivedTitle(view, title);
                }
            }
        };
        cordovaWebView.setWebChromeClient(mJsCallBack);
        //webclient
        RouterWebViewClient webClient = new RouterWebViewClient(getActivity()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Ends the refresh spinner on a load error, since progress may not reach 100 in
                // that case.
                mRefreshView.refreshComplete();
            }
        };
        cordovaWebView.setWebViewClient(webClient);

        try {
            titleBar = getRootView().findViewById(R.id.titlebar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (titleBar != null) {
            titleBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A tap on the title bar asks the page to scroll to the top.
                        mJsCallBack.callJs("web:webtoTop");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        initWeb();
    }

    private void initWeb() {
        refreshPage();
    }

    /**
     * 刷新
     */
    public void refreshPage() {
        // The old content is cleared before the same URL is loaded again.
        cordovaWebView.clearView();
        cordovaWebView.loadUrl(url);
    }

    /**
     * 默认刷新方式
     */
    public void onRefresh() {
        if (mJsRefresh) {
            //刷新H5，调用js
            mJsCallBack.callJs("web:refresh");
            //延时模拟刷新完成
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshView.refreshComplete();
                }
            }, 2000);
        } else {
            refreshPage();
        }
    }

    public void setRouterCallBack(RouterWebChromeClient.RouterCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public BaseJsResponse<?> jsCall(WebView view, String url, String defaultVal, final JsCallMessage jsCallMessage) {
        BaseJsResponse<?> result = null;
        // The outside handler's result is returned as is. The web:config handling below only
        // updates views and does not change that result.
        if (mCallBack != null) {
            result = mCallBack.jsCall(view, url, defaultVal, jsCallMessage);
        }
        // eventName must be non-null here, or equals throws.
        if (jsCallMessage.eventName.equals("web:config")) {
            final CordovaWebView.WebConfig config = JsonUtils.parseJson2Obj(jsCallMessage.message, CordovaWebView.WebConfig.class);
            if (config != null) {
                //config title
                if (config.title != null) {
                    title = config.title;
                    mTitleView.setText(title);
                }
                //右侧导航信息
                if (config.rightItem != null) {
                    final AQuery aQuery = new AQuery(getActivity());
                    // AQuery loads the icon named in the config into the right-hand button, and a
                    // click sends the configured notify_event to the page.
                    aQuery.id(rightBtn).image(config.rightItem.icon);
                    rightBtn.setVisibility(View.VISIBLE);
                    rightBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mJsCallBack.callJs(config.rightItem.notify_event);
                        }
                    });
                }
            }
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes the web view together with the fragment.
        cordovaWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cordovaWebView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initView assigned the web view.
        if (cordovaWebView != null) {
            cordovaWebView.removeAllViews();
            cordovaWebView.destroy();
        }
    }

    public CordovaWebView getCordovaWebView() {
        return cordovaWebView;
    }

    //PTR
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        try {
            // Refresh is allowed only when the page is scrolled to the top. Any failure reading
            // the scroll position disables it.
            return cordovaWebView.getWebScrollY() <= 0 ? true : false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Pull-to-refresh uses the same path as onRefresh, so mJsRefresh decides between reloading
        // and the JavaScript refresh.
        onRefresh();
    }
}
