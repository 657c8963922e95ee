/*
 * Shows the product's goodsDescription in a ProductDetailWebView, loading it on demand through
 * loadDcImage. onCreate enters CpPage statistics under a fixed page name. loadDcImage reads the
 * current product details from ProductDetailsCreator's controller and does nothing until the view
 * exists, while onCreateView repeats an earlier load so a recreated WebView gets the content
 * again. The WebView is destroyed in onDestroy; the other lifecycle overrides only log and call
 * super.
 */
package com.syradex.jalsalia.product.ui.fragment;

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

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.product.ProductDetailsCreator;
import com.syradex.jalsalia.product.model.entity.ProductDetailsInfo;
import com.syradex.jalsalia.product.ui.widget.ProductDetailWebView;
import com.synerel.sdk.statistics.CpPage;

/**
 * @Description: 图文详情fragment
 */
public class WebViewFragment extends Fragment {

    private ProductDetailWebView webView;
    /**
     * True once goodsDescription has been handed to the WebView; a call before onCreateView, or
     * with no details or an empty description, leaves it false so the load can be retried.
     */
    private boolean hasLoad = false; //是否已经加载数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CpPage page = new CpPage("page_huaxin_commodity_detail_more");
        CpPage.enter(page);
    }


    public void loadDcImage(){
        if(webView != null && !hasLoad){
            ProductDetailsInfo productDetailsInfo = ProductDetailsCreator.getProductDetailsController().getProductDetailsInfo();
            if(null!=productDetailsInfo && !TextUtils.isEmpty(productDetailsInfo.goods.goodsDescription)){
                webView.setData(productDetailsInfo.goods.goodsDescription);
                hasLoad = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_web_view, container, false);

        webView = (ProductDetailWebView) v.findViewById(R.id.webView);
        webView.requestFocus();
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);
        //如果网页中有连接，并且你还想继续使用WebView，那么需要加上这个方法，是WebView加载一个链接的跳转
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;  //返回false，默认使用系统浏览器，返回true，使用webView浏览
            }
        });
        // When the view is recreated after a load, the flag is cleared so loadDcImage passes its
        // guard and fills the new WebView.
        if (hasLoad) {
            hasLoad = false;
            loadDcImage();
        }
        return v;
    }

    @Override
    public void onDestroy() {
        Log.e("dbg","WebViewFragment onDestroy");
        super.onDestroy();
        // Cleared after destroy so a later loadDcImage call fails its null check instead of using
        // the destroyed view.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        Log.e("dbg","WebViewFragment onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e("dbg","WebViewFragment onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.e("dbg","WebViewFragment onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Log.e("dbg","WebViewFragment onStop");
        super.onStop();
    }



}
