/*
 * Routes each URL the WebView tries to load instead of letting the WebView load it itself.
 * detachUrl strips a "/vip_cf/" tail, decodes a "/vip_dt/" tail as extra data, and asks
 * RouterConfigData for a route. A matched route either handles the URL through its call method or
 * becomes an explicit Intent carrying the original URL, query parameters and route extras. An
 * unmatched URL becomes an Intent whose action is the stripped URL, which shouldOverrideUrlLoading
 * loads back into the WebView.
 */
package com.synerel.sdk.cordova.webview;

import android.content.Context;
import android.content.Intent;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class RouterWebViewClient extends WebViewClient {

	private Context mContext;

	public RouterWebViewClient(Context activity) {
		this.mContext = activity;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView webView,
			String url) {
		return super.shouldInterceptRequest(webView, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String uri) {
		Intent intent = detachUrl(uri, mContext);
				// A non-null action only comes from the unmatched-route Intent, whose action is
				// the stripped URL, so that URL is reloaded here; an explicit route Intent has no
				// action and starts an activity.
				if (intent != null && intent.getAction() != null) {
						try{
						uri = intent.getAction();
						}catch (Exception e){}
                	webView.loadUrl(uri);
					} else if (intent != null) {
						mContext.startActivity(intent);
					}
		// Always true, so every navigation goes through this routing.
		return true;
	}

	public static Intent detachUrl(String mUrl,
			Context mContext) {
    	String uri = mUrl;
		String vipData = null;
		// "/vip_cf/" is cut first, so a "/vip_dt/" that appears after it is dropped as well.
		if(uri.contains("/vip_cf/")){
			int index = uri.indexOf("/vip_cf/");
			uri = uri.substring(0, index);
		}
		if(uri.contains("/vip_dt/")){
			int index = uri.indexOf("/vip_dt/");
			String str = uri.substring(index+"/vip_dt/".length(), uri.length());
			try {
				vipData = URLDecoder.decode(str,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			uri = uri.substring(0, index);
			
		}
		
        // URI.create throws IllegalArgumentException for a malformed URL, and this method does not
        // catch it.
        URI urlTemp = URI.create(uri);
        RouterConfigData.ClassInfo intentclass = RouterConfigData.detachUrl(urlTemp);
        Intent intent = null;
        if (intentclass != null) {

            // When the route's call handles the URL itself and returns true, the Intent stays null
            // and nothing more happens.
            if (!intentclass.call(urlTemp, mUrl, mContext)) {
            	
                intent = new Intent(mContext, intentclass.routerClass);

                intent.putExtra("router_url", mUrl);
                intent.putExtra("router_type", urlTemp.getAuthority());
                List<NameValuePair> paras = null;

                paras = URLEncodedUtils.parse(urlTemp, "UTF-8");

                if (paras != null) {
                    for (NameValuePair para : paras) {
                        intent.putExtra(para.getName(), para.getValue());
                    }
                }
                if (intentclass.bundle != null) {
                    // Added after the query parameters, so route extras replace any query
                    // parameter with the same name.
                    intent.putExtras(intentclass.bundle);
                }
                
                if (vipData != null) {
                    intent.putExtra("router_vipData", vipData);
                }

            }
        } else {
            intent = new Intent(uri);
        }
        return intent;
    }
}
