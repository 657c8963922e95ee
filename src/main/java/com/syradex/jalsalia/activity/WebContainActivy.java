/*
 * Hosts a WebViewActivity view under a title bar and shows a page named in the launching intent's
 * extras. The "url" extra is kept only when it is not a file URL or is a file inside the app's
 * HTML directory. A "router_url" starting with the brand scheme replaces it with the local detail
 * page. Back first walks the web history and then closes the screen.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.util.FileDirManager;

import java.io.File;
import java.io.IOException;

public class WebContainActivy extends BaseActivity implements View.OnClickListener{

	private LinearLayout layoutRoot;

	private String url;
	private TextView mTitleView;
	
	private String userId;
	
	private String title;
	private ImageButton mBackBtn;
	private WebViewActivity contentView;

	public static final int CONTENT_TYPE_QUAN = 1;
	

	
	private boolean hadLoadendflag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout, the title bar and the web child are all set up before super.onCreate runs.
		setContentView(R.layout.common);
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			url = intent.getExtras().getString("url");
			// A rejected URL becomes null, and WebViewActivity then loads its built-in default
			// address.
			if (url != null && !isInsideHtmlDir(url)) {
				url = null;
			}
			title = intent.getExtras().getString("title");
			String routerUrl = intent.getExtras().getString("router_url");
			if (routerUrl != null && WebContainActivy.Router(routerUrl)) {
				url = "file://" + FileDirManager.getHtmlPath() + "/detail.html";
				title = "商品详情";
			}
		}
		init();
		addChildrenContentView();
		super.onCreate(savedInstanceState);
	}

	private void addChildrenContentView() {
			contentView = new WebViewActivity(this, url, true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			layoutRoot.addView(contentView, params);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only this one password page gets zoom enabled and a 90 percent initial scale.
		if (url != null && url.equals("http://my.jalsalia.com/profile/passwordForget.php")) {
			contentView.onResume();
			contentView.setZoomControls(true);
			contentView.setInitialScale(90);
		}
	}

	private void loadData() {
		if (!hadLoadendflag) {
		}
	}

	private void init() {
		layoutRoot = (LinearLayout) findViewById(R.id.layout_root);
		mTitleView = (TextView) findViewById(R.id.textview_title);
		// Without a title extra, the bar shows the terms-of-service title.
		if (title == null) {
			mTitleView.setText("服务条款");
		} else {
			mTitleView.setText(title);
		}
		mBackBtn = (ImageButton)findViewById(R.id.title_back_btn);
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
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
           if (title != null && title.equals("举报图片")) {
			   finish();
		   }
           // Back is always consumed: it steps back in the web history when possible and otherwise
           // finishes.
           if (contentView.getWebView().canGoBack()) {     
        	   contentView.getWebView().goBack();     
           } else {    
               finish();    
           }    
           result = true;
        } else {
        	result = super.onKeyDown(keyCode, event);
        }
        
        return result;
	}
	
	public static boolean Router(final String url) {
		// A plain prefix test; callers must pass a non-null string.
		return url.startsWith("syradex://brand/") ;
	}

	private static boolean isInsideHtmlDir(String pageUrl) {
		Uri uri = Uri.parse(pageUrl.trim());
		// Non-file schemes such as http pass without a path check.
		if (!"file".equalsIgnoreCase(uri.getScheme())) {
			return true;
		}
		String path = uri.getPath();
		if (path == null) {
			return false;
		}
		try {
			// Canonical paths resolve ".." segments and links, so a file URL that climbs out of
			// the HTML directory fails the prefix test; the appended separator stops a sibling
			// such as html2 from matching a base of html.
			String base = new File(String.valueOf(FileDirManager.getHtmlPath())).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved is rejected.
			return false;
		}
	}
}
