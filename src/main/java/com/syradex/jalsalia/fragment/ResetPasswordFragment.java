/*
 * Last step of a password reset. setData supplies the phone number and SMS code under "username"
 * and "verify_code", and the user enters a new password. As the text changes, two indicators check
 * a length of 8 to 20 and PasswordUtils.isValidPasswordSyradex, and the reset button is enabled
 * only when both pass. A click sends RESET_PASSWORD. On success, the success view is shown, the
 * user is logged out, and after one second the activity finishes with RESULT_OK. currentStatus is
 * shared between the button helper and the text watcher, so a running request keeps the button
 * disabled.
 */
package com.syradex.jalsalia.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.util.NetExceptionTipsUtil;
import com.syradex.jalsalia.util.PasswordUtils;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.widget.LoadingButton;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;

/**
 * 
 * 重置密码界面
 * 
 */
public class ResetPasswordFragment extends BaseDataFragment implements View.OnClickListener {
	private static final int REGIST = 100;
	private static final int GET_USERINOF = 300;
	private Bundle mFragmentBundle = null;

	/**
	 * The only action code handled by onConnection and onProcessData here.
	 */
	private static final int RESET_PASSWORD = 200;
	private String username;
	private String verifyCode;
	/**
	 * Starts false, so the password is shown as plain text until the toggle is pressed.
	 */
	private boolean pswDisplayAsCipher = false;// 密码是否以密文显示

	/**
	 * 重置密码
	 */
	public static final int NORMAL = 0;
	public static final int DOING = 1;
	public static final int FAILED = 2;
	public static final int SUCCESS = 3;
	/**
	 * Last value passed to setActionButtonStatus. While it is DOING, the text watcher leaves the
	 * button alone.
	 */
	int currentStatus = NORMAL;

	private Activity mActivity;
	private View mRootView;
	private EditText passwordView;
	View password_diliver;// 密码栏下橙色划线
	private View mPswDisplayFormatButton;// 切换密码明文暗文按钮
	private TextView length_require;
	private TextView format_require;
	private LoadingButton reset_button;
	private TextView success_tv;

	View psw_btn_clean;

	private LinearLayout content_view;

	@Override
	public void onAttach(Activity activity) {
		// Stored before super.onAttach. Used for resources, strings, UserService, logout and
		// finishing.
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated once and reused. It is detached from any old parent before it is
		// returned, because a view can have only one parent.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.set_password_layout, container, false);
			initViewer(mRootView);
		}
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void initViewer(View parent) {

		content_view = (LinearLayout) parent.findViewById(R.id.content_view);
		content_view.setVisibility(View.VISIBLE);
		psw_btn_clean = parent.findViewById(R.id.psw_btn_clean);
		psw_btn_clean.setOnClickListener(this);
		passwordView = (EditText) parent.findViewById(R.id.password);
		password_diliver = parent.findViewById(R.id.password_diliver);
		mPswDisplayFormatButton = parent.findViewById(R.id.psw_display_format_view);
		mPswDisplayFormatButton.setOnClickListener(this);
		/* 默认以明文显示 */
		pswDisplayAsCipher = false;
		mPswDisplayFormatButton.setActivated(true);
		// HideReturnsTransformationMethod shows the characters as typed.
		passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		length_require = (TextView) parent.findViewById(R.id.length_require);
		length_require.setActivated(false);
		format_require = (TextView) parent.findViewById(R.id.format_require);
		format_require.setActivated(false);
		reset_button = (LoadingButton) parent.findViewById(R.id.confirm_btn);
		reset_button.setEnabled(false);
		reset_button.setOnClickListener(this);
		passwordView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				boolean isLengthOkay = true;
				boolean isFormatOkay = true;
				if (TextUtils.isEmpty(str)) {
					psw_btn_clean.setVisibility(View.GONE);
				} else {
					psw_btn_clean.setVisibility(View.VISIBLE);
				}
				// Counts the raw text, spaces included. For example, "abcd1234" (8 chars) lights
				// the indicator, and 7 or 21 characters clear it.
				if (str.length() >= 8 && str.length() <= 20) {

					length_require.setActivated(true);
					Drawable myImage = mActivity.getResources().getDrawable(R.drawable.item_check);
					length_require.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
					isLengthOkay = true;
				} else {
					isLengthOkay = false;
					length_require.setActivated(false);
					length_require.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
				if (PasswordUtils.isValidPasswordSyradex(str)) {
					isFormatOkay = true;
					format_require.setActivated(true);
					Drawable myImage = mActivity.getResources().getDrawable(R.drawable.item_check);
					format_require.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
				} else {
					isFormatOkay = false;
					format_require.setActivated(false);
					format_require.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
				// Both checks must pass. "abcd1234" enables the button only if it also passes the
				// format check.
				if (currentStatus != DOING)
					reset_button.setEnabled(isLengthOkay && isFormatOkay);
			}
		});
		passwordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				password_diliver.setActivated(hasFocus);
			}
		});
		initResultView(parent);
		setCursor(passwordView, 0);
		success_tv = (TextView) parent.findViewById(R.id.success_tv);
		success_tv.setVisibility(View.INVISIBLE);
	}

	@Override
	public void setData(Bundle bundle) {
		 // Stores the bundle first, because getIntent reads username and verifyCode from it. A
		 // null bundle keeps the previous values.
		 mFragmentBundle = bundle;
		initViewData();
		getIntent();

	}

	@Override
	public void onResume() {
		// Clears the password on every resume, so typed text does not survive leaving the screen.
		if (passwordView != null)
			passwordView.setText("");
		super.onResume();
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object obj = null;
		switch (action) {

		case RESET_PASSWORD:// 重置密码
			// Sends the trimmed password with the number and code from setData. If setData has not
			// run, both are null.
			obj = new UserService(mActivity).resetPassword(username, verifyCode, passwordView.getText().toString().trim());
			break;

		}
		return obj;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params) throws Exception {
		switch (action) {
		case RESET_PASSWORD:
			if (data != null) {
				RestResult result = (RestResult) data;
				// Shows success and logs out at once. The finish is delayed 1000 ms on the main
				// thread so the success text is seen before the activity closes.
				if (result.code == 1) {
					doSuccessView();

					UserInfoManager.getInstance().logout(mActivity);
					// 延迟跳转
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							mActivity.setResult(Activity.RESULT_OK);
							mActivity.finish();

						}
					}, 1000);
				} else {
					// FAILED re-enables the button for a retry. The tip text is chosen from the
					// result code and message.
					setActionButtonStatus(FAILED);
					showResultTips(false, NetExceptionTipsUtil.ChangePasswordTips.getErrorTips(result.code, result.msg));
				}
			}
			break;
		}
		super.onProcessData(action, data, params);
	}

	@Override
	public void onException(int action, Exception exception, Object... params) {
		// A thrown request error also returns the button to FAILED, so it becomes clickable again.
		setActionButtonStatus(FAILED);
		super.onException(action, exception, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.psw_display_format_view:
			// Flips between plain and masked text and swaps the toggle icon to match.
			if (pswDisplayAsCipher) {
				pswDisplayAsCipher = false;
				mPswDisplayFormatButton.setActivated(false);
				mPswDisplayFormatButton.setBackgroundResource(R.drawable.ic_psw_show);
				passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				pswDisplayAsCipher = true;
				mPswDisplayFormatButton.setActivated(true);
				mPswDisplayFormatButton.setBackgroundResource(R.drawable.ic_psw_hide);
				passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// Puts the cursor at the end of the text after the display mode changes.
			setCursor(passwordView, passwordView.getText().toString().length());
			break;
		case R.id.confirm_btn:
			// The request is sent only when validPassword passes.
			if (validPassword()) {
				setActionButtonStatus(DOING);
				async(RESET_PASSWORD);
			}
			break;
		case R.id.psw_btn_clean:
			passwordView.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * 验证密码是否合法
	 */
	private boolean validPassword() {
		// Checks the untrimmed text. Empty input and a failed format check each show their own
		// toast, and true comes back only when both checks pass.
		String password = passwordView.getText().toString();
		if (password.equals("")) {
			ToastUtils.showToast(mActivity, "请输入密码");
		} else if (!PasswordUtils.isValidPasswordSyradex(password)) {
			ToastUtils.showToast(mActivity, getString(R.string.com_password_txt));
			setCursor(passwordView, password.length());
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 读取手机号码和验证码
	 */
	private void getIntent() {
		// Reads the values from the stored bundle; these are not the hosting activity's intent
		// extras.
		if (mFragmentBundle != null) {
			username = mFragmentBundle.getString("username");
			verifyCode = mFragmentBundle.getString("verify_code");
		}
	}

	/**
	 * 设置重置按钮状态
	 */
	private void setActionButtonStatus(int status) {
		// FAILED leaves the button enabled for a retry, while SUCCESS keeps it disabled for good,
		// since the screen is about to close.
		currentStatus = status;
		if (reset_button != null)
			switch (status) {
			case NORMAL:
				reset_button.unLoading();
				reset_button.setText(mActivity.getString(R.string.reset_password));
				reset_button.setEnabled(false);
				break;
			case DOING:
				reset_button.startLoading();
				reset_button.setEnabled(false);
				break;
			case FAILED:
				reset_button.loadingFailed();
				reset_button.setText(mActivity.getString(R.string.reset_password));
				reset_button.setEnabled(true);
				break;
			case SUCCESS:
				reset_button.loadingSuccess();
				reset_button.setText(mActivity.getString(R.string.reset_success));
				reset_button.setEnabled(false);
				break;
			}
	}

	/**
	 * Replaces the input area with the success message and switches the button to its success
	 * state.
	 */
	private void doSuccessView() {
		showResultTips(true, "");
		content_view.setVisibility(View.GONE);
		setActionButtonStatus(SUCCESS);
		success_tv.setVisibility(View.VISIBLE);
	}

	/**
	 * Null checks allow setData to run before the views exist. The field is cleared, the button
	 * disabled and any old tip removed.
	 */
	private void initViewData() {
		if (passwordView != null)
			passwordView.setText("");
		setCursor(passwordView, 0);
		if (reset_button != null)
			reset_button.setEnabled(false);
		if (password_diliver != null)
			password_diliver.setActivated(true);
		showResultTips(true, "");
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On reshow, the cursor goes to the end of any text already typed.
		if(!hidden&&passwordView!=null){
			setCursor(passwordView, passwordView.getText().toString().length());
		}
	}

}
