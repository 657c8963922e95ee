/*
 * Routes navigation inside the web view to native screens. Every URL load is intercepted, stripped
 * of its /vip_cf/ tail and /vip_dt/ data segment, and matched against RouterConfigData. A match
 * opens its mapped activity; with no match, the URL opens in CommonWebActity when hosted by
 * MainPageFragmentActivity, and otherwise loads back in the same view.
 */
package com.syradex.jalsalia.webview;

import android.content.Context;
import android.content.Intent;

import com.syradex.jalsalia.activitynew.CommonWebActity;
import com.syradex.jalsalia.activitynew.MainPageFragmentActivity;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RouterWebViewClient extends WebViewClient{
	private Context mContext;
	public RouterWebViewClient(Context activity) {
		mContext = activity;
	}
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		
		return super.shouldInterceptRequest(view, url);
		
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = detachUrl(url);
		
		// Class-based intents have no action and are started; the Intent(routerUrl) from the last
		// branch carries the stripped URL as its action, and that URL is loaded into the view.
		if(intent!=null && intent.getAction()==null){
			mContext.startActivity(intent);
		}else{
			try{
				url=intent.getAction();
			}catch(Exception e){
				
			}
			view.loadUrl(url);
		}
		// Returning true stops the view from loading the URL itself, so all navigation goes
		// through the code above.
		return true;
	}
	
	
	public Intent detachUrl(String url){
		String routerUrl = url;
		String vipData = null;
		
		if(url.contains("/vip_cf/")){
			int index = url.indexOf("/vip_cf/");
			routerUrl = url.substring(0, index);
		}
		
		if(routerUrl.contains("/vip_dt/")){
			int index = routerUrl.indexOf("/vip_dt/");
			// index+8 skips the 8-character "/vip_dt/" marker; ".../p/vip_dt/a%20b" gives vipData
			// "a b" and routerUrl ".../p", and a failed decode leaves vipData null but still
			// trims.
			String s = routerUrl.substring(index+8, routerUrl.length());
			try {
				vipData = URLDecoder.decode(s, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			routerUrl = routerUrl.substring(0, index);
		}
		
		RouterConfigData.ClassInfo  intentclass;
		intentclass =  RouterConfigData.detachUrl(routerUrl);
		Intent intent;
		if(intentclass != null){
			intent = new Intent(mContext, intentclass.demoClass);
			// The extra keeps the original full URL, markers included, while matching used the
			// trimmed one.
			intent.putExtra("router_url", url);
			if(vipData!=null)intent.putExtra("vipData", vipData);
		}
		else if(mContext instanceof MainPageFragmentActivity){
			intent = new Intent(mContext, CommonWebActity.class);
			intent.putExtra("router_url", url);
			intent.putExtra("url", routerUrl);
			if(vipData!=null)intent.putExtra("vipData", vipData);
		}
		else{
			intent = new Intent(routerUrl);
		}
		return intent;
	}
}
