/*
 * Second step, shared by registration and password recovery. The user enters the SMS code sent to
 * the number from the previous page, then presses next to have the server check it. setData
 * receives that page's Bundle, resets the input, reads the username and the from flag, and starts
 * a 60-second resend countdown. The from flag chooses which server check runs and whether the page
 * counter shows. A successful check adds verify_code to the same Bundle and hands it to the
 * password page of the host activity. A resend button is locked while the countdown runs; it
 * requests a new code and restarts the timer.
 */
package com.syradex.jalsalia.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activitynew.LoginAndRegisterActivity;
import com.syradex.jalsalia.activitynew.NewFindPasswordActivity;
import com.syradex.jalsalia.widget.LoadingButton;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.viplog.CpPage;

/**
 * 输入验证码
 * 
 */
public class GetVerifyCodeFragment extends BaseDataFragment implements
		View.OnClickListener {
	private TextView send_verification_tips;
	private TextView page_index;
	private EditText verification_code;
	private Button mSendVeriCodeButton;
	private LoadingButton actionButton;
	private RelativeLayout mAtionLayout;

	private View mRootView;

	/**
	 * Created on the first countdown and reused afterwards. isTicking records whether it is
	 * running.
	 */
	private CountDownTimer mCountTimer;

	public static final int NORMAL = 0;
	public static final int DOING = 1;
	public static final int DONE = 2;

	/**
	 * States of the resend button. curSendButtonState starts at -1 so that the first state set is
	 * always applied.
	 */
	private static final int STATE_DISABLE = 0;
	private static final int STATE_ENABLE_SEND_VERIFY_CODE = 1;
	private static final int STATE_SEDDING_VERIFY_CODE = 2;

	private View verify_diliver;
	private boolean doSendingVeriCode = false;
	private boolean isTicking = false;

	private int curSendButtonState = -1;

	// 注册手机接口返回
	private static final int SEND_SMS_VERIFY_CODE = 100;

	// 用户输入验证码接口
	private static final int CHECK_VERI_CODE = 101;

	/**
	 * Values of from, read from the Bundle key "from". A missing key counts as FROM_REGISTER.
	 */
	public static final int FROM_REGISTER = 0;
	public static final int FROM_FIND_PASSWORD = 1;

	/**
	 * Empty until getIntent reads it from the Bundle.
	 */
	String username = "";
	private int from;

	Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		this.mActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reused when the view is re-created and detached from its old parent, as in the recovery
		// page.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.verify_code_layout,
					container, false);
			initViewer(mRootView);
		}
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		return mRootView;
	}

	private void initViewer(View rootView) {
		initResultView(rootView);
		send_verification_tips = (TextView) rootView
				.findViewById(R.id.send_verification_tips);

		// At this point mFragmentBundle is set only if setData ran before the view was built;
		// otherwise this call does nothing.
		getIntent();
		verify_diliver = rootView.findViewById(R.id.view_bg_verify);
		// The line under the code field starts highlighted, since the field takes focus further
		// down.
		verify_diliver.setActivated(true);
		mAtionLayout = (RelativeLayout) rootView
				.findViewById(R.id.action_layout);
		mAtionLayout.setOnClickListener(this);
		setActionButtonStatus(NORMAL);
		verification_code = (EditText) rootView
				.findViewById(R.id.verification_code);
		verification_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Next is enabled for any non-empty code; the code's length is not checked here.
				if (s != null && s.length() > 0) {
					mAtionLayout.setEnabled(true);
				} else {
					mAtionLayout.setEnabled(false);
				}
			}
		});
		verification_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				verify_diliver.setActivated(hasFocus);
			}
		});
		setCursor(verification_code, 0);

		// 重新发送验证码
		mSendVeriCodeButton = (Button) rootView
				.findViewById(R.id.send_verification_code_button);
		mSendVeriCodeButton.setOnClickListener(this);

		page_index = ((TextView) rootView.findViewById(R.id.page_index));

		actionButton = (LoadingButton) rootView
				.findViewById(R.id.action_button);

	}

	/**
	 * Clears the tip and the code, refocuses the field and disables next. setData runs this each
	 * time the page receives data.
	 */
	private void initViewData() {
		showResultTips(true, "");
		if (verification_code != null) {
			verification_code.setText("");
		}

		setCursor(verification_code, 0);
		if (mAtionLayout != null) {

			mAtionLayout.setEnabled(false);
		}
		if (verify_diliver != null)
			verify_diliver.setActivated(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.send_verification_code_button:
				// The action button enters DOING on each tap, but a new SMS request starts only
				// when none is pending.
				setActionButtonStatus(DOING);
				if (!doSendingVeriCode) {
					doSendingVeriCode = true;
					async(SEND_SMS_VERIFY_CODE);
				}
				break;
			case R.id.action_layout:
				setActionButtonStatus(DOING);
				// The code is read from the field inside onConnection rather than passed as a
				// param.
				async(CHECK_VERI_CODE);
				break;
			default:

				break;

		}
	}

	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		switch (action) {
			case SEND_SMS_VERIFY_CODE: {
				return new UserService(mActivity).createSMSVeriCode(username,
						"syradex_register");
			}
			case CHECK_VERI_CODE: {
				// from chooses between the registration check and the recovery check.
				if (from == FROM_REGISTER)
					return new UserService(mActivity).checkRegistVeriCode(
							username, verification_code.getText().toString()
									.trim());
				else if (from == FROM_FIND_PASSWORD)
					return new UserService(mActivity).checkVeriCode(username,
							verification_code.getText().toString().trim());

			}
			default:

				break;

		}
		return null;
	}

	@Override
	public void onProcessData(int action, Object data, Object... params)
			throws Exception {
		switch (action) {
			case SEND_SMS_VERIFY_CODE: {
				// Cleared first, so any reply, successful or not, allows another resend.
				doSendingVeriCode = false;
				setActionButtonStatus(DONE);
				if (data != null) {
					RestResult result = (RestResult) data;
					if(result.code == 1) {
						showResultTips(true, "");
						verification_code.setText("");
						setCursor(verification_code, 0);
						// The number is masked as the first three digits, five stars, then digits
						// 8–10, e.g. "13812345678" becomes "138*****678". Shorter numbers leave the tip
						// as it was.
						if (username.length() >= 11)
							send_verification_tips.setText(mActivity
									.getString(R.string.resent_to)
									+ username.substring(0, 3)
									+ "*****"
									+ username.substring(8, 11));
						// Restarts the 60-second lock on the resend button after a successful
						// send.
						startCountDown(1000 * 60);

						lp_account = new CpPage("page_youwu_register");
						CpPage.enter(lp_account);
					} else {
						if (mCountTimer != null && isTicking) {
							mCountTimer.cancel();
						}
						isTicking = false;
						showResultTips(false, result.msg);
					}
				}

				break;

			}
			case CHECK_VERI_CODE: {
				setActionButtonStatus(DONE);
				if (data != null) {
					RestResult result = (RestResult) data;
					if(result.code == 1) {
						showResultTips(true, "");
						// The Bundle from setData, now holding verify_code, goes to the host's
						// password page. If setData was given null, null is passed on.
						if (mActivity instanceof LoginAndRegisterActivity) {
							if (mFragmentBundle != null)
								mFragmentBundle.putString("verify_code",
										verification_code.getText().toString()
												.trim());
							((LoginAndRegisterActivity) mActivity)
									.setCurrentFragment(LoginAndRegisterActivity.REGISTER_PASSWORD_INDEX, mFragmentBundle);
						} else if (mActivity instanceof NewFindPasswordActivity) {
							if (mFragmentBundle != null) {
								mFragmentBundle.putString("verify_code",
										verification_code.getText().toString()
												.trim());
							}
							((NewFindPasswordActivity) mActivity)
									.setCurrentFragment(NewFindPasswordActivity.PASSWORD_PAGE_INDEX, mFragmentBundle);
						}
					} else {
						showResultTips(false, result.msg);
						setActionButtonStatus(DONE);
						// 失败后，用户一般需要再次输入验证码
						setCursor(verification_code, verification_code.getText()
								.toString().length());
					}
				}

				break;

			}
			default: {

				break;
			}

		}
		super.onProcessData(action, data, params);
	}

	@Override
	public void onException(int action, Exception exception, Object... params) {
		// Only a failed send clears the send flag; a failed check needs only the button reset.
		if (action == SEND_SMS_VERIFY_CODE) {
			doSendingVeriCode = false;
		}
		setActionButtonStatus(DONE);
		super.onException(action, exception, params);
	}

	// 因为开始后，需要修改文字作为提示
	public void startCountDown(long time) {

		// Locks the resend button and sets its countdown label before the first tick.
		setSendVeriCodeButtonState(STATE_SEDDING_VERIFY_CODE);

		if (mCountTimer == null) {
			// Ticks every second for the given time. The time from the first call stays in effect,
			// because later calls reuse this timer. Labels show whole seconds left; for example,
			// 59999 ms shows 59秒.
			mCountTimer = new CountDownTimer(time, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
					mSendVeriCodeButton.setText(millisUntilFinished / 1000
							+ "秒");

				}

				@Override
				public void onFinish() {
					// When the time is up, the button is unlocked for resending.
					isTicking = false;
					setSendVeriCodeButtonState(STATE_ENABLE_SEND_VERIFY_CODE);
				}
			};
		}

		mCountTimer.start();
		isTicking = true;

	}

	private void setSendVeriCodeButtonState(int state) {
		// A call with the current state is ignored, so a repeated STATE_SEDDING_VERIFY_CODE does
		// not overwrite the label that onTick has set.
		if (state != curSendButtonState) {
			curSendButtonState = state;
			switch (state) {
				case STATE_DISABLE: {
					mSendVeriCodeButton.setEnabled(false);
					mSendVeriCodeButton.setText(mActivity
							.getString(R.string.resend_verify));
					mSendVeriCodeButton.setTextSize(12);
					mSendVeriCodeButton.setTextColor(Color
							.parseColor("#ffcd5a"));
					break;
				}
				case STATE_ENABLE_SEND_VERIFY_CODE: {
					mSendVeriCodeButton.setEnabled(true);
					mSendVeriCodeButton.setText(mActivity
							.getString(R.string.resend_verify));
					mSendVeriCodeButton.setTextSize(12);
					mSendVeriCodeButton.setTextColor(Color.WHITE);
					break;
				}
				case STATE_SEDDING_VERIFY_CODE: {
					mSendVeriCodeButton.setEnabled(false);
					mSendVeriCodeButton.setText(mActivity
							.getString(R.string.verify_duration_time));
					mSendVeriCodeButton.setTextSize(13);
					mSendVeriCodeButton.setTextColor(Color
							.parseColor("#727272"));
					break;
				}
				default:
					break;
			}
		}
	}

	Bundle mFragmentBundle = null;

	@Override
	public void setData(Bundle fragmentBundle) {
		// The Bundle is stored before initViewData and getIntent run, so getIntent reads the new
		// username and from. Only a non-null Bundle starts the 60-second resend lock.
		mFragmentBundle = fragmentBundle;
		initViewData();
		getIntent();
		if (fragmentBundle != null) {
			startCountDown(1000 * 60);
		}

	}

	private void getIntent() {
		if (mFragmentBundle != null) {
			username = mFragmentBundle.getString("username");
			// A missing from key defaults to FROM_REGISTER.
			from = mFragmentBundle.getInt("from", FROM_REGISTER);
			// The tip is set only once its view exists and the number has at least 11 characters.
			// It uses the same masking as the resend tip.
			if (!TextUtils.isEmpty(username) && send_verification_tips != null
					&& username.length() >= 11)
				send_verification_tips.setText(String.format(
						mActivity.getString(R.string.sent_to), username.substring(0, 3)
								+ "*****" + username.substring(8, 11)));
			setNext_button();
		}

	}

	private void setNext_button() {
		if (page_index != null) {
			// Registration hides the step counter and recovery shows 2/3. Any other value leaves
			// the counter unchanged.
			if (from == FROM_REGISTER) {
				page_index.setVisibility(View.INVISIBLE);
			} else if (from == FROM_FIND_PASSWORD) {
				page_index.setVisibility(View.VISIBLE);
				page_index.setText("2/3");
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}


	/**
	 * 设置下一步
	 *
	 */
	private void setActionButtonStatus(int status) {
		// Does nothing until initViewer has found both views.
		if (actionButton != null
				&& mAtionLayout != null) {
			switch (status) {
				// 正常状态
				case NORMAL:
					actionButton.unLoading();
					actionButton.setText(getString(R.string.next));
					mAtionLayout.setEnabled(false);

					break;

				case DOING:
					actionButton.startLoading();
					mAtionLayout.setEnabled(false);

					break;

				// 正常状态
				case DONE:
					actionButton.unLoading();
					actionButton.setText(getString(R.string.next));
					mAtionLayout.setEnabled(true);

					break;
			}

		}
	}
}
