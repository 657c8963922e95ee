/*
 * A store-coupon page shown inside BrandDetailActivity: it resolves an activity id, fetches that
 * activity's details through ActApi, and switches between a no-data layout and a pull-to-refresh
 * data layout. Each ActApi call is given a Message from mHandler, and the reply comes back tagged
 * with one of the RESP_* codes; the handler passes it to a dealWith* method that stores the
 * response and calls refreshView. Claiming a coupon needs a login: while logged out, needGetCard
 * is set and LoginActivity is started with request code 100, and a successful return re-queries
 * and claims automatically. Sharing uses the Umeng social service, with its text and URL taken
 * from the last activity response.
 */
package com.syradex.jalsalia.activity;

import com.syradex.jalsalia.userdata_push.UserInfoManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.api.ActApi;
import com.jalsalia.sdk.exception.JalsaLiaException;
import com.syradex.jalsalia.http.ImageLoader;
import com.syradex.jalsalia.newmodel.ActivityResp;
import com.syradex.jalsalia.newmodel.BaseResponse;
import com.syradex.jalsalia.newmodel.GetActivityIdResp;
import com.syradex.jalsalia.util.ErrLogShowUtil;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.widget.ImageViewPage;
import com.syradex.jalsalia.widget.PlaceHolderImageview;
import com.syradex.jalsalia.widget.PullRefreshView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StoresOffer extends ContentView implements View.OnClickListener {

private static final String LOG_TAG = "StoresOffer";
	
	private Context mContext;
	
	/**
	 * Holds -1 by default; -2 means look the id up from mSn first; a positive value is a real
	 * activity id; any other value shows the no-data layout.
	 */
	private int actId = -1;

	/**
	 * Used both to look up the activity id and to check whether the brand is in the user's
	 * favourites list.
	 */
	private String mSn = "";
	
	private PullRefreshView mRefreshView;
	private ImageViewPage mImageViewPage;
	private TextView mGetCouponView;
	private RelativeLayout mGotCouponView;
	private ImageView mChapterView;
	private TextView mCouponIdView;
	private TextView mInstructionTitle;
	private TextView mInstructionTextView;
	private TextView mActivityTimeTextView;
	private LinearLayout mDataView;
	private RelativeLayout noDataView;
	private PlaceHolderImageview logo;
	private Button favButton;

	/**
	 * Copied from the response status: 0 shows no data, 1 enables claiming and the share button,
	 * and 2 marks the coupons as all taken.
	 */
	private int actState = 0;
	private ActivityResp resp = null;
	
	/**
	 * Set when the coupon button is tapped while logged out, and cleared once
	 * dealWithActInfoResult has issued the delayed claim.
	 */
	private boolean needGetCard = false;
	
	/**
	 * Set when an info query is sent, not when its reply arrives, so onResume and the id lookup
	 * never send a second first query.
	 */
	private boolean hadLoadendflag;
	
	/**
	 * Both times are in seconds and are multiplied by 1000 before being compared with
	 * System.currentTimeMillis().
	 */
	private long startGetCardTime;
	private long endGetCardTime;
	public static final int SHARE_SINA_REQUEST_CODE =  5668;
	
	/**
	 * Filled by refreshView; rightButtonClicked does nothing while either value is empty.
	 */
	private String shareContent;
	private String shareUrl;
	
	/**
	 * A single Umeng service shared by shareSettings, share and the SSO callback in
	 * onActivityResult.
	 */
	private final UMSocialService mController=UMServiceFactory.getUMSocialService("com.umeng.share",RequestType.SOCIAL);
	
	
	public StoresOffer(Context context, int actId, String msn) {
		super(context);
		mContext = context;
		this.actId = actId;
		mSn = msn;
		// loadRes must run first, because the branches below change views that it looks up.
		loadRes();
		// For -2 only the id lookup is sent here; the info query follows once its reply reaches
		// mHandler.
		if (actId == -2) {
			getActivityId();
		} else if (actId > 0) {
			// A known id is only prepared for here; the actual query is sent by the first
			// onResume.
			noDataView.setVisibility(View.GONE);
			mRefreshView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.VISIBLE);
			mRefreshView.setVisibility(View.GONE);
		}
		((BrandDetailActivity)mContext).setRightButtonVisable(View.INVISIBLE);
		shareSettings();
	}
	
	public void onResume(){
		// Only the first resume queries; later data comes from pull-to-refresh or from a login
		// result.
		if (!hadLoadendflag) {
			startQuery(true);
		}
		super.onResume();
	}
	
	private void loadRes() {
		inflater.inflate(R.layout.stores_offer_view, this);
		noDataView = ((RelativeLayout) findViewById(R.id.no_data_view));
		this.mDataView = ((LinearLayout) findViewById(R.id.data_view));
		favButton = (Button)findViewById(R.id.fav_btn);
		boolean status = false;
		// Any exception while reading the favourites list leaves the button in the "not followed"
		// state.
		try{
			status = AppContent.getInstance().getUserFavaList().contains(mSn);
		}catch(Exception e){
		}
		setButtonStatus(status);
		logo = (PlaceHolderImageview)findViewById(R.id.logo);

		favButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				((BrandDetailActivity)mContext).addToFav();
			}		
		});
			
		mRefreshView = (PullRefreshView) findViewById(R.id.refresh_root);
		mRefreshView.setRefreshListener(new PullRefreshView.RefreshListener() {

			@Override
			public void onRefresh(PullRefreshView view) {
				// A pull refresh queries without the loading overlay.
				startQuery(false);
			}
		});
		
		mImageViewPage = (ImageViewPage) findViewById(R.id.sub_view_page);
		mImageViewPage.setScaleType(ImageView.ScaleType.FIT_XY);
		mGetCouponView = (TextView) findViewById(R.id.get_coupon_view);
		mGetCouponView.setOnClickListener(this);
		
		mGotCouponView = (RelativeLayout) findViewById(R.id.got_coupon_view);
		mCouponIdView = (TextView) findViewById(R.id.coupon_id);
		mChapterView = (ImageView) findViewById(R.id.chapter);
		mInstructionTitle = (TextView) findViewById(R.id.instruction_title);
		mInstructionTextView = (TextView) findViewById(R.id.instruction_content);
		mActivityTimeTextView  = (TextView) findViewById(R.id.act_time);
	}

	public void onClick(View v) {
		if (v.equals(mGetCouponView)) {
			if (!AppContent.getInstance().getmIsLogin()) {
				// The claim is deferred: after login, onActivityResult re-queries and
				// dealWithActInfoResult calls getCard.
				needGetCard = true;
				Intent intent = new Intent(mContext, LoginActivity.class);
				((Activity) mContext).startActivityForResult(intent, 100);
			} else {
				getCard();
			}
		}
	}
	
	private void startQuery(boolean needShowLoading) {
		if (actId > 0) {
			if (needShowLoading) {
				showLoading();
			}
			// Set before the reply arrives; a failed reply does not clear it, so onResume will not
			// retry.
			hadLoadendflag=true;
			Message msg = mHandler.obtainMessage(RESP_QUERY_ACT_INFO);
			ActApi.getActInfo(actId, msg);
		} else if (actId == -2) {
			getActivityId();
		}
	}
	
	private void getActivityId() {
		Message msg = mHandler.obtainMessage(RESP_GET_ACTIVITY_ID);
		ActApi.getActivityId(mSn, msg);
	}
	
	private void getCard() {
		// Uses the current actId; the reply comes back under RESP_GET_CARD.
		String userId = UserInfoManager.getInstance().getUserID();
		Message msg = mHandler.obtainMessage(RESP_GET_CARD);
		ActApi.getCardId(userId, actId, msg);
	}
	
	
	//刷新nodata或者有数据页面
	private void refreshView() {
		// The early returns below skip the share-button update at the end, so that button keeps
		// its earlier visibility. For example, with a claim start of 1,000 seconds (1,000,000 ms)
		// and a current time before that, the no-data layout is shown.
		if (this.resp != null) {
			this.actState = resp.getStatus();
			this.startGetCardTime = resp.getGetcard_start_time();
			this.endGetCardTime = resp.getGetcard_end_time();
			
			//没到领券时间，活动状态也要当作未开始的活动才能无数据
			long currentTime = System.currentTimeMillis();
			if (currentTime < startGetCardTime*1000) {
				noDataView.setVisibility(View.VISIBLE);
				this.mRefreshView.setVisibility(View.GONE);
				return;
			}
			
			if (this.actState  == 0) {
				noDataView.setVisibility(View.VISIBLE);
				this.mRefreshView.setVisibility(View.GONE);
				return;
			}
			noDataView.setVisibility(View.GONE);
			this.mRefreshView.setVisibility(View.VISIBLE);
			mDataView.setVisibility(View.VISIBLE);
			
			String ruleText = resp.getRulecontent();
			boolean ruleTextIsEmpty = TextUtils.isEmpty(ruleText);
			// Empty rules hide the title as well as the text.
			mInstructionTitle.setVisibility(ruleTextIsEmpty ? View.GONE : View.VISIBLE);
			mInstructionTextView.setText(
					ruleTextIsEmpty ? "" : Html.fromHtml(ruleText));
			refreshActImages(resp.getAct_pic_list());
			
			String cardId = resp.getCard();
			int cardStatus = resp.getCard_status();
			// The coupon view must be updated first, because refreshGetCouponBtn checks whether
			// the claim button is shown.
			refreshCouponView(cardId, cardStatus);
			refreshGetCouponBtn(actState);
			mActivityTimeTextView.setText(
					appendActTimeStr(resp.getStart_time(), resp.getEnd_time()));
			
			shareContent = resp.getShare_content();
			shareUrl = resp.getAct_url();
		} else {
			// Reached when the server reported code 1010; the share button is then hidden below.
			this.actState = 0;
			noDataView.setVisibility(View.VISIBLE);
			this.mRefreshView.setVisibility(View.GONE);
		}
		if (actState == 1) {
			((BrandDetailActivity)mContext).setRightButtonVisable(View.VISIBLE);
		} else {
			((BrandDetailActivity)mContext).setRightButtonVisable(View.INVISIBLE);
		}
	}
	
	private void refreshActImages(String[] urls) {
		// With no URLs, a single built-in image is shown and auto-scroll is not started.
		if (urls == null || urls.length == 0) {
			//默认图片
			mImageViewPage.setPageImagesResource(new int[]{R.drawable.logo_ex_b});
		} else {
			int length = urls.length;
			// Makes one dot per page, so three URLs give three dots.
			int[] dotRes = new int[length];
			for (int i = 0; i < length; i++) {
				dotRes[i] = R.drawable.dot;
			}
			mImageViewPage.setPageImagesUrl(urls);
			mImageViewPage.setDotImageResource(dotRes);
			mImageViewPage.refreshView();
			mImageViewPage.startAutoMove();
		}
	}
	
	private void refreshCouponView(String cardId, int cardStatus) {
		// An empty card id means the user holds no coupon yet, so the claim button is shown
		// instead of the coupon.
		if (TextUtils.isEmpty(cardId)) {
			mGetCouponView.setVisibility(View.VISIBLE);
			mGotCouponView.setVisibility(View.INVISIBLE);
		} else {
			mGetCouponView.setVisibility(View.INVISIBLE);
			mGotCouponView.setVisibility(View.VISIBLE);
			mCouponIdView.setText(cardId);
			// Status values outside -1 to 3 leave the stamp image as it was.
			switch (cardStatus) {
			case 0:
				//无章
				mChapterView.setVisibility(View.INVISIBLE);
				break;
			case -1:
				//已作废
				mChapterView.setVisibility(View.VISIBLE);
				mChapterView.setImageResource(R.drawable.chapter_invalid);
				break;
			case 1:
				//已使用
				mChapterView.setVisibility(View.VISIBLE);
				mChapterView.setImageResource(R.drawable.chapter_used);
				break;
			case 2:
				//已过期
				mChapterView.setVisibility(View.VISIBLE);
				mChapterView.setImageResource(R.drawable.chapter_out_of_data);
				break;
			case 3:
				//已失效
				mChapterView.setVisibility(View.VISIBLE);
				mChapterView.setImageResource(R.drawable.chapter_out_of_service);
				break;
			}
		}
	}
	
	private void refreshGetCouponBtn(int state) {
		// Returns early when the user already holds a coupon, because the button was made
		// invisible, or when any parent view is hidden.
		if (mGetCouponView == null || !mGetCouponView.isShown()) {
			return;
		}
		switch (state) {
		case 0:
			//已过期,不可领
			this.mGetCouponView.setEnabled(false);
			mGetCouponView.setText("活动已过期");
			break;
		case 1:
			// A state-1 activity whose claim window has ended reads as sold out. For example, an
			// end time of 1,700,000,000 seconds is compared as 1,700,000,000,000 ms.
			if (System.currentTimeMillis() > endGetCardTime * 1000) {
				//领券时间已过
				this.mGetCouponView.setEnabled(false);
				this.mGetCouponView.setText("门店券已领完");
			} else {
				this.mGetCouponView.setEnabled(true);
				this.mGetCouponView.setText("领取门店券");
			}
			break;
		case 2:
			//已领完，不可领
			this.mGetCouponView.setEnabled(false);
			mGetCouponView.setText("门店券已领完");
			break;
		default:
			// Other states enable the button without changing its text.
			this.mGetCouponView.setEnabled(true);
			break;
		}
	}

	private String appendActTimeStr(long startTime, long endTime) {
		String timeStr = "";
		// If both times are zero or negative, an empty string is returned and the time line is
		// blank.
		if (startTime > 0 || endTime > 0) {
			Resources r = mContext.getResources();
			// A start time of zero or less reads as "now", and an end time of zero or less reads
			// as "valid for a long time".
			String start = startTime <= 0 ? r.getString(R.string.now_time)
					: getTimeFormat(startTime);
			String end = endTime <= 0 ? r.getString(R.string.long_time_valid)
					: getTimeFormat(endTime);
			String curTimeLable = r.getString(R.string.activity_time_label);
			timeStr = curTimeLable + String.format(r.getString(R.string.act_time), start, end);
		}
		return timeStr;
	}

	private String getTimeFormat(long time) {
		// Server times are in seconds; they are formatted as a date in the device's default time
		// zone.
		Date date = new Date(time * 1000);
		date.getMonth();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	public void rightButtonClicked() {
		// The base class handler runs first, and sharing only starts once refreshView has stored
		// both text and URL.
		super.rightButtonClicked();
		if (TextUtils.isEmpty(shareContent)
				|| TextUtils.isEmpty(shareUrl)) {
			return;
		}
		share(shareContent, shareUrl);
	}
	
	private void share(String content, String url) {
		//设置QQ分享SSO授权
		mController.getConfig().supportQQPlatform((Activity) mContext, "YOUR_QQ_APP_ID", url);
		
		mController.getConfig().supportWXCirclePlatform((Activity)mContext, "YOUR_WEIXIN_APP_ID", url);  
		mController.getConfig().supportWXPlatform((Activity)mContext, "YOUR_WEIXIN_APP_ID", url); 
		
		//获取活动首图
		UMImage mUMImgBitmap=null;
		UMImage mUMImgUriBitmap=null;
		String shareTitle = "";
		// Without a response, or without images, both images stay null and the title stays empty.
		if (resp != null) {
			String[] imageUrls = resp.getAct_pic_list();
			if (imageUrls != null && imageUrls.length > 0) {
				String shareImageUrl = imageUrls[0];
				// Sina gets a bitmap taken from ImageLoader's cache, while the other platforms get
				// the image URL.
				mUMImgBitmap = new UMImage((Activity)mContext,ImageLoader.getInstance().getBitmap(shareImageUrl));
				mUMImgUriBitmap = new UMImage((Activity)mContext, shareImageUrl);
			}
			shareTitle = resp.getTitle();
		}
		
		//设置分享内容
		mController.setShareContent(content);

		//设置分享图片
		mController.setShareMedia(mUMImgUriBitmap);

		//设置分享微信好友
		WeiXinShareContent weixinContent = new WeiXinShareContent(mUMImgUriBitmap);
		weixinContent.setShareContent(content);
		weixinContent.setTitle(shareTitle);
		weixinContent.setTargetUrl(url);
		mController.setShareMedia(weixinContent);
		

		//设置分享朋友圈内容
		CircleShareContent circleMedia = new CircleShareContent(mUMImgUriBitmap);
		circleMedia.setShareContent(content);
		circleMedia.setTargetUrl(url);
		circleMedia.setTitle(shareTitle);
		mController.setShareMedia(circleMedia);
		
		//设置分享QQ内容
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareImage(mUMImgUriBitmap);
		qqShareContent.setShareContent(content); 
		qqShareContent.setTitle(shareTitle);
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);
		
		//设置分享新浪微博内容
		SinaShareContent sinaContent = new SinaShareContent(mUMImgBitmap);
		
		// Sina has no target-URL field here, so the link is appended to the text.
		sinaContent.setShareContent(content+url);
		mController.setShareMedia(sinaContent);
		
		//是否直接进入分享编辑页而不弹出平台选择页
		mController.openShare((Activity)mContext, false);			
	}
	
	private void shareSettings(){
		// Called once from the constructor, so the share panel never lists these platforms.
		mController.getConfig().removePlatform( SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS,
				SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN,SHARE_MEDIA.TENCENT,SHARE_MEDIA.QZONE );
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
        // A successful login re-queries, and that reply then performs any pending claim.
        if(requestCode == 100
        		&& resultCode == Activity.RESULT_OK) {
        	//在这里处理登陆事件
        	startQuery(true);
        } else{
        	Log.i(LOG_TAG, "**********onActivityResult from share_sina");
        	// Any other result is given to the Umeng SSO handler registered for that request code,
        	// if there is one.
        	UMSsoHandler ssoHandler=mController.getConfig().getSsoHandler(requestCode);
			if(ssoHandler!=null){
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				
			}
        }
	}
	
	/**
	 * These are Message.what codes for mHandler and are separate from the request code 100 that
	 * starts the login.
	 */
	private final static int RESP_QUERY_ACT_INFO = 100;
	private final static int RESP_GET_CARD = 101;
	private final static int RESP_GET_ACTIVITY_ID = 103;
	
	/**
	 * 处理异步信息
	 */
	Handler mHandler = new Handler() {
		// Every reply hides the loading overlay first. When arg1 is 1 the call failed and obj
		// holds an error text; otherwise obj is a BaseResponse.
		public void handleMessage(Message msg) {
			hideLoading();
			if (msg != null) {
				if (msg.arg1 == 1) {
					if (msg.what == RESP_QUERY_ACT_INFO) {
						// Only the info query stops the pull-refresh animation, because it is the
						// only query a pull starts.
						finishRefresh();
					}
					ErrLogShowUtil.showErrowLog(mContext, (String) msg.obj);
				} else {
					BaseResponse result = (BaseResponse) msg.obj;
						switch (msg.what) {
						case RESP_QUERY_ACT_INFO:
							finishRefresh();
							dealWithActInfoResult(result);
							break;
						case RESP_GET_CARD:
							dealWithgetCardResult(result);
							break;
						case RESP_GET_ACTIVITY_ID:
							dealWithgetActivityIdResult(result);
							break;
						default:
							break;
					}

				}
			}
		}
	};

	/**
	 * 完成状态的更新
	 */
	private void finishRefresh() {
		this.mRefreshView.finishRefresh();
	}
	
	private void dealWithActInfoResult(BaseResponse result) {
		int code = result.getCode();
		switch (code) {
		// On success, the activity is drawn first, then a claim queued before login is sent if the
		// activity is open and no coupon is held yet.
		case 0:
			ActivityResp resp = (ActivityResp) result.getData();
			this.resp = resp;
			refreshView();
			if (TextUtils.isEmpty(this.resp.getCard())
					&& this.resp.getStatus() == 1
					&& this.needGetCard) {
				getCard();
				needGetCard = false;
			}
			break;
		// The server code 1010 is handled like "no activity" and shows the no-data layout.
		case 1010:
			this.resp = null;
			refreshView();
			break;
		default:
			Log.e(LOG_TAG, "Get act info error code:" + code);
			// On other errors, the refresh view stays visible and only the data is hidden, so the
			// user can pull to retry.
			noDataView.setVisibility(View.GONE);
			mRefreshView.setVisibility(View.VISIBLE);
			mDataView.setVisibility(View.GONE);
			ErrLogShowUtil.showErrowLog(mContext,
					JalsaLiaException.getErrorTipMessage(result.getCode(), result.getMessage()));
			break;
		}
	}
	
	/**
	 * 处理领卡结果
	 * @param result
	 */
	private void dealWithgetCardResult(BaseResponse result) {
		int code = result.getCode();
		switch(code) {
		case 0:
			// On success the data is an array of coupon ids; the first one is shown with status 0,
			// which means no stamp.
			String[] Ids = (String[]) result.getData();
			if (Ids != null && Ids.length > 0) {
				String getId = Ids[0];
				Log.i(LOG_TAG, "****GET CARD ID:" + getId);
				refreshCouponView(getId, 0);
			}
			break;
		case 1005:
			// State 2 disables the button and labels the coupons as all taken.
			refreshGetCouponBtn(2);
			ErrLogShowUtil.showErrowLog(mContext, "对不起，活动券号已被领光");
			break;
		case 1007:
			ErrLogShowUtil.showErrowLog(mContext,
					JalsaLiaException.getErrorTipMessage(result.getCode(), result.getMessage()));
			break;
		case 1008:
			ErrLogShowUtil.showErrowLog(mContext, "券号生成错误");
			break;
		case 1009:
			ErrLogShowUtil.showErrowLog(mContext, "领券时间未开始，或已经结束");
			break;
		default:
			Log.e(LOG_TAG, "Get card  error code:" + code);
			ErrLogShowUtil.showErrowLog(mContext,
					JalsaLiaException.getErrorTipMessage(result.getCode(), result.getMessage()));
			break;
		}
	}
	
	private void dealWithgetActivityIdResult(BaseResponse<GetActivityIdResp> result) {
		int code = result.getCode();
		// A failed lookup leaves actId at -2, so the no-data branch below runs.
		if (code == 0) {
			GetActivityIdResp resp = result.getData();
			if (resp != null) {
				actId = resp.getAct_id();
			}
		}
		// A found id is queried here unless a query has already been sent.
		if (actId > 0 && !hadLoadendflag) {
			startQuery(true);
		}
		if (actId <= 0) {
			noDataView.setVisibility(View.VISIBLE);
			mRefreshView.setVisibility(View.GONE);
		}
	}

	@Override
	public void getLogoSucc(String logourl) {
		
		// An empty or null URL hides the logo instead of showing a blank image.
		if (logo != null) {
			if (!StringUtil.isEmptyOrNull(logourl)) {
				logo.setImageUrl(logourl);
				logo.setVisibility(VISIBLE);
			} else {
				logo.setVisibility(GONE);
			}
		}
		
	}

	public void addFav(boolean b) {
		if (favButton != null){
			// The button is updated before the base class handles the change.
			setButtonStatus(b);
		}
		super.addFav(b);
	}

	private void setButtonStatus(boolean status) {
		// True shows the grey "followed" style; false shows the green "follow" style.
		if(status){
			favButton.setText("已关注");
			favButton.setBackgroundResource(R.drawable.btn_common_gray);
			favButton.setTextColor(mContext.getResources().getColor(R.color.text_color_gary));
		} else {
			favButton.setText("关注");
			favButton.setBackgroundResource(R.drawable.btn_common_green);
			favButton.setTextColor(mContext.getResources().getColor(R.color.white));
		}
	}
	
}
