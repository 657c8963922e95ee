/*
 * Hosts a web page for one brand. onCreate builds the URL and title from intent extras: a brand
 * router string or a brand id turns into a local detail.html address that carries the route after
 * "#". It then sets up the title bar and embeds the web view. JavaScript calls reach jsCall, which
 * opens ShareAgentActivity for share requests and updates the title for config messages. CpPage
 * tracking spans onCreate, onStart, onResume and finish, and finish can launch a follow-on
 * activity named in the extras.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.activity.WebViewActivity;
import com.syradex.jalsalia.newmodel.object.AdObject;
import com.syradex.jalsalia.util.FileDirManager;
import com.syradex.jalsalia.webview.JsCallMessage;
import com.syradex.jalsalia.webview.RouterExchangeClient;
import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.tencent.smtt.sdk.WebView;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.viplog.CpPage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandDetailWebActivy extends BaseActivity implements View.OnClickListener,
        RouterExchangeClient.RouterCallBack {

    private TextView mTitleView;
    private ImageButton mBackBtn;

    private String url;

    private String title;

    private String userId;

    private LinearLayout layoutRoot;

    private Button rightBtn;

    /**
     * Set after the code screen is opened, so the next onResume re-enters page tracking once.
     */
    private boolean cppageFlag;

    private WebViewActivity contentView;

    /**
     * Read from the "to_start" extra; finish starts it when it is non-null.
     */
    private Class toStartClass;

    private boolean hadLoadendflag;
    
    private WebView webview;
    
    private RouterExchangeClient mJsCallBack;
    
    /**
     * Stays 0 unless a brand router or the brand_id extra supplies it; onStart reports it to page
     * tracking.
     */
    private long brandId;
    
    public static final int CONTENT_TYPE_QUAN = 1;
    
    private final int SHARE = 1;

    /**
     * Stays -99 unless the vipData extra carries page_origin.
     */
    private int page_origin = -99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView( R.layout.common );
        Intent intent = getIntent();
        if ( intent.getExtras() != null ) {
            url = intent.getExtras().getString( "url" );
            title = intent.getExtras().getString( "title" );
            
            String router = intent.getExtras().getString( "router_url" );
            // A router extra takes priority over brand_id; a router without the brand prefix
            // leaves url as the "url" extra gave it.
            if (router != null ) {
            	if (router.startsWith("syradex://brand/")) {
            		try {
    					brandId = Long.valueOf(router.split("/")[3]);
    				} catch (Exception e) {
    					
    				}
            		// The whole "route=..." text is URL-encoded and placed after "#", and the
            		// title is cleared, so the title bar starts blank.
            		router = "route="+router;
                    try {
                        url = "file://" + FileDirManager.getHtmlPath() + "/detail.html#" + URLEncoder.encode(String.valueOf(router),"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    
                    title = "";
            	}
            } else {
            	brandId = intent.getExtras().getLong( "brand_id" );
            	// A missing brand_id reads as 0, which leaves url unchanged.
            	if (brandId != 0 ) {
            		router = "route=syradex://brand/"+brandId;
                    try {
                        url = "file://" + FileDirManager.getHtmlPath() + "/detail.html#" + URLEncoder.encode(String.valueOf(router),"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
            	}
            }
            
            if ( getIntent().hasExtra( "vipData" )) {
                String vipDataStr = getIntent().getStringExtra( "vipData" );
                if ( !TextUtils.isEmpty(vipDataStr)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(vipDataStr);
                        // A missing page_origin key throws JSONException, which is caught, so
                        // page_origin keeps -99.
                        page_origin = (Integer)jsonObject.get("page_origin");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            if ( intent != null && intent.getExtras() != null ) {

                try {
                    toStartClass = (Class) intent.getSerializableExtra( "to_start" );
                }
                catch (Exception e) {
                }
            }
        }
        // init needs the views inflated by setContentView above, and addChildrenContentView needs
        // both layoutRoot from init and the url computed above.
        init();
        addChildrenContentView();
        super.onCreate( savedInstanceState );
        // lp_account is assigned here, before onStart uses it.
        lp_account = new CpPage( "page_youwu_brand_detail" );

    }

    @Override
    protected void onStart() {
        CpPage.property( lp_account, this.brandId );
        CpPage.origin( page_origin, "page_youwu_brand_detail" );
        super.onStart();
    }

    @Override
    public void finish() {

        // The follow-on activity is started before this one finishes, and page tracking is left
        // afterwards.
        if ( toStartClass != null ) {
            Intent intent = new Intent( this, toStartClass );
            startActivity( intent );
        }
        super.finish();
        CpPage.leave( lp_account );
    }

    private void addChildrenContentView() {
        contentView = new WebViewActivity( this, url, true );
        webview = contentView.getWebView();
        // This activity is passed as the callback, so JavaScript calls from the page arrive in
        // jsCall.
        mJsCallBack = new RouterExchangeClient( webview, this, this);
        contentView.setJsCallBack(mJsCallBack);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT );
        layoutRoot.addView( contentView, lp );
    }

    @Override
    public void onResume() {
        super.onResume();
        if ( cppageFlag ) {
            cppageFlag = false;
            CpPage.enter( lp_account );
        }
        // Only one fixed password-reset page URL gets the extra resume, the zoom controls and a
        // 90% initial scale.
        if(url != null && url.equals("http://my.shop.example/profile/passwordForget.php")){
            contentView.onResume();
            contentView.setZoomControls(true);
            contentView.setInitialScale(90);
        }
    }

    private void loadData() {
        if ( !hadLoadendflag ) {
        }
    }

    private void init() {
        rightBtn = (Button) findViewById( R.id.title_btn_right );
        rightBtn.setOnClickListener( this );
        rightBtn.setVisibility( View.VISIBLE );
        rightBtn.setText( "" );
        rightBtn.setBackgroundResource( R.drawable.icon_code_b_selector );

        layoutRoot = (LinearLayout) findViewById( R.id.layout_root );
        mTitleView = ( (TextView) findViewById( R.id.textview_title ) );
        // The title is null when neither a title extra nor a brand router set it; a brand router
        // sets it to "", which shows empty.
        if ( title == null ) {
            mTitleView.setText( "商品详情" );
        }
        else {
            mTitleView.setText( title );
        }
        mBackBtn = (ImageButton) findViewById( R.id.title_back_btn );
        mBackBtn.setImageResource( R.drawable.arrow_left );
        mBackBtn.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        } );

    }

    @Override
    public void onClick(View v) {
        switch ( v.getId() ) {
        case R.id.title_btn_right:
            // A logged-in user opens the code screen and tracking re-entry is flagged. Otherwise
            // the login screen opens, with YouCodeActivity passed under "to_start".
            if ( AppContent.getInstance().getmIsLogin() ) {
                Intent intent3 = new Intent( this, YouCodeActivity.class );
                startActivity( intent3 );
                cppageFlag = true;
            }
            else {
                Intent intent = new Intent( AppContent.getInstance(), LoginActivity.class );
                intent.putExtra( "login_or_regist_type", 0 );
                intent.putExtra( "to_start", YouCodeActivity.class );
                startActivity( intent );
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            // The back key is consumed in both cases: it goes back in the web history if it can,
            // and otherwise the activity closes.
            if ( contentView.getWebView().canGoBack() ) {
                contentView.getWebView().goBack();
            }
            else {
                finish();
            }
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }
    
    /**
     * True only for the brand prefix that onCreate rewrites into a local page; a null argument
     * throws NullPointerException.
     */
    public static boolean Router(String router) {
    	if (router.startsWith("syradex://brand/")) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    @Override
    public BaseJsResponse<?> jsCall(WebView webview, String url, String json, JsCallMessage jsCallMessage) {   
    	BaseJsResponse<Object> response = null;
        // A share call returns code -1 with an empty AdObject at once, while doShare sends code 1
        // asynchronously; every other event returns null.
        if (jsCallMessage.eventName.equals("share:share")) {
            response = new BaseJsResponse<>();
            response.setCode( -1 );
            response.setData( new AdObject() );
        	doShare(jsCallMessage, json);
        }
        
        if (jsCallMessage.eventName.equals("web:config")) {
            // Only a parsed config with a non-null title changes both the field and the title bar.
            CommonWebActity.WebConfig mWebConfig = (CommonWebActity.WebConfig) JsonUtils.parseJson2Obj( jsCallMessage.message, CommonWebActity.WebConfig.class );
            if ( mWebConfig != null ) {
                if ( mWebConfig.title != null ) {
                	title = mWebConfig.title;
                    mTitleView.setText(title);
                }
            }
        }
        return response;
    }
    
    private void doShare(JsCallMessage jsCallMessage, String json) {
        // The whole json payload is parsed here, not jsCallMessage.message.
        ShareAgentActivity.BrandSharer object = JsonUtils.parseJson2Obj( json, ShareAgentActivity.BrandSharer.class );
        launchShare(object);
    	BaseJsResponse<?> response = new BaseJsResponse<>();
    	response.setCode( 1 );
        jsCallMessage.sendAyncMessage( response );
    }
    
    public void launchShare(ShareAgentActivity.BrandSharer object) {
        Intent intent = new Intent(this, ShareAgentActivity.class);
        intent.putExtra( "SHARER", object );
        // The request code is SHARE, which is 1, and passing 0 for both animations turns the
        // transition off.
        startActivityForResult(intent, SHARE);
        overridePendingTransition(0, 0);
    }
    
	@Override
	protected void onDestroy() {
		// The web view is emptied and destroyed after the superclass teardown.
		super.onDestroy();
		webview.removeAllViews();
		webview.destroy();
	}
}
