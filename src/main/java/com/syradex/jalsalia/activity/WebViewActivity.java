/*
 * Wraps a WebView in a swipe-to-refresh layout, built from a Context and added by its host as a
 * child view. The three-argument constructor configures the WebView and loads the given URL at
 * once, falling back to a fixed address when the URL is null. The host forwards onResume and
 * onPause, which are passed on to the WebView by reflection. The first onResume reloads a given
 * URL and shows the loading dialog, which the page client closes when the page finishes or fails.
 */
package com.syradex.jalsalia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.webview.RouterExchangeClient;
import com.syradex.jalsalia.webview.RouterWebViewClient;
import com.syradex.jalsalia.widget.MySwipeRefreshLayout;
import com.syradex.jalsalia.widget.PlaceHolderImageview;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebViewActivity extends ContentView implements SwipeRefreshLayout.OnRefreshListener{
	
	protected PlaceHolderImageview logo;
	/** * Collect button */
	protected Button favButton;

	private boolean hadLoadCompleate;

	private String url;
	private String mSn;

	private WebView webView; 
	private MySwipeRefreshLayout mRefreshView;
	private boolean mHadFirtOnresumeFlag;

	private boolean onResumeFlag;

	private Dialog dialog;

	private String mUrl;

	private RouterExchangeClient mJsCallBack;

	/**
	 * This constructor only inflates the layout; the WebView is neither configured nor loaded.
	 */
	@Deprecated
	public WebViewActivity(Context context, String snNo) {
		super(context);
		setContentView(R.layout.webview);
	}
	
	public WebViewActivity(Context context, String url, boolean flag) {
		super(context);
		setContentView(R.layout.webview);
		mContext = context;
		mUrl = url;
		onCreate();
	}
	
	public WebView getWebView() {
		return webView;
	}
	
	private void onCreate() {
		init();
		settingWebview();
		if (mUrl != null) {
			url = mUrl;
			refreshPage();
		}
		else {
			url = "http://www.synerel.com";
			refreshPage();
		}
	}	
	
	@SuppressLint("NewApi")
	private void settingWebview() {
		if (webView != null) {
			// The loading dialog is created here and used by refreshPage, so settingWebview must
			// run before any refreshPage call.
			if (dialog == null) {
				dialog = DialogUtil.getLoadingDialog(mContext);
			}
			
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setBuiltInZoomControls(false);
			//启用js支持
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setHapticFeedbackEnabled(true);
			// 默认缓存模式
			webView.getSettings().setCacheMode(-1);
			// Universal access from file URLs is only requested above API 15, and an Error thrown
			// by the call is printed and ignored.
			if(Build.VERSION.SDK_INT > 15){
				try{
					webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
				}catch(Error e){
					e.printStackTrace();
				}
								
			}
			
			webView.getSettings().setAllowFileAccess(true);
			// 设置是否允许WebView使用缓存数据库
			webView.getSettings().setDatabaseEnabled(true);
			webView.getSettings().setDomStorageEnabled(true);
			// 设置数据库路径 便于readDatabase对WEB SQL DATABASE的管理
			String dir = webView.getContext().getDir("databases", 0).getPath();
			webView.getSettings().setDatabasePath(dir);
			// Appends the app tag and its version name to the default user agent.
			webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString()+" youwu/"+AppContent.getAppVersionName(AppContent.getInstance()));
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setDefaultTextEncodingName("utf-8");   
			webView.getSettings().setUseWideViewPort(true);
			webView.requestFocus();
			webView.setWebViewClient(new RouterWebViewClient(mContext) {
	            public void onPageFinished(WebView view, String url) {
	            	// The dialog is dismissed on both page finish and load error, so a failed load
	            	// does not leave it showing.
	            	if (dialog != null) {
	            		if (dialog.isShowing()) {
	                		dialog.dismiss();
	                	}
	            	}
	            	super.onPageFinished(view, url);
	            }      
	            
				public void	onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	            	if (dialog != null) {
	            		if (dialog.isShowing()) {
	                		dialog.dismiss();
	                	}
	            	}
	            	super.onReceivedError(view, errorCode, description, failingUrl);
				}
	        });
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		onResumeFlag = false;
		callShowHiddenWebView("onPause");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		onResumeFlag = true;
		// Only the first onResume acts here: with a URL it reruns onCreate, now with onResumeFlag
		// set so refreshPage shows the dialog; without one it shows loading unless the page has
		// already loaded.
		if (!mHadFirtOnresumeFlag) {	
			if (mUrl == null) {
				if (!hadLoadCompleate) {
					showLoading();
				}
			}
			else {
				onCreate();
			}
			mHadFirtOnresumeFlag = true;
		}
		callShowHiddenWebView("onResume");
	}
	
	private void init() {
		 webView = (WebView)findViewById(R.id.webview);
		 mRefreshView = (MySwipeRefreshLayout)findViewById(R.id.refresh_root);
		 mRefreshView.setColorScheme(R.color.com_d5, R.color.com_b1, R.color.com_b2, R.color.com_d6);
		 mRefreshView.setOnRefreshListener(this);
	}
	
	public void setRefreshEnable(boolean flag) {
		mRefreshView.setEnabled(flag);
	}
	
	private void refreshPage() {
		// The dialog appears only once the host has resumed, so the load started from the
		// constructor shows none.
		if (onResumeFlag) {
			dialog.show();
		}
		webView.clearView();
		webView.loadUrl(url);
	}
	 
    private void callShowHiddenWebView(String name){
        if(webView != null){
            try {
                // Looks up a public no-argument WebView method by name, such as "onPause", and
                // calls it; any lookup or call failure is silently ignored.
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
	 
	public void setZoomControls(boolean control) {
		// Zoom support, the zoom controls and the wide viewport are switched together.
		webView.getSettings().setSupportZoom(control);
		webView.getSettings().setBuiltInZoomControls(control);
		webView.getSettings().setUseWideViewPort(control);
	}
	


	public void setInitialScale(int initalValue) {
		webView.setInitialScale(initalValue);
	}

	@Override
	public void addFav(boolean b) {
		// The button is updated only when favButton is set, and the parent's addFav runs either
		// way.
		if (favButton != null) {
			setButtonStatus(b);
		}
		super.addFav(b);
	}
 
	private void setButtonStatus(boolean status) {
		if (status) {
			favButton.setText("已关注");
			favButton.setBackgroundResource(R.drawable.btn_common_gray);
			favButton.setTextColor(mContext.getResources().getColor(R.color.text_color_gary));
		}
		else {
			favButton.setText("关注");
			favButton.setBackgroundResource(R.drawable.btn_common_green);
			favButton.setTextColor(mContext.getResources().getColor(R.color.white));
		}
	}
	
	@Override
	public void getLogoSucc(String logourl) {
		if (logo != null) {
			// An empty or null logo URL hides the logo instead of loading it.
			if (!StringUtil.isEmptyOrNull(logourl)) {
				logo.setImageUrl(logourl);
				logo.setVisibility(View.VISIBLE);
			} else {
				logo.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onRefresh() {
		// Asks the page to refresh through the JS bridge when one is set; the spinner stops after
		// a fixed 2 seconds, whatever the page does.
		if (mJsCallBack != null) {
			mJsCallBack.callJs("web:refresh");
		}
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mRefreshView.setRefreshing(false);
			}
		}, 2000);
	}
	
	public void setJsCallBack(RouterExchangeClient client) {
		mJsCallBack = client;
		
	}
}
