/*
 * Shows the product's goodsDescription in a ProductDetailWebView. onCreate records a page-enter
 * statistic, onCreateView inflates and sets up the web view, and loadDcImage, called from outside,
 * loads the description once. onDestroy destroys the web view and clears the field, after which
 * loadDcImage returns at once. The other lifecycle methods only log and call through.
 */
package com.velrara.sdk.product.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synerel.sdk.statistics.CpPage;
import com.velrara.sdk.product.ProductDetailsCreator;
import com.velrara.sdk.product.R;
import com.velrara.sdk.product.model.entity.ProductDetailsInfo;
import com.velrara.sdk.product.ui.widget.ProductDetailWebView;

public class WebViewFragment extends Fragment{
	private ProductDetailWebView webView;

	/**
	 * True once the description has been loaded into the current web view.
	 */
	private boolean hasLoad = false;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		CpPage page = new CpPage("page_huaxin_commodity_detail_more");
		CpPage.enter(page);
    }
	
	public void loadDcImage() {
		if(webView == null) {
			return;
		}
		if (!hasLoad) {
			ProductDetailsInfo productDetailsInfo = ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo();
			// Skips loading, leaving hasLoad false for a later retry, when the description is
			// empty.
			if (productDetailsInfo != null && !TextUtils.isEmpty(productDetailsInfo.goods.goodsDescription)) {
				webView.setData(productDetailsInfo.goods.goodsDescription);
				hasLoad = true;
			}
		}
	}
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	View v = inflater.inflate(R.layout.fragment_web_view, container, false);
    	webView = (ProductDetailWebView) v.findViewById(R.id.webView);
    	webView.requestFocus();    	
    	// Plugins and file access are switched on before any content is set.
    	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    	webView.getSettings().setAllowFileAccess(true);
    	// Returning true marks the URL as handled, so WebView does not pass it on.
    	webView.setWebViewClient(new WebViewClient() {
  		  @Override
  		  public boolean shouldOverrideUrlLoading(WebView view, String url) {
  		    // load the url in this WebView instead of an external browser
  		    view.loadUrl(url);
  		    return true;
  		   }
  		});  	
    	// A view made again after a load gets the description again.
    	if (hasLoad) {
    		// Clearing the flag first lets loadDcImage pass its guard and fill the new web view.
    		hasLoad = false;
    		loadDcImage();
    	}
    	return v;
    }
    
    @Override
	public void onDestroy() {
    	Log.e("dbg", "WebViewFragment onDestroy");
    	super.onDestroy();
    	if(webView != null){						
    		// destroy frees the web view; nulling it makes later loadDcImage calls return early.
    		webView.destroy();
    		webView = null;
    	}    	
    }
    
    @Override
	public void onPause() {
    	Log.e("dbg", "WebViewFragment onPause");
    	super.onPause();
    }
    
    @Override
	public void onResume() {
    	Log.e("dbg", "WebViewFragment onResume");
    	super.onResume();
    }
    
    @Override
	public void onStart() {
    	Log.e("dbg", "WebViewFragment onStart");
    	super.onStart();
    }
    
    @Override
	public void onStop() {
    	Log.e("dbg", "WebViewFragment onStop");
    	super.onStop();
    }
}
