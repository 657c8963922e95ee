/*
 * Shows one brand activity post. It fetches the post by the id from the launching intent and fills
 * the header image, title, time range and web content, then fetches related posts into a list
 * below. The share, favorite and praise toolbar buttons stay hidden until the post loads, and
 * favorite and praise go through login first. Scrolling over the first 400 units fades the toolbar
 * and status bar in while the icons change color. Page statistics are reported on every start, and
 * tapping a related post opens another copy of this screen.
 */
package com.syradex.jalsalia.brand.detail.ui.activity;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.brand.BrandCreator;
import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.detail.model.entity.BrandActivityDetailsEntity;
import com.syradex.jalsalia.brand.detail.model.entity.BrandNamic;
import com.syradex.jalsalia.brand.detail.ui.adapter.BrandActDetailsRecAdpter;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.model.entity.PraiseMode;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewActivityWrapper;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.syradex.jalsalia.utils.ClickUtils;
import com.syradex.jalsalia.utils.TimeUtils;
import com.syradex.jalsalia.utils.drawableSynthetic.DrawableSyntheticHelper;
import com.syradex.jalsalia.utils.drawableSynthetic.StatuChageHelper;
import com.syradex.jalsalia.utils.drawableSynthetic.SyntheticProperty;
import com.syradex.jalsalia.webview.BrandActivityDetailWebView;
import com.syradex.jalsalia.widget.ToolbarCustomButton;
import com.syradex.jalsalia.widget.strip.ObservableScrollView;
import com.syradex.jalsalia.widget.strip.ScrollUtils;
import com.syradex.jalsalia.widget.strip.SimpleScrollViewCallbacks;
import com.tencent.smtt.sdk.WebView;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.cordova.webview.JsCallMessage;
import com.synerel.sdk.cordova.webview.RouterWebChromeClient;
import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.synerel.sdk.session.Session;
import com.synerel.sdk.session.control.callback.SessionCallback;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.CpPage;
import com.velrara.sdk.uilib.utils.VipImageUtil.ImageUrlUtil;
import com.jalsalia.purchase.shareagent.custom.ShareAgentCreator;

import java.io.File;
import java.util.ArrayList;

/**
 * 品牌活动详情页
 */

public class BrandActivityDetailsActivity extends BaseVaryViewActivityWrapper implements
														View.OnClickListener,
														RouterWebChromeClient.RouterCallBack, AdapterView.OnItemClickListener {

	/**
	 * Intent extra carrying the post id; initData reads it, and it is sent with the detail,
	 * recommendation, praise, favorite and share calls.
	 */
	public static final String EXTRA_ID = "extra_postid";

	/**
	 * Intent extra with the brand serial; it goes to the recommendation request and is passed on
	 * when a related post is opened.
	 */
	public static final String EXTRA_BRAND_SN = "extra_brandsn";

	/**
	 * Intent extra whose value, when not empty, onStart reports as the page origin.
	 */
	public static final String ORIGIN_ID = "origin_id";

	private ImageView mHeadImageView;

	/**
	 * Created only when the recommendation request returns a non-empty list; onItemClick reads its
	 * items from here.
	 */
	BrandActDetailsRecAdpter mBrandActDetailsRecAdpter;

	private ListView mListView;

	private BrandActivityDetailWebView mContentWebView;

	ObservableScrollView mScrollView;

	private DrawableSyntheticHelper mNavHelper;
	private StatuChageHelper mStatuChageHelper;
	private ToolbarCustomButton mShare;
	private ToolbarCustomButton mPraise;
	private ToolbarCustomButton mFav;

	private String postId;
	private String mBrandSn;

	private TextView mTitle;
	private TextView mTimeTxt;

	/**
	 * Set by loadData after a successful detail request; sharing does nothing while this is still
	 * null.
	 */
	BrandActivityDetailsEntity mData;

	private ArgbEvaluator mArgbEvaluator;

	private String originId = null;

	/**
	 * Action codes for setActivityFavor: 0 adds the favorite and 1 removes it.
	 */
	private int FAVOR = 0;
	private int CANCLE_FAVOR = 1;

	/**
	 * Created in initData; onStart skips all statistics while it is null.
	 */
	private CpPage mCpPage;

	@Override
	protected void initListener() {
		mShare.setOnClickListener(this);
		mPraise.setOnClickListener(this);
		mFav.setOnClickListener(this);
		// Passes each scroll offset to onScrollChanged, so the toolbar and status bar fade with
		// the scroll position.
		mScrollView.setScrollViewCallbacks(new SimpleScrollViewCallbacks() {

			@Override
			public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
				BrandActivityDetailsActivity.this.onScrollChanged(scrollY);
			}
		});
	}

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_brand_activity_details;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		mHeadImageView = (ImageView) findViewById(R.id.brand_activity_details_head_img);
		mScrollView = (ObservableScrollView) findViewById(R.id.activity_details_scroll);
		mContentWebView = (BrandActivityDetailWebView) findViewById(R.id.brand_activity_details_webview);
		mTitle = (TextView) findViewById(R.id.brand_activity_details_title);
		mTimeTxt = (TextView) findViewById(R.id.brand_activity_details_time);
		mListView = (ListView) findViewById(R.id.brand_activity_details_listview);


		// Builds the status bar helper, the navigation helper and the three custom buttons that
		// onScrollChanged and showDataView later update.
		initToolBarView();
		// Registers this activity as the router callback; its jsCall returns null for every
		// message.
		mContentWebView.setWebChromeClient(new RouterWebChromeClient(mContentWebView, this, this));
	}

	private void initToolBarView() {
		mArgbEvaluator = new ArgbEvaluator();

		int drawableId = R.drawable.colorPrimaryDark;
		Drawable statusDrawable = getResources().getDrawable(drawableId);
		setStatusDrawable(statusDrawable);
		setTitle("");
		// Set up with a transparent start color and a colorPrimaryDark end color; onScrollChanged
		// and showDataView feed it a scroll fraction from 0 to 1.
		mStatuChageHelper = new StatuChageHelper(this.getCustomStatusView(),
				R.color.status_transparent, R.color.colorPrimaryDark,
				this.getResources());

		GradientDrawable toolBarIcBgdrawable = (GradientDrawable) getResources().getDrawable(
				R.drawable.sa_toolbar_icon_bg);
		// Combines the round icon background with the navigation icon, tinted between white at the
		// start and black at the end; updateDrawable takes an alpha and the scroll fraction.
		mNavHelper = new DrawableSyntheticHelper(new SyntheticProperty()
				.setDrawableOne(toolBarIcBgdrawable)
				.setDrawableTwo(mToolbar.getNavigationIcon())
				.setStartColor(0xFFFFFFFF)
				.setEndColor(0xFF000000));

		mShare = new ToolbarCustomButton(this);
		mShare.setIconDrawableRes(R.drawable.icon_share_nor, 0);
		// Each button starts in its top-of-page state (alpha 255, fraction 0) and stays invisible
		// until the delayed step in loadData shows it.
		mShare.updateStatus(255, 0);
		mShare.setVisibility(View.INVISIBLE);
		addCustomViewToToolBar(mShare, 12);

		mFav = new ToolbarCustomButton(this);
		mFav.setIconDrawableRes(R.drawable.icon_far_nor, R.drawable.icon_far_sel);
		mFav.updateStatus(255, 0);
		mFav.setVisibility(View.INVISIBLE);
		addCustomViewToToolBar(mFav);

		mPraise = new ToolbarCustomButton(this);
		mPraise.setIconDrawableRes(R.drawable.icon_praise_nor, R.drawable.icon_praise_sel);
		mPraise.updateStatus(255, 0);
		mPraise.setVisibility(View.INVISIBLE);
		addCustomViewToToolBar(mPraise);

	}


	@Override
	protected void initData(Bundle savedInstanceState) {
		// postId must be read before requestDetails, which uses it at once; mBrandSn is used
		// later, when the recommendation request runs.
		postId = getIntent().getStringExtra(EXTRA_ID);
		mBrandSn = getIntent().getStringExtra(EXTRA_BRAND_SN);
		requestDetails();
		originId = getIntent().getStringExtra(ORIGIN_ID);
		mCpPage = new CpPage(Cp.page.BRAND_ACTIVITY_DETAIL_PAGE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reports the post id as brand_act_id and adds the origin only when the intent supplied
		// one, then records the entry; this happens on every start, not only the first.
		if (mCpPage != null){
			CpPage.property(mCpPage,"{" + "\"brand_act_id\":\"" + postId + "\""
					+ "}");
			if (!TextUtils.isEmpty(originId)) {
				CpPage.setOrigin("{"
						+ "\"origin_id\":\"" + originId + "\""
						+ "}", mCpPage);
			}
			CpPage.enter(mCpPage);
		}
	}

	private void loadData(BrandActivityDetailsEntity data) {
		if (data != null) {
			mData = data;
			// The header URL comes from ImageUrlUtil with code 5, the same code the share image
			// uses, and Glide caches every form of it on disk.
			String url = ImageUrlUtil.getImageUrl(this, data.getHeadImage(), 5);
			Glide.with(this).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(mHeadImageView);
			mContentWebView.setData(data.getContent());
			mTitle.setText(data.getTitle());
			// The praise and favorite buttons follow the server flags; a like count of zero leaves
			// the praise text unchanged.
			mPraise.setSelected(data.isLike());
			if (data.getLikeCount() > 0) {
				mPraise.setText(data.getLikeCount() + "");
			}
			// The time range is shown only when both start and end are positive; for example an
			// end time of 0 leaves the time view empty.
			if (data.getEndTime() > 0 && data.getStartTime() > 0) {
				mTimeTxt.setText(TimeUtils.getActivityTime(data.getStartTime(), data.getEndTime()));
			}
			mFav.setSelected(data.isFavorite());
			// After 250 ms the page scrolls back to the top, showDataView resets the toolbar
			// colors to match, and the three buttons appear. Null data skips all of this and
			// leaves the loading view up.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mScrollView.scrollTo(0, 0);
					showDataView();
					mPraise.setVisibility(View.VISIBLE);
					mFav.setVisibility(View.VISIBLE);
					mShare.setVisibility(View.VISIBLE);
				}
			}, 250);
		}

	}

	/**
	 * 请求数据
	 */
	private void requestDetails() {
		// This is also the retry path: the refresh button on the error view reaches onClick, which
		// calls this again.
		showLoadingView();
		BrandDetailCreator.getBrandDetailController().getBrandActivityDetails(postId, new VipAPICallback() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				BrandActivityDetailsEntity brandActivityDetailsEntity = (BrandActivityDetailsEntity) data;
				loadData(brandActivityDetailsEntity);
				// Related posts are requested only after the details succeed.
				requestRecommend();
			}

			@Override
			public void onFailed(VipAPIStatus status) {
				super.onFailed(status);
				// This activity is passed as the click listener, so the error view's refresh
				// button reaches onClick.
				showErrorView(BrandActivityDetailsActivity.this);
			}
		});
	}

	/**
	 * 请求推荐数据
	 */
	private void requestRecommend() {
		String city = AreaUtils.getCurrentSelectCityCode();
		// Asks for related posts for this post, brand and selected city, with the fixed argument
		// "3"; onFailed is not overridden, so nothing here changes the view when it fails.
		BrandDetailCreator.getBrandDetailController().getBrandNamics(postId, "3", mBrandSn, city, new VipAPICallback() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				if (data != null) {
					ArrayList<BrandNamic> list = (ArrayList<BrandNamic>) data;
					// The recommendation title and list appear only for a non-empty list.
					if (list.size() > 0) {
						mBrandActDetailsRecAdpter = new BrandActDetailsRecAdpter(BrandActivityDetailsActivity.this.getActivity(), list);
						findViewById(R.id.brand_activity_details_recommend_title).setVisibility(View.VISIBLE);
						mListView.setAdapter(mBrandActDetailsRecAdpter);
						mBrandActDetailsRecAdpter.setOnItemClickListener(BrandActivityDetailsActivity.this);
					}
				}
			}

		});
    }

	private Activity getActivity() {
		return BrandActivityDetailsActivity.this;
	}

	@Override
	public void onClick(View v) {
		// error_refresh comes from the error view, while the toolbar buttons are matched by object
		// rather than by id.
		if (v.getId() == R.id.error_refresh) {
			requestDetails();
		} else if (v.equals(mPraise)) {
			// Praise can only be added: taps on a selected button are ignored, so a praise cannot
			// be withdrawn here.
			if (!mPraise.isSelected()) {
				Session.startNormalLogin(BrandActivityDetailsActivity.this, new SessionCallback() {
					@Override
					public void callback(UserEntity userEntity) {
						// The callback checks Session.isLogin again, so praise and its event are
						// sent only when a user is logged in.
						if(Session.isLogin()){
							addPraise();
							CpEvent.trig(Cp.event.PRAISE_EVENT,"{"+
									"\"brand_act_id\":\""+postId + "\""+
								"}");
						}
					}
				});
			}
		} else if (v.equals(mShare)) {
			ClickUtils.delayedClick(v);
			shareBrandActivity();
		} else if (v.equals(mFav)) {
			Session.startNormalLogin(BrandActivityDetailsActivity.this, new SessionCallback() {
				@Override
				public void callback(UserEntity userEntity) {
					if(Session.isLogin()) {
						// The current selected state decides the action: unselected adds a
						// favorite and selected removes it. Only adding fires the statistics
						// event.
						if (!mFav.isSelected()) {
							addFavor();
							CpEvent.trig(Cp.event.BRANDS_LIKE_EVENT, "{" +
									"\"page_origin\":\"2\"," +
									"\"pt_brand\":\"" + postId + "\"" +
									"}");
						} else {
							removeFavor();
						}
					}


				}
			});
		}
	}

	/**
	 * 添加点赞
	 */
	private void addPraise() {
		// Token and secret come from the session, which the login check in onClick has just
		// confirmed.
		String userToken = Session.getUserEntity().getUserToken();
		String userSecret = Session.getUserEntity().getUserSecret();
		BrandDetailCreator.getBrandDetailController().addPraise(postId, userToken,userSecret, new VipAPICallback() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				if (data != null) {
					PraiseMode mode = (PraiseMode) data;
					// The button becomes selected only when the response has a positive like
					// count; a count of 0 leaves it unselected, so it can be tapped again.
					if (mode.likeCount > 0) {
						mPraise.setSelected(true);
						mPraise.setText(mode.likeCount + "");
					}
				}
			}
		});
	}

	/**
	 * 收藏
	 */
	private void addFavor() {
		BrandCreator.getBrandController().setActivityFavor(postId, FAVOR, new VipAPICallback() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				// The button state changes only after the server confirms, so a failure leaves it
				// as it was and only shows fav_fail.
				mFav.setSelected(true);
				ToastUtils.showToast(R.string.fav_success);
			}

			@Override
			public void onFailed(VipAPIStatus status) {
				super.onFailed(status);
				ToastUtils.showToast(R.string.fav_fail);
			}
		});
	}

	/**
	 * 取消收藏
	 */
	private void removeFavor() {
		BrandCreator.getBrandController().setActivityFavor(postId, CANCLE_FAVOR, new VipAPICallback() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				// As with adding, the selection clears only on success.
				mFav.setSelected(false);
				ToastUtils.showToast(R.string.remove_fav_success);
			}

			@Override
			public void onFailed(VipAPIStatus status) {
				super.onFailed(status);
				ToastUtils.showToast(R.string.remove_fav_fail);
			}
		});
	}

	@Override
	public BaseJsResponse<?> jsCall(WebView webView, String typeName, String messageId, JsCallMessage jsCallMessage) {
		// Handles no bridge calls and returns null whatever the type name.
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		// The position is checked against the adapter view's count before the item is read.
		if (adapterView.getCount() > position) {
			BrandNamic brandNamic = mBrandActDetailsRecAdpter.getItem(position);
			if (brandNamic != null) {
				// Opens a new details screen for the related post and keeps the same brand serial.
				BrandDetailCreator.getBrandDetailFlow().enterBrandActivityDetailsActivity(BrandActivityDetailsActivity.this, brandNamic.getPostId() + "", mBrandSn, "2");
			}
		}
	}

	public void shareBrandActivity(){
		// Sharing needs loaded details and does nothing before loadData succeeds.
		if(mData!=null){
			String activityTitle = mData.getTitle();
			String initial =  mData.getPostExcerpt();
			String activityId = postId;
			String activityImageUrl = ImageUrlUtil.getImageUrl(BrandActivityDetailsActivity.this, mData.getHeadImage(), 5);
			// The title and excerpt are passed to the share controller as a string of the form
			// a=title&b=excerpt.
			String args = String.format("a=%s&b=%s", activityTitle, initial);
			String shareUrl = "http://share.example/#/activity/" +activityId;

			// The header image is first downloaded to a local file, because the share call takes a
			// file path; the share and its event start only once the file is ready.
			Glide.with(BrandActivityDetailsActivity.this).load(activityImageUrl).downloadOnly(new SimpleTarget<File>() {
				@Override
				public void onLoadStarted(Drawable placeholder) {
				}

				@Override
				public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
					ShareAgentCreator.getShareController().startShare(BrandActivityDetailsActivity.this,
							"YOUR_SHARE_APP_KEY", args, resource.getAbsolutePath(), shareUrl, null);
					CpEvent.trig(Cp.event.SHARE_TO_EVENT,"{"+
							"\"page_type\":\"2\""+
							"}");
				}
			});
		}
	}


	private void onScrollChanged(int scrollY) {
		// The toolbar alpha scales with the scroll value over 400. For example, if getFloat
		// returns 200, alpha = (int)(200 / 400 * 255) = 127.
		float f = ScrollUtils.getFloat((float) scrollY, 0, 400);
		int alpha = (int) (f / 400 * 255);

		setToolbarDrawableAlpha(alpha);
		// The inverted alpha and the 0–1 fraction drive the status bar, navigation icon and
		// buttons. At 200 that gives alpha 128 and fraction 0.5.
		alpha = 255 - alpha;
		f = f / 400;
		setNavigationIcon(mNavHelper.updateDrawable(alpha, f));
		mStatuChageHelper.updateDrawable(f);
		mPraise.updateStatus(alpha, f);
		mShare.updateStatus(alpha, f);
		mFav.updateStatus(alpha, f);

	}

	@Override
	public void showDataView() {
		super.showDataView();
		// Puts every toolbar element back in its scroll-top state, matching the scrollTo(0, 0)
		// that loadData runs just before.
		mStatuChageHelper.updateDrawable(0);
		setToolbarDrawableAlpha(0);
		setNavigationIcon(mNavHelper.updateDrawable(255, 0));
	}
}
