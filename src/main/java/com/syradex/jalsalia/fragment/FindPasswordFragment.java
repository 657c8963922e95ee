/*
 * First step of password recovery. The user types a phone number, and the next button is enabled
 * once the number passes the phone check. Pressing next asks the server whether the account
 * exists; if it does, the fragment requests a forget_pwd SMS code. When that succeeds, the
 * activity moves to its verify page with the username and FROM_FIND_PASSWORD in a Bundle. The
 * doSendingVeriCode flag and currentStatus are shared by the click handler, the text watcher and
 * the server callbacks to keep a second request from starting while one is running.
 */
package com.syradex.jalsalia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activitynew.NewFindPasswordActivity;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.widget.LoadingButton;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;

/**
 * 找回密码的fragement
 * 
 */
public class FindPasswordFragment extends BaseDataFragment implements
		View.OnClickListener {
	/**
	 * Action codes passed to async. They pick the branch taken in onConnection and in
	 * onProcessData.
	 */
	private static final int IS_USERNAME_EXSIT = 0;
	private static final int GET_VERIFY_CODE = 1;

	/**
	 * Button states applied by setNextButtonStatus. NORMAL and DONE differ only in whether the
	 * next layout is enabled.
	 */
	public static final int NORMAL = 0;
	public static final int DOING = 1;
	public static final int DONE = 2;

	private EditText mUserNameEditText;
	private View mRootView;
	private Activity mActivity;
	private LoadingButton action_button;
	private RelativeLayout mActionLayout;
	private TextView page_index;

	private Bundle mFragmentBundle = null;

	private View username_clean;
	private View username_diliver;

	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept and reused on later calls, so initViewer runs once per
		// fragment instance. The view is detached from any old parent first, because a view can
		// have only one parent.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.find_password_frament, container,
					false);
			initViewer(mRootView);
		}

		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null)
			parent.removeView(mRootView);

		return mRootView;
	}

	private void initViewer(View mRootView) {
		username_clean = mRootView.findViewById(R.id.btn_clean);
		username_clean.setVisibility(View.GONE);
		username_clean.setOnClickListener(this);
		username_diliver = mRootView.findViewById(R.id.view_bg_username);
		mUserNameEditText = (EditText) mRootView.findViewById(R.id.username);
		mUserNameEditText.setHint(R.string.enter_exist_phone_number_hint);
		// Accepts at most 11 characters, typed on the phone keypad.
		mUserNameEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		mUserNameEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		mUserNameEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				// The clear button is shown only while the field holds text.
				if (editable != null && editable.toString().length() > 0) {

					username_clean.setVisibility(View.VISIBLE);
				} else {

					username_clean.setVisibility(View.GONE);
				}

				// While a request runs (DOING), typing does not re-enable the next button, because
				// checkPhoneValid would otherwise enable it mid-request.
				if (currentStatus != DOING)
					checkPhoneValid();

			}
		});
		// Focuses the field at its start and opens the keyboard.
		setCursor(mUserNameEditText, 0);
		mUserNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				username_diliver.setActivated(hasFocus);
			}

		});

		mActionLayout = (RelativeLayout) mRootView
				.findViewById(R.id.next_button);
		mActionLayout.setOnClickListener(this);
		mActionLayout.setEnabled(false);

		page_index = ((TextView) mRootView.findViewById(R.id.find_page_index));
		// Marks this as step one of three in the recovery flow.
		page_index.setText("1/3");

		action_button = (LoadingButton) mRootView
				.findViewById(R.id.action_button);
		// NORMAL leaves the next layout disabled until checkPhoneValid accepts a number.
		setNextButtonStatus(NORMAL);
		initResultView(mRootView);
	}

	@Override
	public void setData(Bundle mFragmentBundle) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_clean:
				if (mUserNameEditText != null)
					mUserNameEditText.setText("");
				break;
			case R.id.next_button:
				// The flag stops a second tap from starting another lookup before the first one
				// answers. It is cleared on each failure path and when the code request returns.
				if (!doSendingVeriCode) {
					doSendingVeriCode = true;
					setNextButtonStatus(DOING);
					// The trimmed number is the only param. Both the lookup and the code request
					// read it as params[0].
					async(IS_USERNAME_EXSIT,
							mUserNameEditText.getText().toString().trim());
				}

				break;
			default:
				break;

		}
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		switch (action) {
			case IS_USERNAME_EXSIT: {
				// A missing or blank username returns null without calling the server, and
				// onProcessData skips null data.
				if (params == null || params[0] == null)
					return null;

				String username = (String) params[0];

				if (Utils.isNull(username))
					return null;

				return new UserService(mActivity).isUserNameValid(username);

			}
			case GET_VERIFY_CODE: {
				return new UserService(mActivity).createSMSVeriCode(
						(String) params[0],
						"forget_pwd");
			}
			default:
				break;
		}
		return null;
	}

	boolean doSendingVeriCode = false;

	@Override
	public void onProcessData(int action, Object data, Object... params)
			throws Exception {
		switch (action) {
			case IS_USERNAME_EXSIT: {// 判断用户名是否存在
				if (data != null) {
					RestResult<String> result = (RestResult<String>) data;
					// A code of 1 is treated as a successful call. Within it, the data string
					// "false" means no such account.
					if (result.code == 1) {
						String isUEXISTfalg = result.data;

						// false -> 不存在
						if ("false".equals(isUEXISTfalg)) {
							setNextButtonStatus(DONE);
							showResultTips(false, "此账号不存在");
							doSendingVeriCode = false;
							break;
						}

						// 若存在，发送验证码
						async(GET_VERIFY_CODE, params[0]);
					} else {
						setNextButtonStatus(DONE);
						doSendingVeriCode = false;
						showResultTips(false, result.msg);
						break;
					}
				}
			}
			break;

			case GET_VERIFY_CODE: {// 获取验证码
				// Cleared before the result is checked, so a failed request also lets the user try
				// again.
				doSendingVeriCode = false;
				if (data != null) {
					RestResult result = (RestResult) data;
					if (result.code == 1) {
						setNextButtonStatus(DONE);
						showResultTips(true, "");
						// Only NewFindPasswordActivity moves on. The Bundle carries the number and
						// FROM_FIND_PASSWORD so that GetVerifyCodeFragment runs the recovery check
						// and shows 2/3.
						if (mActivity instanceof NewFindPasswordActivity) {
							Bundle b = new Bundle();
							b.putString("username", (String) params[0]);
							b.putInt("from", GetVerifyCodeFragment.FROM_FIND_PASSWORD);
							((NewFindPasswordActivity) mActivity)
									.setCurrentFragment(NewFindPasswordActivity.VERIFY_PAGE_INDEX, b);
						}
					} else {
						setNextButtonStatus(DONE);
						showResultTips(false, result.msg);
					}
				}

			}
			default:
				break;
		}
		super.onProcessData(action, data, params);
	}

	@Override
	public void onException(int action, Exception exception, Object... params) {
		// Each failure unlocks the button and resets the flag before the base class shows the
		// error tip.
		doSendingVeriCode = false;
		setNextButtonStatus(DONE);
		super.onException(action, exception, params);

	}

	/**
	 * Read by the text watcher and changed only through setNextButtonStatus.
	 */
	int currentStatus = NORMAL;

	/**
	 * 设置下一步
	 * 
	 */
	private void setNextButtonStatus(int status) {
		currentStatus = status;
		if (action_button != null) {
			switch (status) {
				// 正常状态
				case NORMAL:
					action_button.unLoading();
					action_button.setText(getString(R.string.find_password_title));
					mActionLayout.setEnabled(false);

					break;

				case DOING:
					action_button.startLoading();
					mActionLayout.setEnabled(false);

					break;

				// 正常状态
				case DONE:
					action_button.unLoading();
					action_button.setText(getString(R.string.find_password_title));
					mActionLayout.setEnabled(true);

					break;
			}

		}
	}

	private void checkPhoneValid() {
		if (mUserNameEditText == null || mActionLayout == null)
			return;
		String phoneNumber = mUserNameEditText.getText().toString().trim();
		// Enables next only for a non-empty number that StringHelper.isPhone accepts. The watcher
		// calls this after each edit unless a request is running.
		if (!Utils.isNull(phoneNumber)
				&& StringHelper.isPhone(phoneNumber)) {
			mActionLayout.setEnabled(true);
		} else {
			mActionLayout.setEnabled(false);
		}
	}

}
