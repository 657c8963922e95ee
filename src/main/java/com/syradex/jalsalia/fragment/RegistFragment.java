/*
 * Takes a phone number for sign-up and enables the next button only while StringHelper.isPhone
 * accepts the trimmed text. A click starts a chain of requests through async: onConnection issues
 * the request for an action code, and the value it returns reaches onProcessData as data. The
 * first request asks whether the number is taken. If it is free, a second request sends an SMS
 * code, and on success the hosting LoginAndRegisterActivity moves to its verification page with
 * the number. A third-party login callback fetches the user's profile and then finishes the
 * activity. The text watcher and the button helpers share currentStatus, so a request in flight
 * keeps the button disabled.
 */
package com.syradex.jalsalia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.WebContainActivy;
import com.syradex.jalsalia.activitynew.LoginAndRegisterActivity;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.LoadingButton;
import com.syradex.jalsalia.widget.thirdpartylogin.ThirdPartyLoginPanel;
import com.syradex.jalsalia.widget.thirdpartylogin.ThirdPartyLoginPresenter;
import com.jalsalia.sdk.middleware.model.UserResult;
import com.jalsalia.sdk.middleware.model.UserTokenResult;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.viplog.CpPage;

/**
 * 注册fragment
 * 
 */
public class RegistFragment extends BaseDataFragment implements View.OnClickListener,
		ThirdPartyLoginPresenter.ThirdPartyLoginCallback {
	/**
	 * Action codes for async; onConnection and onProcessData switch on the same values, so each
	 * must stay distinct.
	 */
	private static final int SEND_SMS_VERIFY_CODE = 1;
	private static final int IS_USERNAME_EXSIT = 0;
	private static final int GET_USERINOF = 2;
	private View mRootView = null;
	private EditText usernameView;
	private LoadingButton next_button;
	private View username_clean;
	private View username_diliver;
	boolean isThirdPartyLogin = false;
	private ThirdPartyLoginPresenter thirdPartyLoginPresenter;
	private ThirdPartyLoginPanel thirdPartyLoginPanel;
	/**
	 * Used as the input length cap; longer typed or pasted text is cut off at this many
	 * characters.
	 */
	public static final int PHONE_NUMBER_MAX_LENGTH = 11;

	/**
	 * 输入手机号
	 */
	public static final int NORMAL = 0;
	/**
	 * Button states kept in currentStatus by setNextButtonStatus: NORMAL before any request, DOING
	 * while one runs, DONE after a result or failure.
	 */
	public static final int DOING = 1;
	public static final int DONE = 2;
	/**
	 * While this is DOING, text edits and becoming visible skip checkPhoneValid, so the loading
	 * button cannot be re-enabled mid-request.
	 */
	int currentStatus = NORMAL;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is built once and reused when the fragment's view is recreated.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.register_fragment, container, false);
			initViewer(mRootView);
		}
		// A view can have only one parent, so the cached view is detached before it is returned
		// for the new container.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	private void initViewer(View parent) {
		usernameView = (EditText) parent.findViewById(R.id.username);
		usernameView.setHint(R.string.tv_phone_number_hint_text);
		usernameView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				PHONE_NUMBER_MAX_LENGTH) });
		usernameView.setInputType(InputType.TYPE_CLASS_PHONE);
		username_clean = parent.findViewById(R.id.btn_clean);
		username_clean.setOnClickListener(this);
		username_diliver = parent.findViewById(R.id.view_bg_username);
		username_diliver.setActivated(false);
		usernameView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit calls showResultTips with an empty message, so an old error does not
				// stay beside changed input.
				showResultTips(true, "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && s.toString().length() > 0)
					username_clean.setVisibility(View.VISIBLE);
				else
					username_clean.setVisibility(View.INVISIBLE);
				// Re-evaluates the button on each change unless a request is running.
				if (currentStatus != DOING)
					checkPhoneValid();
			}
		});
		usernameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				username_diliver.setActivated(hasFocus);
			}
		});
		next_button = (LoadingButton) parent.findViewById(R.id.next_button);
		next_button.setOnClickListener(this);
		// NORMAL leaves the button disabled until the first valid number is typed.
		setNextButtonStatus(NORMAL);
		int color = Color.parseColor("#fea129");
		TextView serviceLinkTV = (TextView) parent.findViewById(R.id.service_link);
		// The link span runs from character 0 to 4, which is the whole four-character label.
		serviceLinkTV.setText(StringHelper.LinkString("服务条款", 0, 4, "http://m.shop.example/8e6a", color));
		serviceLinkTV.setOnClickListener(this);
		result_tip_tv = (TextView) parent.findViewById(R.id.result_tip_tv);
		result_tip_tv.setText("");
		result_tip_tv.setActivated(false);
		thirdPartyLoginPanel = (ThirdPartyLoginPanel) parent.findViewById(R.id.other_login_panel);
		thirdPartyLoginPresenter = thirdPartyLoginPanel.getThirdPartyLoginPresenter();
		thirdPartyLoginPresenter.setThirdpartyLoginListener(this);
		initResultView(parent);
		setCursor(usernameView, 0);
	}

	/**
	 * Activity captured in onCreate and used for UserService requests, navigation and finishing.
	 */
	Activity context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object obj = null;
		switch (action) {
		case IS_USERNAME_EXSIT:// 用户名是否已被注册
			// An empty or missing number leaves obj null, so onProcessData gets null data and
			// routes to onException, which resets the button.
			if (params != null && params[0] != null) {
				String username = (String) params[0];
				if (!Utils.isNull(username)) {
					obj = new UserService(context).isUserNameValid(username);
				}
			}
			break;
		case SEND_SMS_VERIFY_CODE:// 发送注册短信验证码
			// Sends the number that was checked, passed in params.
			obj = new UserService(context).createSMSVeriCode((String) params[0], "syradex_register");
			break;
		case GET_USERINOF:// 获取用户信息
			obj = new UserService(context).getUserBaseInfo((String) params[0]);
			break;
		}
		return obj;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onProcessData(int action, Object data, Object... params) throws Exception {
		switch (action) {
		case IS_USERNAME_EXSIT:// 用户名是否被注册
			if (data != null) {
				RestResult<String> restResult = (RestResult<String>) data;
				// A code of 1 means the request succeeded, and the payload "true" means the number
				// is already registered. Any other payload chains straight to the SMS request with
				// the same number.
				if (restResult.code == 1) {
					String result = restResult.data;
					if ("true".equals(result)) {
						showResultTips(false, getString(R.string.username_exist));
						setNextButtonStatus(DONE);
					} else {
						// The button is not reset here, so it keeps loading across both chained
						// requests until the SMS result arrives.
						async(SEND_SMS_VERIFY_CODE, params[0]);
					}
				} else {
					setNextButtonStatus(DONE);
					showResultTips(false, restResult.msg);
				}
			} else {
				onException(action, null, params);
			}
			break;
		case SEND_SMS_VERIFY_CODE:
			// Resets the button before the result is checked, so both success and failure leave it
			// usable.
			setNextButtonStatus(DONE);
			if (data != null) {
				RestResult result = (RestResult) data;
				if (result.code == 1) {
					showResultTips(true, "验证码已发送");
					// Moves to the verification page only when the host is
					// LoginAndRegisterActivity. Under any other host, only the tip and the page
					// record run.
					if (context instanceof LoginAndRegisterActivity) {
						Bundle bundle = new Bundle();
						bundle.putString("username", (String) params[0]);
						// 跳转到验证码页
						((LoginAndRegisterActivity) context).setCurrentFragment(LoginAndRegisterActivity.REGISTER_VERIFY_INDEX, bundle);
					}
					// Records entry to a tracking page after a successful send.
					lp_account = new CpPage("page_youwu_register");
					CpPage.enter(lp_account);

				} else {
					showResultTips(false, result.msg);
					// Puts the cursor at the end of the number so the user can correct it after an
					// error.
					setCursor(usernameView, usernameView.getText().length());
				}
			}
			break;
		case GET_USERINOF:// 获取用户信息
			// Runs after loginSucceed's profile request. A non-null UserResult marks the user as
			// logged in everywhere before the activity closes.
			setNextButtonStatus(DONE);
			UserResult result = (UserResult) data;
			if (result != null) {
				if (isThirdPartyLogin) {
					showResultTips(true, "登录成功");
				} else {
					showResultTips(true, "注册成功");
				}
				UserInfoManager.getInstance().setmUserInfo(result);
				UserInfoManager.getInstance().setLogin(true);
				AppContent.getInstance().isLogInflag(true);
				Intent i;
				Class<?> toStartClass = null;
				Intent intent = context.getIntent();
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// The launching intent may name a follow-up activity class under "to_start".
					toStartClass = (Class<?>) bundle.getSerializable("to_start");
				}
				if (toStartClass != null) {
					// Reuses the incoming intent, so all its extras go on to the follow-up
					// activity. For example, "to_start" set to a cart activity opens that activity
					// with the same extras. Without it, the caller gets result code 10.
					i = intent;
					i.setClass(context, toStartClass);
					context.startActivity(i);
				} else {
					context.setResult(10);
				}
				context.finish();
			} else {
				if (isThirdPartyLogin) {
					showResultTips(false, "登录失败");
				} else {
					showResultTips(false, "注册失败");
				}
			}
			break;
		}
		super.onProcessData(action, data, params);
	}

	@Override
	public void onException(int action, Exception exception, Object... params) {
		// Every failed request returns the button to DONE, which re-checks the current number.
		setNextButtonStatus(DONE);
		super.onException(action, exception, params);
	}

	AlertDialog mChooseDialog;

	/**
	 * Builds the dialog on first use and reuses it after that. The isShowing check keeps repeated
	 * calls from stacking it. The first button opens the login page with the trimmed number, and
	 * the second sends focus back to the number field.
	 */
	private void showChooseDialog() {
		if (mChooseDialog == null) {
			mChooseDialog = DialogUtil.getCustomeAlertDialog(getActivity(), "该号码已注册示例商城帐号\n你可以用示例商城帐号直接登录\n或换手机号码注册", "去登录",
					"换手机号注册", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (context instanceof LoginAndRegisterActivity) {
								Bundle bundle = new Bundle();
								bundle.putString("username", usernameView.getText().toString().trim());
								// 跳转到登录页
								((LoginAndRegisterActivity) context).setCurrentFragment(LoginAndRegisterActivity.LOGIN_INDEX, bundle);
							}
						}
					}, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							setCursor(usernameView, usernameView.getText().length());
						}
					});
		}
		if (!mChooseDialog.isShowing())
			mChooseDialog.show();
	}

	private void checkPhoneValid() {
		// Guards against calls made before initViewer has found the views.
		if (usernameView == null || next_button == null)
			return;
		String phoneNumber = usernameView.getText().toString().trim();
		if (!Utils.isNull(phoneNumber) && StringHelper.isPhone(phoneNumber)) {
			next_button.setEnabled(true);
		} else {
			next_button.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clean:// 清掉手机号
			usernameView.setText("");
			break;
		case R.id.next_button:// 下一步
			String phoneNumber = usernameView.getText().toString().trim();
			// Checked again on click, since the button state can lag behind the text.
			if (!StringHelper.isPhone(phoneNumber)) {
				ToastUtils.showToast(getActivity(), "这不是有效的手机号码");
				setCursor(usernameView, phoneNumber.length());
				return;
			}
			// Sets DOING before the request so the text watcher stops touching the button.
			setNextButtonStatus(DOING);
			async(IS_USERNAME_EXSIT, phoneNumber);
			break;
		case R.id.service_link:// 服务条款
			Intent server = new Intent(context, WebContainActivy.class);
			server.putExtra("url", "http://m.shop.example/8e6a");
			startActivity(server);
			break;
		}
	}

	@Override
	public void onBack(int type, UserTokenResult user, Exception exception) {
		// The flag is set before the null check and never cleared. Later success or failure tips
		// therefore use the login wording.
		isThirdPartyLogin = true;
		if (user != null)
			loginSucceed(user);
	}

	/**
	 * 登录成功
	 */
	private void loginSucceed(UserTokenResult resp) {
		// Third-party logins store the returned user id as the account name, flagged true.
		// Otherwise the typed number is stored, flagged false.
		String username = usernameView.getText().toString().trim();
		if (isThirdPartyLogin)
			PerfersUtils.setUserName(resp.getUserId(), true);
		else
			PerfersUtils.setUserName(username, false);
		// The token secret is set before the profile request is queued.
		SdkConfig.self().setTokenSecret(resp.getTokenSecret());
		async(GET_USERINOF, resp.getTokenId());
		UserInfoManager.getInstance().setUserToken(resp);
	}

	@Override
	public void setData(Bundle bundle) {

	}

	/**
	 * 设置下一步按钮状态
	 * @param status
	 */
	private void setNextButtonStatus(int status) {
		// The status is stored even when the button is missing, so later guards still see it.
		currentStatus = status;
		if (next_button != null)
			switch (status) {
			case NORMAL:
				next_button.unLoading();
				next_button.setText(getString(R.string.next));
				next_button.setEnabled(false);
				break;
			case DOING:
				next_button.startLoading();
				next_button.setEnabled(false);
				break;
			// DONE does not force the enabled state. checkPhoneValid decides it, so a valid number
			// like 13800000000 re-enables the button and an emptied field leaves it disabled.
			case DONE:
				next_button.unLoading();
				next_button.setText(getString(R.string.next));
				checkPhoneValid();
				break;
			}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible, focus returns to the start of the field and the
		// button state is refreshed unless a request is running.
		if(isVisibleToUser){
			setCursor(usernameView, 0);
			if (next_button != null && currentStatus != DOING)
				checkPhoneValid();
		}
	}

}
