/*
 * Shows the account screen: for a logged-in user it fills in contact text, nickname, avatar and a
 * favored-brand count, and otherwise shows login and register entries with a default avatar.
 * checkIsLogined runs on resume and whenever the fragment is shown again. It and the login
 * observer request the actions GETNICKNAME, GET_AVATAR and GET_FOCUS_BRANDS_DATA; onConnection
 * fetches each one with the session token, and onProcessData applies the result to the views. A
 * successful avatar fetch then requests the nickname. The zoomImage header shows a blurred copy of
 * either the default background or the loaded avatar.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.ACSProblemListActivity;
import com.syradex.jalsalia.activity.BaseFragment;
import com.syradex.jalsalia.activity.SettingActivity;
import com.syradex.jalsalia.session.manager.DataObservable;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.BDLbsService;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.StringUtil;
import com.syradex.jalsalia.util.StringUtils;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.CircleDrawable;
import com.syradex.jalsalia.widget.blur.BitmapUtils;
import com.syradex.jalsalia.widget.pulltozoomview.PullToZoomScrollViewEx;
import com.jalsalia.sdk.middleware.model.AvatarInfo;
import com.jalsalia.sdk.middleware.model.NickNameResult;
import com.jalsalia.sdk.middleware.model.UserResult;
import com.jalsalia.sdk.middleware.model.syradex.FavorBrandListResult;
import com.jalsalia.sdk.middleware.service.BrandService;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestList;
import com.jalsalia.sdk.rest.RestResult;

public class MineFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * These action codes are the keys matched by both onConnection and onProcessData, so a new
	 * action needs a case in each.
	 */
	private static final int GETNICKNAME = 5; // 获取用户昵称
	private static final int GET_AVATAR = 6; // 获取头像

	private static final int GET_FOCUS_BRANDS_DATA = 100;
	private View layout_logined, layout_needlogin;
	private TextView title;
	private TextView txt_phone, txt_brandnum, txt_nickname;
	private Button btn_login, btn_regist;
	private ImageView image_avatar;
	/**
	 * Holds the last URL passed to refreshAvatr; checkIsLogined compares against it so the same
	 * avatar is not reloaded on every resume.
	 */
	private String imgUrl;
	/**
	 * Assigned in blurImage during onCreateView; checkIsLogined and the avatar callback write to
	 * it, so they depend on the view having been created.
	 */
	private ImageView zoomImage;

	private PullToZoomScrollViewEx scrollView;

	/**
	 * Set true when the brand fetch starts in onConnection and cleared in onProcessData or
	 * onException; while it is true, checkIsLogined starts no second brand request.
	 */
	private boolean isLoading = false;

	/**
	 * Fires on any login change, whatever the Boolean value, and requests both the avatar and the
	 * brand count.
	 */
	private DataObservable<Boolean> mOberserUserLogin = new DataObservable<Boolean>() {
		@Override
		public void onChanged(Boolean infoObj) {
			async(GET_AVATAR);
			async(GET_FOCUS_BRANDS_DATA);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		BDLbsService.getInstance().start();
		View v = inflater.inflate(R.layout.fragment_mine, null);
		// Attaches the header, zoom and content layouts to the scroll view before the lookups
		// below, which search the whole tree under v.
		loadViewForCode(v);

		layout_logined = v.findViewById(R.id.layout_logined);
		layout_needlogin = v.findViewById(R.id.layout_needlogin);

		txt_phone = (TextView) v.findViewById(R.id.txt_phone);
		txt_brandnum = (TextView) v.findViewById(R.id.txt_brandnum);
		txt_nickname = (TextView) v.findViewById(R.id.txt_nickname);

		image_avatar = (ImageView) v.findViewById(R.id.mine_image_avatar);

		v.findViewById(R.id.login).setOnClickListener(this);
		v.findViewById(R.id.regist).setOnClickListener(this);

		v.findViewById(R.id.layout_logined).setOnClickListener(this);
		v.findViewById(R.id.layout_brandnuma).setOnClickListener(this);
		v.findViewById(R.id.layout_feedback).setOnClickListener(this);
		v.findViewById(R.id.layout_main_setting).setOnClickListener(this);
		v.findViewById(R.id.layout_aboutme).setOnClickListener(this);
		v.findViewById(R.id.layout_friend).setOnClickListener(this);
		v.findViewById(R.id.layout_main_customservice).setOnClickListener(this);
		v.findViewById(R.id.layout_dianzan).setOnClickListener(this);
		v.findViewById(R.id.layout_main_customservice).setOnClickListener(this);

		title = (TextView) v.findViewById(R.id.textview_title);
		title.setText("我的优物");
		v.findViewById(R.id.title_back_btn).setVisibility(View.GONE);
		// Paired with the unregister call in onDestroy.
		UserInfoManager.getInstance().registeruUerLoginObserver(
				mOberserUserLogin);
		// Sets zoomImage, which checkIsLogined later uses from onResume.
		blurImage(v);

		return v;
	}

	/**
	 * Switches between the logged-in and logged-out layouts and, when logged in, fills in the
	 * views from the cached UserResult and starts any needed refreshes.
	 */
	private void checkIsLogined() {

		if (AppContent.getInstance().getmIsLogin()) {
			layout_logined.setVisibility(View.VISIBLE);
			layout_needlogin.setVisibility(View.GONE);
			txt_phone.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
			UserResult info = UserInfoManager.getInstance().getmUserInfo();
			// The contact line falls back in this order: mobile, saved user name, email, then
			// empty text.
			if (!StringUtil.isEmptyOrNull(info.getMobile())) {
				txt_phone.setText(String.valueOf(info.getMobile()));
			} else if (!StringUtil.isEmptyOrNull(PerfersUtils.getUserName())) {
				txt_phone.setText(PerfersUtils.getUserName());
			} else if (!StringUtil.isEmptyOrNull(info.getEmail())) {
				txt_phone.setText(info.getEmail());
			} else {
				txt_phone.setText("");
			}

			if (!StringUtil.isEmptyOrNull(info.getNick_name())) {
				txt_nickname.setText(info.getNick_name());
			} else {
				// Builds the fallback nickname from the contact text set just above, so it depends
				// on which fallback was chosen there.
				txt_nickname.setText("user_"
						+ StringUtils.cutOutSixForLast(txt_phone.getText()
								.toString().trim()));
			}
			if (!isLoading)
				async(GET_FOCUS_BRANDS_DATA);
			// Reloads only for a non-empty URL that differs from the one last requested.
			if (!StringUtil.isEmptyOrNull(info.getAvatar())
					&& !info.getAvatar().equals(imgUrl)) {

				refreshAvatr(info.getAvatar());
			}

			txt_brandnum.setVisibility(View.VISIBLE);
			// The static isNeedRefresh flag is cleared only by a successful nickname response, so
			// each visit re-fetches the avatar and nickname until then.
			if (UserInfoManager.isNeedRefresh)
				async(GET_AVATAR);
		} else {
			layout_logined.setVisibility(View.GONE);
			txt_brandnum.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
			layout_needlogin.setVisibility(View.VISIBLE);
			// When logged out, resets to the default round avatar and to the plain avatar_bg
			// resource, without the blur that blurImage applies.
			image_avatar.setImageDrawable(new CircleDrawable(BitmapFactory
					.decodeResource(getResources(),
							R.drawable.ic_avatar)));
			zoomImage.setImageResource(R.drawable.avatar_bg);
		}
	}

	/**
	 * Loads the avatar through AQuery, with memory and file caching and a target width of 300. The
	 * callback stores an RGB_565 copy in UserInfoManager.avatarBm, shows a circular version, and
	 * puts a copy blurred with radius 25 into the zoom header. imgUrl is recorded as soon as the
	 * request is queued, before the callback runs, so checkIsLogined will not request the same URL
	 * again even if no bitmap arrives.
	 */
	private void refreshAvatr(String url) {
		AQuery aQuery = new AQuery(getActivity());
		aQuery.id(R.id.image_avatar_loding).image(url, true, true, 300,
				-2, new BitmapAjaxCallback() {
					@Override
					public void callback(String url, ImageView iv, Bitmap bm,
							AjaxStatus status) {
						// A null bitmap means the load failed, and the current images stay as they
						// are.
						if (bm != null) {
							UserInfoManager.getInstance().avatarBm = bm.copy(
									Bitmap.Config.RGB_565, true);

							image_avatar
									.setImageDrawable(new CircleDrawable(bm));
							Bitmap bitmap = BitmapUtils.blurBitmap(
									getActivity(), bm, 25.0f, false);
							zoomImage.setImageBitmap(bitmap);

						}
					}
				});
		imgUrl = url;
	}

	@Override
	public void onResume() {
		super.onResume();
		checkIsLogined();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		// Fragments toggled by hide and show get no onResume, so the login state is refreshed here
		// when the fragment becomes visible.
		if (!hidden) {
			checkIsLogined();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_main_customservice:
			startActivity(new Intent(getActivity(), ACSProblemListActivity.class));
			break;
		case R.id.layout_brandnuma:
			// When logged out, opens the login screen and passes the brand activity class as the
			// to_start extra instead of opening that activity directly.
			if (!AppContent.getInstance().getmIsLogin()) {
				Intent brand = new Intent(getActivity(),
						LoginAndRegisterActivity.class);
				brand.putExtra("login_or_regist_type", LoginAndRegisterActivity.LOGIN_INDEX);
				brand.putExtra("to_start",
						NewFocusBrandsActivity.class);
				startActivity(brand);
			} else {
				startActivity(new Intent(getActivity(),
						NewFocusBrandsActivity.class));
			}
			break;
		case R.id.layout_dianzan:
			// If no app handles the market URI, startActivity throws, and the catch shows a toast
			// instead.
			try {
				Uri marketUri = Uri.parse("market://details?id="
						+ getActivity().getPackageName());
				Intent intent = new Intent("android.intent.action.VIEW",
						marketUri);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				ToastUtils.showToast(getActivity(), "手机上没有安装应用市场");
			}
			break;
		case R.id.layout_friend:
			launchShare();
			break;
		case R.id.layout_feedback:
			if (!AppContent.getInstance().getmIsLogin()) {
				Intent brand = new Intent(getActivity(),
						LoginAndRegisterActivity.class);
				brand.putExtra("login_or_regist_type", LoginAndRegisterActivity.LOGIN_INDEX);
				brand.putExtra("to_start",
						NewFeedbackActivity.class);
				startActivity(brand);
			} else {
				startActivity(new Intent(getActivity(),
						NewFeedbackActivity.class));
			}
			break;
		case R.id.layout_aboutme:
			startActivity(new Intent(getActivity(),
					com.syradex.jalsalia.activity.AboutActivity.class));
			break;
		case R.id.layout_main_setting:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		case R.id.layout_logined:
			startActivity(new Intent(getActivity(), PersonalActivity.class));
			break;
		case R.id.login:
			Intent intent = new Intent(getActivity(),
					LoginAndRegisterActivity.class);
			intent.putExtra("login_or_regist_type", LoginAndRegisterActivity.LOGIN_INDEX);
			// Started through the host activity, so the result for AppContent.LOGIN_REQUST goes to
			// the activity's onActivityResult rather than to this fragment.
			getActivity().startActivityForResult(intent, AppContent.LOGIN_REQUST);
			break;
		case R.id.regist:
			Intent regist = new Intent(getActivity(),
					LoginAndRegisterActivity.class);
			regist.putExtra("login_or_regist_type", LoginAndRegisterActivity.REGISTER_INDEX);
			getActivity().startActivityForResult(regist, 1);
			break;

		default:
			break;
		}
	}

	public void launchShare() {

		Intent intent = new Intent(getActivity(),
				ShareAgentActivity.class);

		startActivity(intent);
		// Passing 0 for both animations turns off the transition for the share screen.
		getActivity().overridePendingTransition(0, 0);
	}

	/**
	 * Decodes avatar_bg and blurs it with radius 25 so the header has a blurred background before
	 * any avatar loads.
	 */
	private void blurImage(View v) {

		zoomImage = (ImageView) v.findViewById(R.id.person_zoomview);
		Bitmap blurBitamp = BitmapFactory.decodeResource(getResources(),
				R.drawable.avatar_bg);
		blurBitamp = BitmapUtils.blurBitmap(getActivity(), blurBitamp, 25.0f);
		zoomImage.setImageBitmap(blurBitamp);
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object obj = null;
		switch (action) {
		case GETNICKNAME:// 获取昵称
			obj = new UserService(getActivity()).getUserNickname(UserInfoManager
					.getInstance().getmUserToken().getTokenId());
			break;
		case GET_AVATAR:
			obj = new UserService(getActivity()).getUserAvatar(UserInfoManager
					.getInstance().getmUserToken().getTokenId());
			break;
		case GET_FOCUS_BRANDS_DATA:
			// Marked here, when the request actually runs, and cleared in onProcessData or
			// onException.
			isLoading = true;
			new BrandService(getActivity());
			obj = BrandService.getFavorBrandList(UserInfoManager.getInstance()
					.getmUserToken().getTokenId(), 5);
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params)
			throws Exception {
		switch (action) {
		case GETNICKNAME:
			RestResult<NickNameResult> rest = (RestResult<NickNameResult>) data;
			// Code 1 is treated as success; otherwise the server message is shown as a toast.
			if (rest.code == 1) {
				NickNameResult result = rest.data;
				if (!Utils.isNull(result.getNickname())) {
					txt_nickname.setText(result.getNickname());
					UserInfoManager uim = UserInfoManager.getInstance();

					uim.setmUserNickName(result.getNickname());
				}
				// Clearing the flag here stops checkIsLogined from re-requesting the avatar.
				UserInfoManager.isNeedRefresh = false;

			} else {
				ToastUtils.showToast(getActivity(), rest.msg);
				hideLoading();
			}
			break;
		case GET_AVATAR:
			RestResult<AvatarInfo> avatarResult = (RestResult<AvatarInfo>) data;
			if (avatarResult.code == 1) {
				AvatarInfo result = avatarResult.data;
				UserInfoManager uim = UserInfoManager.getInstance();
				// Stores the URL in UserInfoManager even when it is empty, but only a non-empty
				// URL triggers a reload.
				uim.setAvatar(avatarResult.data.getImageUrl());
				if (!StringUtil.isEmptyOrNull(result.getImageUrl())) {

					refreshAvatr(result.getImageUrl());
				}
				// Chains the nickname fetch after each successful avatar fetch.
				async(GETNICKNAME);
			} else {
				ToastUtils.showToast(getActivity(), avatarResult.msg);
				hideLoading();
			}
			break;
		case GET_FOCUS_BRANDS_DATA:// 获取关注品牌数量的
			// Shows the size of the returned list, so three brands display "3", and a null list
			// shows blank. A non-success code leaves the old text, and isLoading is cleared in
			// every case.
			if (data != null) {
				RestList<FavorBrandListResult> result = (RestList<FavorBrandListResult>) data;
				if (result.code == 1) {
					if (result.data != null) {
						txt_brandnum.setText(result.data.size() + "");
					} else {
						txt_brandnum.setText("");
					}
				}
			}
			isLoading = false;
			break;
		}
		super.onProcessData(action, data, params);
	}

	/**
	 * Builds the pull-to-zoom layout: header, zoom and content views, with the header as wide as
	 * the screen and a fixed 160dp tall.
	 */
	private void loadViewForCode(View v) {
		PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) v
				.findViewById(R.id.scroll_view);
		View headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.mine_head, null, false);
		View zoomView = LayoutInflater.from(getActivity()).inflate(
				R.layout.personal_zoom_view, null, false);
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.mine_content, null, false);
		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(contentView);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// The name says screen height, but the value is a fixed 160dp converted to pixels.
		int mScreenHeight = Utils.dip2px(getActivity(), 160);
		int mScreenWidth = displayMetrics.widthPixels;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				mScreenWidth, mScreenHeight);
		scrollView.setHeaderLayoutParams(layoutParams);
	}

	@Override
	public void onException(int action, Exception exception, Object... params) {
		// Clears the in-flight flag on any failed action, so a failed brand fetch does not block
		// later requests.
		isLoading = false;
		super.onException(action, exception, params);
	}

	@Override
	public void onDestroy() {
		UserInfoManager.getInstance()
				.unRegisterUerLoginObserver(mOberserUserLogin);
		super.onDestroy();
	}
}
