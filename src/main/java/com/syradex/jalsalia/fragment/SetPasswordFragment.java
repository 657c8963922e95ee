/*
 * Lets a user pick a password after verification, using the username and verify code passed in
 * through setData. A text watcher checks each edit against a length rule (8 to 20 characters) and
 * PasswordUtils.isValidPasswordSyradex, and enables the confirm button only when both pass.
 * Confirm moves the button to DOING and queues REGIST; a response with code 1 stores the username
 * and token secret, then queues GET_USERINOF with the token id. A non-null user-info result shows
 * the success view, stores the user, sets the logged-in flag and leaves the activity after one
 * second. currentStatus is shared by setActionButtonStatus and the watcher, so typing cannot
 * re-enable the button while a request runs.
 */
package com.syradex.jalsalia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.util.PasswordUtils;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.widget.LoadingButton;
import com.jalsalia.sdk.middleware.model.UserResult;
import com.jalsalia.sdk.middleware.model.UserTokenResult;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.util.SdkConfig;

public class SetPasswordFragment extends BaseDataFragment implements View.OnClickListener {
	private View mRootView;
	private Bundle mFragmentBundle = null;

	private EditText passwordView;
	private View mPswDisplayFormatButton;
	/**
	 * False means the text is shown in plain form; initViewer starts in that mode and each click
	 * on psw_display_format_view flips it.
	 */
	private boolean pswDisplayAsCipher = false; // password format switcher

	private TextView length_require;
	private TextView format_require;

	private String username;
	private String verifyCode;
	private LoadingButton confirm_btn;
	private LinearLayout content_view;
	View psw_btn_clean;
	View password_diliver;
	private TextView success_tv;
	private Activity mActivity;

	/**
	 * Action codes passed to async; onConnection and onProcessData switch on the same values.
	 */
	private static final int REGIST = 100;
	private static final int RESET_PASSWORD = 200;
	private static final int GET_USERINOF = 300;

	public static final int NORMAL = 0; // 默认状态
	public static final int DOING = 1; // 正在执行操作
	public static final int FAILED = 2; // 最近的一次操作失败
	public static final int SUCCESS = 3; // 注册密码成功状态
	/**
	 * Holds one of NORMAL, DOING, FAILED or SUCCESS; only setActionButtonStatus writes it, and the
	 * text watcher reads it.
	 */
	int currentStatus = NORMAL;

	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is kept across calls, so inflating and wiring listeners happen only the
		// first time.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.set_password_layout, container, false);
			initViewer(mRootView);
		}

		// A cached view can still be attached to an earlier container, and Android refuses to add
		// a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return mRootView;
	}

	private void initViewer(View parent) {
		content_view = (LinearLayout) parent.findViewById(R.id.content_view);
		content_view.setVisibility(View.VISIBLE);

		psw_btn_clean = parent.findViewById(R.id.psw_btn_clean);
		psw_btn_clean.setOnClickListener(this);

		passwordView = (EditText) parent.findViewById(R.id.password);

		password_diliver = parent.findViewById(R.id.password_diliver);
		password_diliver.setActivated(false);
		mPswDisplayFormatButton = parent.findViewById(R.id.psw_display_format_view);
		mPswDisplayFormatButton.setOnClickListener(this);

		// Init password display format
		pswDisplayAsCipher = false;
		mPswDisplayFormatButton.setActivated(false);
		// Plain-text display to match pswDisplayAsCipher being false.
		passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

		length_require = (TextView) parent.findViewById(R.id.length_require);
		length_require.setActivated(false);

		format_require = (TextView) parent.findViewById(R.id.format_require);
		format_require.setActivated(false);

		confirm_btn = (LoadingButton) parent.findViewById(R.id.confirm_btn);
		// NORMAL leaves the button disabled until the watcher finds a password that passes both
		// checks.
		setActionButtonStatus(NORMAL);
		confirm_btn.setOnClickListener(this);

		passwordView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				String password_str = editable.toString();
				if (TextUtils.isEmpty(password_str)) {
					psw_btn_clean.setVisibility(View.GONE);
				} else {
					psw_btn_clean.setVisibility(View.VISIBLE);
				}

				boolean lengthOk = false;
				boolean formatOk;

				// The bounds are inclusive: "abcdefgh" (8) and a 20-character string pass, while
				// an empty string, 7 characters or 21 characters fail and clear the check icon.
				if (password_str.length() < 8 || password_str.length() > 20) {
					length_require.setActivated(false);
					length_require.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				} else {
					lengthOk = true;
					length_require.setActivated(true);
					Drawable myImage = mActivity.getResources().getDrawable(R.drawable.item_check);
					length_require.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
				}

				if (PasswordUtils.isValidPasswordSyradex(password_str)) {
					formatOk = true;
					format_require.setActivated(true);
					Drawable myImage = mActivity.getResources().getDrawable(R.drawable.item_check);
					format_require.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
				} else {
					formatOk = false;
					format_require.setActivated(false);
					format_require.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}


				// While a request is running the button stays disabled, so a valid edit cannot
				// allow a second REGIST.
				if (currentStatus != SetPasswordFragment.DOING) {
					confirm_btn.setEnabled((formatOk && lengthOk));
				}
			}
		});
        
		passwordView.setOnFocusChangeListener(new View.OnFocusChangeListener(){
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
		// username and verifyCode are read only here, so if this is not called, or the bundle is
		// null, they stay null and are sent that way by REGIST.
		mFragmentBundle = bundle;
		getIntent();
	}

	@Override
	public void onResume() {
		// The field is cleared on each resume; setText fires the watcher, which hides the clean
		// button and, unless a request is running, disables confirm.
		if (passwordView != null) {
			passwordView.setText("");
		}
		super.onResume();
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		Object obj = null;
		switch (action) {
		case REGIST:
			// Sends the username, verify code, the literal 0 and the trimmed password text.
			obj = new UserService(mActivity).oauthRegister(username, verifyCode, 0, passwordView.getText().toString().trim());
			break;
		case RESET_PASSWORD:

			break;

		case GET_USERINOF:
			// params[0] is the token id that registSucceed passes to async.
			obj = new UserService(mActivity).getUserBaseInfo((String) params[0]);
			break;
		}
		return obj;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params) throws Exception {
		switch (action) {
		case REGIST:
			if (data != null) {
				RestResult<UserTokenResult> oAuthRet = (RestResult<UserTokenResult>) data;
				// Code 1 counts as success for this call; any other code re-enables the button and
				// passes the server message to showResultTips.
				if (oAuthRet.code == 1) {
					UserTokenResult resp = oAuthRet.data;
					if (resp != null) {
						registSucceed(resp);
					}
				}else{
					setActionButtonStatus(FAILED);
					showResultTips(false,oAuthRet.msg);
				}
			}
			break;
		case RESET_PASSWORD:

			break;
		case GET_USERINOF:
			if (data != null) {
				// Hides the form, puts the button in SUCCESS and shows success_tv before the user
				// data is stored.
				doSuccessView();
				UserResult resp = (UserResult) data;
				UserInfoManager.getInstance().setmUserInfo(resp);
				AppContent.getInstance().isLogInflag(true);
                // The success view stays on screen for 1000 ms before the activity moves on.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
						Class<?> toStartClass = null;
                        Intent intent = mActivity.getIntent();
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            // "to_start" is an optional extra on the host activity's intent naming
                            // the next activity class.
                            toStartClass = (Class<?>) bundle.getSerializable("to_start");
                        }
                        if (toStartClass != null) {
                            // The activity's own intent, with all its extras, is reused and
                            // retargeted to that class.
                            intent.setClass(mActivity, toStartClass);
                            mActivity.startActivity(intent);
                        } else {
                            mActivity.setResult(Activity.RESULT_OK);
                        }
                        mActivity.finish();
                    }
                },1000);
			}
			break;
		}
		super.onProcessData(action, data, params);
	}
	
	/**
	 * Stores the token secret in SdkConfig before queuing GET_USERINOF, then records the token in
	 * UserInfoManager.
	 */
	private void registSucceed(UserTokenResult resp){
		PerfersUtils.setUserName(username);
		SdkConfig.self().setTokenSecret(resp.getTokenSecret());
		
		async(GET_USERINOF, resp.getTokenId());
		UserInfoManager.getInstance().setUserToken(resp);
	}

	@Override
	public void onException(int action, Exception e, Object... params) {
		// An exception in any action puts the button in FAILED, which enables it again so the user
		// can retry.
		setActionButtonStatus(FAILED);
		super.onException(action, e, params);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.psw_display_format_view:
			if (pswDisplayAsCipher) {
				pswDisplayAsCipher = false;
				mPswDisplayFormatButton.setActivated(false);
				passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				pswDisplayAsCipher = true;
				mPswDisplayFormatButton.setActivated(true);
				passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// Passes the current text length to setCursor after the transformation change.
			setCursor(passwordView, passwordView.getText().toString().length());
			break;

		case R.id.confirm_btn:
			// Disables the button before queuing the request, which also blocks the watcher from
			// enabling it.
			setActionButtonStatus(DOING);
			async(REGIST);
			break;

		case R.id.psw_btn_clean:
			passwordView.setText("");
			break;

		default:
			break;
		}
	}

	private void getIntent() {
		if (mFragmentBundle != null) {
			username = mFragmentBundle.getString("username");
			verifyCode = mFragmentBundle.getString("verify_code");
		}
	}

	/**
	 * Mapping: NORMAL and DOING leave the button disabled; FAILED and SUCCESS enable it.
	 * currentStatus is updated even when confirm_btn is still null.
	 */
	private void setActionButtonStatus(int status) {
		currentStatus = status;
		if (confirm_btn != null) {
			switch (status) {
			case NORMAL:
				confirm_btn.unLoading();
				confirm_btn.setText(mActivity.getString(R.string.confirm));
				confirm_btn.setEnabled(false);
				break;
			case DOING:
				confirm_btn.startLoading();
				confirm_btn.setEnabled(false);
				break;
			case FAILED:
				confirm_btn.loadingFailed();
				confirm_btn.setText(mActivity.getString(R.string.confirm));
				confirm_btn.setEnabled(true);
				break;
			case SUCCESS:
				confirm_btn.loadingSuccess();
				confirm_btn.setText(getString(R.string.regist_password_success));
				confirm_btn.setEnabled(true);
				break;
			}
		}
	}

	private void doSuccessView() {
		showResultTips(true, "");
		content_view.setVisibility(View.GONE);
		setActionButtonStatus(SUCCESS);
		success_tv.setVisibility(View.VISIBLE);
	}

	private void initViewData() {
		if (passwordView != null) {
			passwordView.setText("");
		}
		setCursor(passwordView, 0);
		if (confirm_btn != null) {
			confirm_btn.setEnabled(false);
		}
		
		if (password_diliver != null) {
			password_diliver.setActivated(true);
		}
		
		showResultTips(true, "");
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment becomes visible again, setCursor is given the current text length.
		if (!hidden) {
			if (passwordView != null) {
				setCursor(passwordView, passwordView.getText().toString().length());
			}
		}
	}
}
