/*
 * About page that shows the app version and lets the user share a fixed title, text, link and
 * bundled QR image to WEIXIN, WEIXIN_CIRCLE, SINA or QQ through UMSocialService. init builds the
 * views and then calls shareSetting, which creates the controller and the image that every later
 * click uses. Each share button fills a target-specific content object, sets it on the controller
 * and calls startShare, which reports progress and outcome with toasts. onActivityResult forwards
 * results to the controller's SSO handler so that authorization flows can complete.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.jalsalia.sdk.viplog.CpPage;

/***
 * 
 * 关于页面
 * 
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton mTitleBackBtn;
	private TextView mTitleView;
	private TextView mVersionView;
	ImageView mImageView;
	String shareTitle = "唯折扣，分享品牌折扣信息";
	// 分享的目标链接
	String targetUri = "http://share.example/d";
	/**
	 * The link is embedded in the text itself, so a target whose content sets no link, such as the
	 * SINA one, still carries it.
	 */
	String shareContent = "随时随地了解身边的品牌折扣，还能看见朋友刚买的品牌照片，快来下载吧  " + targetUri;
	// umeng share begin;
	private UMSocialService mController;
	UMImage mUMImgBitmap;

	// umeng share end;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		init();
		// Set before super.onCreate so that the page record exists by the time BaseActivity's
		// onStart and finish report page enter and leave.
		lp_account = new CpPage("page_youwu_about_us");
		super.onCreate(savedInstanceState);
	}

	private void init() {
		setContentView(R.layout.about);
		mTitleView = (TextView) findViewById(R.id.textview_title);
		mTitleView.setText("把唯折扣告诉好友");
		mImageView = (ImageView) findViewById(R.id.app_img);
		mVersionView = (TextView) findViewById(R.id.appversion_txt);
		String versionString = AppContent.getInstance().getAppVersionName(this);
		mVersionView.setText("For Android " + versionString);
		mTitleBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mTitleBackBtn.setImageResource(R.drawable.arrow_left);
		mTitleBackBtn.setOnClickListener(this);
		TextView btn_wx = (TextView)findViewById(R.id.btn_wx);
		btn_wx.setOnClickListener(this);
		TextView btn_wx_friend = (TextView) findViewById(R.id.btn_wx_friend);
		btn_wx_friend.setOnClickListener(this);
		TextView btn_wb = (TextView)findViewById(R.id.btn_wb);
		btn_wb.setOnClickListener(this);
		TextView btn_qq = (TextView)findViewById(R.id.btn_qq);
		btn_qq.setOnClickListener(this);
		// Must run during init, because onClick and onActivityResult use mController and
		// mUMImgBitmap without checking them.
		shareSetting();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_wx:
			// The image is passed to the constructor here, while the SINA and QQ contents receive
			// it through setShareImage.
			WeiXinShareContent weixinContent = new WeiXinShareContent(mUMImgBitmap);
			weixinContent.setShareContent(shareContent);
			weixinContent.setTitle(shareTitle);
			weixinContent.setTargetUrl(targetUri);
			mController.setShareMedia(weixinContent);
			startShare(SHARE_MEDIA.WEIXIN);
			break;

		case R.id.btn_wx_friend:
			CircleShareContent circleMedia = new CircleShareContent(mUMImgBitmap);
			circleMedia.setShareContent(shareContent);
			circleMedia.setTargetUrl(targetUri);
			circleMedia.setTitle(shareTitle);
			mController.setShareMedia(circleMedia);
			startShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;

		case R.id.btn_wb:
			SinaShareContent sinaContent = new SinaShareContent();
			sinaContent.setShareContent(shareContent);
			sinaContent.setShareImage(mUMImgBitmap);
			mController.setShareMedia(sinaContent);
			startShare(SHARE_MEDIA.SINA);
			break;
		case R.id.btn_qq:
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareImage(mUMImgBitmap);
			qqShareContent.setShareContent(shareContent);
			qqShareContent.setTitle(shareTitle);
			qqShareContent.setTargetUrl(targetUri);
			mController.setShareMedia(qqShareContent);
			startShare(SHARE_MEDIA.QQ);
			break;
		case R.id.title_back_btn:
			// Back only finishes the screen; BaseActivity's finish then records leaving the page.
			finish();
			break;
		}
	}

	private void startShare(SHARE_MEDIA share_media) {
		// 开启分享;
		mController.postShare(AboutActivity.this, share_media, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				Toast.makeText(AboutActivity.this, "开始分享.", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// 200 is treated as success. Any other code shows a failure toast containing the
				// code, and -101 adds a not-authorized note.
				if (eCode == 200) {
					Toast.makeText(AboutActivity.this, "分享成功.", Toast.LENGTH_SHORT).show();
				} else {
					String eMsg = "";
					if (eCode == -101) {
						eMsg = "没有授权";
					}
					Toast.makeText(AboutActivity.this, "分享失败[" + eCode + "] " + eMsg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void shareSetting() {
		// umeng set;
		mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		mController.getConfig().supportQQPlatform(this, "YOUR_QQ_APP_ID", targetUri);
		mController.getConfig().supportWXCirclePlatform(this, "YOUR_WX_APP_ID", targetUri);
		mController.getConfig().supportWXPlatform(this, "YOUR_WX_APP_ID", targetUri);
		// Decodes the bundled QR drawable once; all four share contents reuse this one UMImage.
		mUMImgBitmap = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.app_qr));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码  */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
