/*
 * Shows a grid of share targets and sends share content to WeChat chat, WeChat timeline, QQ Zone
 * or Weibo. onCreate reads a serializable sharer from the SHARER extra and checks it against the
 * static cached ShareHolder. On a miss it shows loading and runs a ShareTask, which builds a
 * ShareHolder off the main thread. onPostExecute then stores that holder in the static field and
 * calls initUI, which registers the WeChat API and fills the grid. onItemClick reads the static
 * holder and sends by grid position, and onDestroy clears the cache and cancels a running task.
 */
package com.syradex.jalsalia.activitynew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.util.share.ShareHelper;
import com.syradex.jalsalia.util.share.ShareHolder;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("SimpleDateFormat")
public class ShareAgentActivity extends PopOutActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Intent extra key for the sharer. A ProductSharer, BrandSharer or StoreSharer picks that
	 * share kind, and anything else, including no extra, falls through to the app share.
	 */
	public static final String SHARER = "SHARER";
	/**
	 * Created in initUI, which runs before the grid gets its click listener, so the WeChat branch
	 * of onItemClick always finds it set.
	 */
	private IWXAPI api;

	private static final String LOG_TAG = "ShareAgentActivity";
	private static final String IMAGE_TEMP_FILE_NAME = "syradex_default.png";
	private static final String APP_IMAGE_TEMP_FILE_NAME = "app_syradex_default.png";

	private static final String APP_DOWNLOAD_URL = "http://m.shop.example/s/app";

	/**
	 * Action codes handed to ShareTask and copied into holder.share_type; a share_type of GET_APP
	 * makes onItemClick use the app-specific thumbnail and temp image.
	 */
	private final int GET_PRODUCT = 1;
	private final int GET_BRAND = 2;
	private final int GET_ACTIVE = 3;
	private final int GET_APP = 4;
	private final int GET_STORE = 5;

	/**
	 * Set by onItemClick per target: 1 WeChat chat, 7 WeChat timeline, 2 Weibo, 4 QQ Zone.
	 */
	private int property = 0;

	private Object share_info;

	private View dialog_frame;
	private TextView frameTitleView;

	/**
	 * Static, so a holder built by one instance is reused by a later launch with a matching id
	 * until onDestroy clears it.
	 */
	private static ShareHolder holder;

	/**
	 * Kept so onDestroy can cancel the latest task; each sync call replaces it.
	 */
	private ShareTask shareTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_bottom_list);
		dialog_frame = findViewById(R.id.dialog_frame);
		// The share sheet stays hidden until initUI makes it visible, so no target can be tapped
		// before a holder exists.
		dialog_frame.setVisibility(View.GONE);
		frameTitleView = (TextView)findViewById(R.id.title_view);
		share_info = getIntent().getSerializableExtra(SHARER);
		if (share_info instanceof ProductSharer) {
			ProductSharer product = (ProductSharer) share_info;
			// Cache hit only when the cached id equals the product id. For example, cached id "42"
			// and productID "42" go straight to initUI, and any other id starts a GET_PRODUCT
			// build.
			if (holder == null || Utils.isNull(holder.id) || !holder.id.equals(product.productID)) {
				showLoading();
				sync(GET_PRODUCT, product);
			} else {
				if (invalidateHolder(holder)) {
					initUI(holder);
				}
			}
		} else if(share_info instanceof BrandSharer){
			frameTitleView.setText("分享到");
			BrandSharer brandSharer = (BrandSharer)share_info;
			// An empty url becomes the download URL before the task runs, so the "{url}"
			// placeholder in the brand template always gets a value.
			brandSharer.url = TextUtils.isEmpty(brandSharer.url)?APP_DOWNLOAD_URL:brandSharer.url;
			// A GET_APP holder never sets id, so the null check keeps such a holder out of the
			// comparison, and a brand share then builds its own holder (so do product and store).
			if(holder == null || Utils.isNull(holder.id) || !holder.id.equals(brandSharer.brandId)) {
				showLoading();
				sync(GET_BRAND, brandSharer);
			} else {
				if (invalidateHolder(holder)) {
					initUI(holder);
				}
			}
		} else if(share_info instanceof StoreSharer){
			frameTitleView.setText("分享到");
			StoreSharer storeSharer = (StoreSharer)share_info;
			storeSharer.url = TextUtils.isEmpty(storeSharer.url)?APP_DOWNLOAD_URL:storeSharer.url;
			// Compared with brandId, not storeId, because the GET_STORE build stores brandId as
			// the holder id.
			if(holder == null || Utils.isNull(holder.id) || !holder.id.equals(storeSharer.brandId)) {
				showLoading();
				sync(GET_STORE, storeSharer);
			} else {
				if (invalidateHolder(holder)) {
					initUI(holder);
				}
			}
		} else {
			frameTitleView.setText("推荐给好友");
			// App share, built here rather than taken from the intent; its url feeds the "{url}"
			// placeholder in the GET_APP text.
			AppSharer appShares = new AppSharer();
			appShares.image = "";
			appShares.url = APP_DOWNLOAD_URL;
			if (holder == null) {
				showLoading();
				sync(GET_APP, appShares);
			} else {
				if (invalidateHolder(holder)) {
					initUI(holder);
				}
			}
		}
	}

	/**
	 * 去掉URL中的usertoken和username参数，并追加f=app
	 */
	private String cleanUserInfo(String url){
		String shareUrl = "";
		try {
			// URI.create throws on a malformed url; the catch below then returns the empty
			// shareUrl.
			List<NameValuePair> list = URLEncodedUtils.parse(URI.create(url), "UTF-8");
			if(list == null || list.size() == 0) list = new ArrayList<NameValuePair>();
			int i = 0;
			// The index moves on only when nothing is removed, so adjacent matches are not
			// skipped: [usertoken, username, id] ends as [id].
			while(i < list.size()){
				if("usertoken".equalsIgnoreCase(list.get(i).getName()) 
						|| "username".equalsIgnoreCase(list.get(i).getName())){
					list.remove(i);
				} else {
					i++;
				}
			}
			list.add(new BasicNameValuePair("f", "app"));
			int split = url.indexOf("?");
			if(split > 0){
				String prefix = url.substring(0, split + 1);
				shareUrl = prefix + URLEncodedUtils.format(list, "UTF-8");
			} else {
				shareUrl += url + "?" + URLEncodedUtils.format(list, "UTF-8");
			}
		} catch (Exception e) {
		}
		return shareUrl;
	}

	private boolean invalidateHolder(ShareHolder holder) {
		return true;
	}

	protected void sync(int action) {
		sync(action, null);
	}

	protected void sync(int action, Object params) {
		// Each call starts a new AsyncTask; its result arrives in ShareTask.onPostExecute on the
		// main thread.
		shareTask = new ShareTask(action, params, this);
		shareTask.execute();
	}

	private void initUI(ShareHolder holder) {
		hideLoading();
		// weixin
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		api.registerApp("YOUR_WEIXIN_APP_ID");
		//end weixin

		findViewById(R.id.cancel).setOnClickListener(this);
		dialog_frame.setOnClickListener(this);
		dialog_frame.setVisibility(View.VISIBLE);

		GridView gridView = (GridView) findViewById(R.id.gridview);
		// The order of the ShareHelper arrays that fill the grid must match the positions
		// onItemClick sends on: 0 WeChat chat, 1 WeChat timeline, 2 QQ Zone, 3 Weibo.
		gridView.setNumColumns(4);
		// A transparent selector, so tapped cells show no highlight.
		gridView.setSelector(new ColorDrawable(0));
		BottomAdapter adapter = new BottomAdapter(this);
		adapter.setList();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both the cancel button and the surrounding frame close the sheet.
		switch (v.getId()) {
		case R.id.cancel:
		case R.id.dialog_frame:
			finish();
			break;
		}
	}//end onClick

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppInfo app = ((BottomAdapter)parent.getAdapter()).getItem(position);
		// Cells for apps that are not installed are shown disabled and ignore taps.
		if (!app.isInstalled) {
			return ;
		}
		String title = ShareAgentActivity.this.holder.title;	    	
		String share_text = ShareAgentActivity.this.holder.text;
		String share_url = ShareAgentActivity.this.holder.link;
		File share_file = ShareAgentActivity.this.holder.imgPath;
		// The WeChat targets use the wx-specific title and text, but still need a non-empty link
		// and wx text before sending.
		if(position == 0 || position == 1){
			title = ShareAgentActivity.this.holder.wxTitle;	    	
			share_text = ShareAgentActivity.this.holder.wxText;
			if(Utils.isNull(share_url) || Utils.isNull(share_text)){
				ToastUtils.showToast(ShareAgentActivity.this, "抱歉, 微信所需的分享信息不足");
				ShareAgentActivity.this.finish();
				return;
			}
			WXWebpageObject webpage = new WXWebpageObject();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			Bitmap thumb = null;
			// The thumbnail comes from the app share drawable for app shares. Otherwise it is the
			// decoded share file, and the app icon when that file is missing or fails to decode.
			if(ShareAgentActivity.this.holder.share_type == GET_APP){
				thumb = BMapUtil.decodeResource(getResources(), R.drawable.app_share_image);
			} else {
				if(share_file != null && share_file.exists()){
					thumb = BitmapFactory.decodeFile(share_file.getPath());
				}
				if(thumb == null){
					thumb = BMapUtil.decodeResource(getResources(), R.drawable.icon);
				}
			}
			msg.thumbData = ShareHelper.getWXImgData(thumb, true, 32768);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds serves as the request's transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.message = msg;

			if(position == 1){//转到朋友圈
				webpage.webpageUrl = APP_DOWNLOAD_URL;
				msg.title = title;
				msg.description = share_text;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				property = 7;
			}

			if(position == 0){//转发给好友
				webpage.webpageUrl = APP_DOWNLOAD_URL;
				msg.title = title;
				msg.description = share_text;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				property = 1;
			}
			// The activity finishes whether sendReq succeeds or not; on failure a toast is shown
			// first.
			if(!api.sendReq(req)){
				ToastUtils.showToast(ShareAgentActivity.this, "分享失败, 请重试");
				ShareAgentActivity.this.finish();
				return;
			}
			finish();
			return;
		}

		if(position == 3) {//weibo
			Intent intent = new Intent(Intent.ACTION_SEND);
			// Weibo's composer activity is named explicitly; launcherSharer catches the exception
			// when it cannot be started.
			intent.setClassName("com.sina.weibo", "com.sina.weibo.ComposerDispatchActivity");
			if(share_file != null && share_file.exists()){
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(share_file));
				intent.putExtra(Intent.EXTRA_TEXT, share_text);
				launcherSharer(intent);
			} else {
				try {
					intent.setType("image/*");
					if(ShareAgentActivity.this.holder.share_type == GET_APP){
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AQUtility.getTempDir(), APP_IMAGE_TEMP_FILE_NAME)));
					} else {
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AQUtility.getTempDir(), IMAGE_TEMP_FILE_NAME)));
					}
					intent.putExtra(Intent.EXTRA_TEXT, share_text);
					launcherSharer(intent);
				}catch (Exception e) {
				}
			}
			property = 2;
		}

		if (position == 2) {
			// Bundle for Tencent's shareToQzone: req_type plus image paths, title, summary and
			// target URL.
			final Bundle params = new Bundle();
			params.putInt("req_type", 1);
			ArrayList<String> images = new ArrayList<String>();
			if (share_file != null && share_file.exists()) {
				images.add(share_file.getPath());
			} else {
				if (ShareAgentActivity.this.holder.share_type == GET_APP) {
					images.add(Uri.fromFile(new File(AQUtility.getTempDir(), APP_IMAGE_TEMP_FILE_NAME)).getPath());	
				} else {
					images.add(Uri.fromFile(new File(AQUtility.getTempDir(), IMAGE_TEMP_FILE_NAME)).getPath());
				}
			}
			params.putStringArrayList("imageUrl", images);
	        // A title longer than 30 characters is replaced by the app name; a 35-character
	        // product title becomes the app name, while a 30-character one is kept.
	        if (!TextUtils.isEmpty(title) && title.length() > 30) {
	        	title = getString(R.string.app_name);
	        }
	        params.putString("title", title);
	        params.putString("summary", share_text);
	        params.putString("targetUrl", share_url);
	        final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
	        // The Qzone call is made on a new thread, and the activity finishes right after
	        // starting it.
	        new Thread(new Runnable() {
				
				@Override
				public void run() {
					mTencent.shareToQzone(ShareAgentActivity.this, params, qZoneShareListener);
				}
			}).start();
	        finish();
	        property = 4;
		}
	}

	/**
	 * Joins text and url with a space: "Hi" and "u" give "Hi u", only a url gives " u", and two
	 * null values give "".
	 */
	private String getShareContent(String share_text, String share_url){
		StringBuilder sb = new StringBuilder();
		if(!Utils.isNull(share_text)){
			sb.append(share_text);
		}
		if(!Utils.isNull(share_url)){
			sb.append(" ").append(share_url);
		}
		return sb.toString();
	}

	/**
	 * Finishes after the launch attempt in every case; a failed launch shows a toast first.
	 */
	private void launcherSharer(Intent intent) {
		try {
			if(intent != null){
				startActivity(intent);
			}
		} catch (Exception e) {
			ToastUtils.showToast(this, "分享失败");
			finish();
		}
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is handled on key release by closing the sheet; other key events go to the default
		// handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onDestroy() {
		// Clearing the static cache means a later launch builds the share info again. A task still
		// loading is cancelled, so it can't fill the cache after this.
		holder = null;
		if (shareTask != null) {
			shareTask.cancel(false);
		}
		super.onDestroy();
	}

	/**
	 * One grid cell: label, icon and whether the target app is installed.
	 */
	private static class AppInfo {
		Drawable icon;
		CharSequence name;
		boolean isInstalled;
	}

	/**
	 * Serializable so it can travel in the SHARER extra. sellTime is in milliseconds, and only
	 * values above zero are formatted as a date; productID is the cache key.
	 */
	public static class ProductSharer implements Serializable {
		public String productID;
		public String productName;
		public String vipPrice;
		public long sellTime;
		public String specialPrice;
		public String image;
		public String agio;
		public String pms;
		public String brandID;
		public String brandName;
	}

	/**
	 * brandId is the cache key. brandName and agio are put into string templates, where a null
	 * value makes String.replace throw and the build fail.
	 */
	public static class BrandSharer implements Serializable {
		public String brandId;
		public String brandName;
		public String agio;
		public String img;
		public String url;
	}

	/**
	 * Cached under brandId, not storeId. brandName, storeName, agio and url are all put into
	 * templates and must be non-null.
	 */
	public static class StoreSharer implements Serializable {
		public String storeId;
		public String storeName;
		public String brandId;
		public String brandName;
		public String agio;
		public String image;
		public String url;
	}

	public static class AppSharer implements Serializable {
		public String image;
		public String url;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ空间分享的请求码
		if (requestCode == 10104) {
			
			if (resultCode == RESULT_OK) {
	            Tencent.handleResultData(data, qZoneShareListener);
	        }
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Every callback closes the activity; an error is also logged with its code and message and
	 * shown in a toast.
	 */
	IUiListener qZoneShareListener = new IUiListener() {
		
		@Override
		public void onError(UiError e) {
			finish();
			Log.e(LOG_TAG, "Qzone share Error Code:" + e.errorCode + "  MSG:" + e.errorMessage);
            ToastUtils.showToast(ShareAgentActivity.this, "分享失败:" + e.errorMessage);
		}
		
		@Override
		public void onCancel() {
			Log.d(LOG_TAG, "Qzone share Cancel");
			finish();
		}
		
		@Override
		public void onComplete(Object response) {
			Log.d(LOG_TAG, "Qzone share Complete");
			finish();
		}
	};

	/**
	 * Builds the ShareHolder for one action. Any exception, such as a sharer of the wrong type or
	 * a null template field, is caught and gives a null result, which onPostExecute reports as a
	 * failure.
	 */
	private class ShareTask extends AsyncTask<Void, Void, Object> {

		int action;
		Context context;
		Object sharer;

		public ShareTask(int action, Object params, Context context) {
			this.action = action;
			this.context = context;
			this.sharer = params;
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				switch (action) {
				case GET_PRODUCT:
					ProductSharer products = (ProductSharer)sharer;
					SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日HH点 开售");
					String text = "";
					if (products.sellTime > 0) {
						Date date = new Date(products.sellTime);
						text = formatter.format(date);
					}
					String pms = products.pms;
					String url = "http://www.shop.example";
					// The product link is the shortened form of a fixed site URL, and the same
					// short link is put into the text and stored as holder.link.
					String shortUrl = ShareHelper.doShortLink(url);
					StringBuffer sb = new StringBuffer();
					sb.append("在优选汇上看上了一件美美的").append(products.productName).append("，仅售").append(products.vipPrice)
					.append("元哦！商品详情请猛戳").append(shortUrl).append("。大爱优选汇，低调奢华有内涵，从此我们也成为了一个会过日子的人。");
					String shareText = sb.toString();
					if (!Utils.isNull(products.specialPrice)) {
						text = products.specialPrice;
					} else {
						text = products.vipPrice;
					}
					// Html.fromHtml turns the text into styled text and toString keeps only its
					// plain characters.
					shareText = Html.fromHtml(shareText).toString();

					ShareHolder holder = new ShareHolder();
					holder.text = shareText;
					holder.wxText = shareText;
					holder.link = shortUrl;

					// When no share image can be made, the default temp image is written so the
					// Weibo and QQ Zone fallbacks have a file to point at.
					holder.imgPath = ShareHelper.createShareImg(context, products.image);
					if (holder.imgPath == null) {
						createDefaultImg();
					}

					// The id lets onCreate reuse this holder on a later launch for the same
					// product.
					holder.id = products.productID;
					holder.share_type = action;
					return holder;

				case GET_BRAND:
					BrandSharer brandSharer = (BrandSharer)sharer;
					ShareHolder holder0 = new ShareHolder();
					// The brand text fills the {brand_name}, {agio} and {url} placeholders of
					// string resources; the WeChat text is a fixed resource.
					holder0.title = getString(R.string.app_name);
					holder0.text = getString(R.string.brand_share_content_to_weibo).replace("{brand_name}", brandSharer.brandName)
							.replace("{agio}", brandSharer.agio).replace("{url}", brandSharer.url);
					holder0.wxTitle = getString(R.string.brand_share_title_to_wx).replace("{brand_name}", brandSharer.brandName);
					holder0.wxText = getString(R.string.share_content_to_wx);
					holder0.link = brandSharer.url;

					if (!TextUtils.isEmpty(brandSharer.img)) {
						holder0.imgPath = ShareHelper.createShareImg(context, brandSharer.img);
					}

					if (holder0.imgPath == null) {
						createDefaultImg();
					}

					holder0.id = brandSharer.brandId;
					holder0.share_type = action;
					return holder0;

				case GET_STORE:
					StoreSharer storeSharer = (StoreSharer)sharer;
					ShareHolder holder2 = new ShareHolder();
					String txt = getString(R.string.store_share_content_to_weibo);
					holder2.text = txt.replace("{brand_name}", storeSharer.brandName)
							.replace("{store_name}", storeSharer.storeName)
							.replace("{agio}", storeSharer.agio).replace("{url}", storeSharer.url);
					holder2.wxTitle = getString(R.string.store_share_title_to_wx)
							.replace("{brand_name}", storeSharer.brandName)
							.replace("{store_name}", storeSharer.storeName);
					holder2.wxText = getString(R.string.share_content_to_wx);
					holder2.link = storeSharer.url;
					holder2.title = getString(R.string.app_name);

					if (!TextUtils.isEmpty(storeSharer.image)) {
						holder2.imgPath = ShareHelper.createShareImg(context, storeSharer.image);
					}

					if (holder2.imgPath == null) {
						createDefaultImg();
					}

					holder2.id = storeSharer.brandId;
					holder2.share_type = action;
					return holder2;

				case GET_APP:
					AppSharer as = (AppSharer)sharer;
					ShareHolder holder3 = new ShareHolder();
					holder3.title = getString(R.string.app_name);
					holder3.text = getString(R.string.app_share_content_to_weibo)
							.replace("{url}", as.url);
					holder3.wxText = getString(R.string.share_content_to_wx);
					holder3.wxTitle = getString(R.string.app_share_title_wx);
					holder3.link = as.url;

					// The app share never makes its own image file; onItemClick uses the app
					// drawable for WeChat and this temp file for Weibo and QQ Zone.
					createAppDefaultImg();
					holder3.share_type = action;
					return holder3;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Copies the icon drawable's raw bytes to the temp file in 1024-byte chunks. It runs only
		 * when the file is missing and external storage is mounted, so later shares reuse the
		 * first copy; copy errors are ignored and both streams are closed in finally.
		 */
		private void createDefaultImg() {
			File tempFile = new File(AQUtility.getTempDir(), IMAGE_TEMP_FILE_NAME);
			if(!tempFile.exists() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				InputStream input = null;
				FileOutputStream fos = null;
				try {
					input = getResources().openRawResource(R.drawable.icon);
					fos = new FileOutputStream(tempFile);
					int len = 0;
					byte buf[] = new byte[1024];
					while( (len = input.read(buf)) > 0 ){
						fos.write(buf, 0, len);;
					}
				} catch (Exception e) {
				} finally {
					if(fos != null){
						try {
							fos.close();
						} catch (IOException e) {}
					}
					if(input != null){
						try {
							input.close();
						} catch (IOException e) {}
					}
				}
			}
		}

		/**
		 * Same copy as createDefaultImg, but writes the app share drawable to the file name used
		 * when share_type is GET_APP.
		 */
		private void createAppDefaultImg() {
			File tempFile = new File(AQUtility.getTempDir(), APP_IMAGE_TEMP_FILE_NAME);
			if(!tempFile.exists() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				InputStream input = null;
				FileOutputStream fos = null;
				try {
					input = getResources().openRawResource(R.drawable.app_share_image);
					fos = new FileOutputStream(tempFile);
					int len = 0;
					byte buf[] = new byte[1024];
					while( (len = input.read(buf)) > 0 ){
						fos.write(buf, 0, len);;
					}
				} catch (Exception e) {
				} finally {
					if(fos != null){
						try {
							fos.close();
						} catch (IOException e) {}
					}
					if(input != null){
						try {
							input.close();
						} catch (IOException e) {}
					}
				}
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the main thread, and only if the task was not cancelled, so a result never
			// reaches an activity that onDestroy has already cleared. Each action code takes the
			// same path.
			switch (action) {
			case GET_PRODUCT:
			case GET_BRAND:
			case GET_ACTIVE:
			case GET_APP:
			case GET_STORE:
				if (result instanceof ShareHolder) {
					// The static cache is filled here before initUI so onItemClick and later
					// launches read the same holder.
					ShareAgentActivity.holder = (ShareHolder) result;
					if (invalidateHolder(holder)) {
						initUI(holder);
					}
				} else {
					hideLoading();
					ToastUtils.showToast(context, getString(R.string.fail_to_build_share_info));
					finish();
				}
				break;
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Grid data built from ShareHelper's parallel arrays of names, icons and package filters,
	 * which are read at the same index.
	 */
	private class BottomAdapter extends BaseAdapter {
		private List<AppInfo> data = new ArrayList<AppInfo>();
		private PackageManager pm;
		private LayoutInflater inflater;
		List<ResolveInfo> data_source;
		private int listHeight;

		public BottomAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			pm = context.getPackageManager();
		}

		public void setList() {
			data.clear();
			// The loop runs over the length of share_app_names, so the icon and filter arrays must
			// be at least that long.
			for (int i = 0; i < ShareHelper.share_app_names.length; i++) {
				AppInfo info = new AppInfo();
				info.name = ShareAgentActivity.this.getResources().getString(ShareHelper.share_app_names[i]);
				info.icon = ShareAgentActivity.this.getResources().getDrawable(ShareHelper.share_icons[i]);
				// The installed flag decides both whether the icon is enabled and whether
				// onItemClick acts on a tap.
				if (ShareHelper.IsAppInstalled(ShareAgentActivity.this, ShareHelper.share_filter_by_name[i])) {
					info.isInstalled = true;
				} else {
					info.isInstalled = false;
				}

				data.add(info);
			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public AppInfo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHoler = null;
			// A recycled view keeps its ViewHolder in the tag, so findViewById runs only when a
			// new cell is inflated.
			if (convertView == null) {
				viewHoler = new ViewHolder();
				convertView = inflater.inflate(R.layout.share_button_layout, parent, false);
				viewHoler.imageview = (ImageView) convertView.findViewById(R.id.icon);
				viewHoler.textview = (TextView) convertView.findViewById(R.id.name);
				convertView.setTag(viewHoler);
			} else {
				viewHoler = (ViewHolder) convertView.getTag();
			}

			AppInfo info = data.get(position);
			viewHoler.imageview.setImageDrawable(info.icon);

			if (info.isInstalled) 
				viewHoler.imageview.setEnabled(true);
			else 
				viewHoler.imageview.setEnabled(false);
			viewHoler.textview.setText(info.name);
			return convertView;
		}//end getView

		private class ViewHolder {
			ImageView imageview;
			TextView textview;
		}
	}
}
