/*
 * Shows the downloaded startup ad images as an auto-advancing pager with a dot indicator, then
 * opens the main page. onCreate lays out the views and starts AdImagesDecodeTask. That task reads
 * the ad list saved in preferences and builds one clickable ImageView for each already-activated
 * ad whose image exists in the ad directory. When it finishes, it fills the pager and starts the
 * viewHandler timer. Each tick advances index through addIndex until it runs past the last page,
 * and then startActivity leaves. The skip button, a left swipe on the last page and a tapped ad
 * also leave, and index and mCurrentKey are shared by the timer, page selection and touch
 * handling.
 */
package com.syradex.jalsalia.ad;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.activitynew.CommonWebActity;
import com.syradex.jalsalia.activitynew.MainPageFragmentActivity;
import com.syradex.jalsalia.userdata_push.VSDataManager;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.util.DateHelper;
import com.syradex.jalsalia.util.FileDirManager;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.webview.RouterWebViewClient;
import com.jalsalia.sdk.middleware.model.AdvertiResult;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.util.PreferencesUtils;
import com.jalsalia.sdk.viplog.CpPage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ActivityLoadingActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
	public static final String FROM_ACTIVITY_AD_ACTIVITY = "from_activityad_activity";
	public static final String GO_HOME_METHOD = "go_home_method";
	public static final String GO_CONTENT = "go_content";

	private ViewPager viewPager; // android-support-v4中的滑动组件
	private List<View> views; // 滑动的图片集合

	private float startX;
	private float endX;

	private Button btn;

	private RadioGroup mRadio;
	private int mCurrentKey = 0;

	private LayoutInflater mInflater;
	private float scale;

	private boolean isContinue = true;
	private int index = 0;

	/**
	 * Screen named by the to_start extra; finish() opens it when set, so every exit path launches
	 * it.
	 */
	private Class toStartClass = null;

	/**
	 * Auto-advance timer: the first message is posted 1500 ms after the images load, then one
	 * every 3000 ms while pages remain. With three pages, ticks move index 0→1→2, and the third
	 * tick reaches 3, so addIndex leaves instead of reposting.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (addIndex()) {
				viewPager.setCurrentItem(index);
				viewHandler.sendEmptyMessageDelayed(0, 3000);
			}
		};
	};

	View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.entry2index:
				isContinue = false;
				startActivity();
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		initVies();

		lp_account = new CpPage("page_youwu_loading");
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.getExtras() != null) {
				try {
					// A missing extra, or one that is not a Class, leaves toStartClass null; any
					// cast failure is swallowed.
					toStartClass = (Class) intent.getSerializableExtra("to_start");
				} catch (Exception e) {
				}
			}
		}
		
	}

	@Override
	public void finish() {
		if(toStartClass != null){
			Intent intent = new Intent(this, toStartClass);
			startActivity(intent);
		}
			
		super.finish();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Drops pending ticks so a queued message cannot advance the pager or start the main page
		// after the screen is destroyed.
		viewHandler.removeMessages(0);
		super.onDestroy();
	}

	// 加载图片

	private void initVies() {
		viewPager = (ViewPager) findViewById(R.id.vp);
		viewPager.setOnTouchListener(this);
		mRadio = (RadioGroup) findViewById(R.id.ad_dialog_radio);
		btn = (Button) findViewById(R.id.entry2index);
		btn.setOnClickListener(clickListener);

		scale = this.getResources().getDisplayMetrics().density;
		// 20 dp in pixels, rounded: density 2.0 gives 40.5, cast to 40. It is used as the skip
		// button's right and bottom margins.
		int bottomPix = (int) (20 * scale + 0.5f);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) btn.getLayoutParams();
		lp.setMargins(lp.leftMargin, lp.topMargin, bottomPix, bottomPix);
		btn.setLayoutParams(lp);
		// Decoding runs in the background; the pager stays empty until onPostExecute sets its
		// adapter.
		new AdImagesDecodeTask().execute();
	}

	@TargetApi(5)
	@SuppressLint("NewApi")
	private void showOverridePendingTransition() {
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	// 监听事件
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// 监听事件
	@Override
	public void onPageSelected(int position) {
		check(position);

	}

	/**
	 * Radio buttons get ids equal to their page position, so checking the position highlights the
	 * matching dot. Setting index lets the timer continue from a page the user swiped to.
	 */
	public void check(int id) {
		mCurrentKey = id;
		index = id;
		mRadio.check(mCurrentKey);

	}

	// 填充ViewPager的数据适配器
	public class MyPagerAdapter extends PagerAdapter {
		private List<View> views;

		public MyPagerAdapter(Context context, List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * Pages are keyed by the view itself: the view at this position is added to the pager and
		 * returned, so isViewFromObject can compare by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}

	/**
	 * Moves to the next page, or returns false and leaves once index passes the last page, so the
	 * handler stops reposting. With no pages at all, the first tick takes index from 0 to 1 and
	 * leaves at once.
	 */
	private boolean addIndex() {
		boolean hasNext = false;
		index += 1;
		if (index >= views.size()) {
			isContinue = false;
			startActivity();
		} else
			hasNext = true;
		return hasNext;
	}

	private void startActivity() {
        // Stops the timer and disables the skip button so a tick and a click cannot both launch
        // the main page.
        this.viewHandler.removeMessages(0);
		btn.setClickable(false);
		// 是否有仓库id
		String key = VSDataManager.getWareHouse(this);
		Intent intent = new Intent();
		if(!Utils.isNull(key))
			intent.setClass(this, MainPageFragmentActivity.class);
		else
			intent.setClass(this,MainPageFragmentActivity.class);
		startActivity(intent);
		finish();

	}

	// 监听某个控件的事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// startX is taken from the first event seen while it is zero or less and is not reset
		// afterwards.
		if (startX <= 0)
			startX = event.getX();
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {
			break;
		}
		case MotionEvent.ACTION_UP: {

			isContinue = true;
			endX = event.getX();

			// Leaves only on the last page and after a leftward drag of more than 50 px; for
			// example, startX 600 and endX 520 give 80.
			if (mCurrentKey >= views.size() - 1 && startX > 0 && (startX - endX) > 50f) {
				this.viewHandler.removeMessages(0);
				startActivity();

			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {

			isContinue = false;
			break;
		}

		default:
			isContinue = true;
			break;
		}
		// Returning false lets the ViewPager still handle the gesture and scroll.
		return false;
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		return null;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params) {

	}

	@Override
	public void onException(int action, Exception e, Object... params) {

	}

	/**
	 * Canonical paths resolve '..' parts and links, so a filename such as '../x.png' from the
	 * saved JSON falls outside the ad directory. The appended separator rejects the directory
	 * itself and siblings whose names merely start with the same text; an IOException counts as
	 * outside.
	 */
	private static boolean isInAdDir(File file) {
		try {
			String base = new File(FileDirManager.getAdFilePath()).getCanonicalPath();
			return file.getCanonicalPath().startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private class AdImagesDecodeTask extends AsyncTask<Object, Void, Object> {
		private AdvertiResult aar;
		private boolean ifAdd = false;

		@Override
		protected Object doInBackground(Object... params) {
			views = new ArrayList<View>();
			// 获取活动的ad信息
			ArrayList<AdvertiResult> adverResultList = null;
			// The JSON is the ad list that StartupAdvTask saved under this key; a parse error
			// leaves the list null and no pages are built.
			String jsonData = PreferencesUtils.getValueByKey(ActivityLoadingActivity.this, AdConfig.ACTIVITY_AD_JSON, String.class);
			if (jsonData != null) {
				try {
					adverResultList = JsonUtils.parseJson2List(jsonData, AdvertiResult.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (adverResultList != null && !adverResultList.isEmpty()) {
				// 跳过未到激活时间的广告
				for (final AdvertiResult result : adverResultList) {
					if (result != null) {
						// Ads not yet active are skipped. Expiry is not checked here; only the
						// file's presence inside the ad directory decides whether it is shown.
						if (DateHelper.isAfterNow(result.getActivate_time())) {
							continue;
						}

						String filename = result.getFilename();
						if (filename != null) {
							File adFile = new File(FileDirManager.getAdFilePath(), filename);
							if (adFile != null && adFile.exists() && isInAdDir(adFile)) {
								ImageView iv = new ImageView(ActivityLoadingActivity.this);
								Bitmap bitmap = BMapUtil.getBitmapFromFile(adFile);
								iv.setImageBitmap(bitmap);
								iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
								iv.setClickable(true);
								iv.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Cancels the timer so a tick cannot start the main page
										// as well.
										viewHandler.removeMessages(0);
										AdvertiResult aar = result;
										if (aar != null) {
											// Routes the ad URL: an intent from
											// RouterWebViewClient.detachUrl is started directly;
											// otherwise the URL opens in CommonWebActity. Both
											// carry the main page as to_start, the same key
											// onCreate reads.
											RouterWebViewClient handler = new RouterWebViewClient(ActivityLoadingActivity.this);
											Intent intent = handler.detachUrl(aar.getUrl());
											if (intent != null) {
												intent.putExtra("to_start", MainPageFragmentActivity.class);
												startActivity(intent);
											} else {
												Intent cpWebIntent = new Intent(ActivityLoadingActivity.this, CommonWebActity.class);
												cpWebIntent.putExtra("url", aar.getUrl());
												cpWebIntent.putExtra("to_start", MainPageFragmentActivity.class);
												startActivity(cpWebIntent);
											}
											ActivityLoadingActivity.this.finish();
										}
									}

								});
								views.add(iv);
							}
						}
					}
				}

			} else {
				// An empty or unreadable list returns null, but views stays an empty list, so
				// onPostExecute builds no pages and the timer's first tick leaves after 1500 ms.
				return null;
			}
			return views;
		}

		@Override
		protected void onPostExecute(Object result) {
			float dtemp = 10f;
			// 10 dp of horizontal padding per dot; for example, 20 px at density 2.0 (20.5
			// truncated).
			int padding = (int) (scale * dtemp + 0.5f);
			if (views != null && views.size() > 0) {
				if (views.size() == 1 && mRadio != null) {
					mRadio.setVisibility(View.INVISIBLE);
				}
				for (int i = 0; i < views.size(); i++) {
					RadioButton rb = new RadioButton(ActivityLoadingActivity.this);
					rb.setPadding(padding, 0, padding, 0);
					rb.setButtonDrawable(R.drawable.btn_radio_item);
					rb.setId(i);
					mRadio.addView(rb);
				}
				// Selects the dot for mCurrentKey, which is still 0 here, matching the adapter's
				// first page.
				check(mCurrentKey);
				viewPager.setAdapter(new MyPagerAdapter(ActivityLoadingActivity.this, views));
				viewPager.setOnPageChangeListener(ActivityLoadingActivity.this);
			}
			// A skip or a tapped ad may have closed the screen while the images were decoded.
			if (!isFinishing()) {
				viewHandler.sendEmptyMessageDelayed(0, 1500);
			}
			super.onPostExecute(result);
		}
	}
}
