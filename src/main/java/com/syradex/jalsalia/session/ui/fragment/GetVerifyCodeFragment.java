/*
 * Drives the screen where the user types an SMS code sent to a phone number, for registering,
 * resetting a password or binding a phone. Setup reads mobile, from and verify_token from
 * mFragmentBundle, masks the number in the tip, and starts a countdown that keeps the resend
 * button disabled until it ends. The from value picks both the backend (xapi requests for
 * FROM_JALSALIA_FIND_PASSWORD, the other requests otherwise) and the step taken after a good
 * check. Click handlers, request callbacks and the timer share currentStatus, doSendingVeriCode
 * and isTicking to keep the two buttons in step.
 */
package com.syradex.jalsalia.session.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.session.common.UserBundleKey;
import com.syradex.jalsalia.session.model.entity.BaseUserInfo;
import com.syradex.jalsalia.session.model.entity.VerifyCodeEntity;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.CpPage;

/**
 * 输入验证码
 */
public class GetVerifyCodeFragment extends SessionFragment implements View.OnClickListener {
    /**
     * These three values drive two different buttons: setNextButtonStatus treats
     * STATE_ENABLE_SEND_VERIFY_CODE as a loading, disabled next button, while
     * setSendVeriCodeButtonState treats it as an enabled resend button.
     */
    private static final int STATE_DISABLE = 0;
    private static final int STATE_ENABLE_SEND_VERIFY_CODE = 1;
    private static final int STATE_SEDDING_VERIFY_CODE = 2;
    private TextView send_verification_tips;
    private EditText verifyCodeET;
    private Button mSendVeriCodeButton;
    private View verify_diliver;
    /**
     * Token from requestVerifyCode or from the bundle; it is sent with the code check and the
     * phone bind, and forwarded to the password screens.
     */
    String verifyToken;
    /**
     * Set while a send request is in flight, so further taps on the resend button start no second
     * request; both send callbacks clear it.
     */
    private boolean doSendingVeriCode = false;
    private CountDownTimer mCountTimer;
    String mobile = "";
    /**
     * True from start() until onFinish or a send failure; it lets sendVerifyCodeFailed cancel only
     * a running timer.
     */
    private boolean isTicking = false;
    /**
     * Starts at -1, which matches no state, so the first setSendVeriCodeButtonState call always
     * applies its styling.
     */
    private int curSendButtonState = -1;
    // 0 yw注册1 xapi忘记密码2 yw忘记密码3 yw绑定
    int from = UserBundleKey.FROM_REGISTER;
    /**
     * Last state given to setNextButtonStatus; while it is STATE_ENABLE_SEND_VERIFY_CODE, typing
     * does not re-enable the next button.
     */
    private int currentStatus = STATE_DISABLE;

    @Override
    protected int provideLayoutResId() {
        return R.layout.verify_code_layout;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        send_verification_tips = (TextView) rootView.findViewById(R.id.send_verification_tips);
        verify_diliver = rootView.findViewById(R.id.view_bg_verify); 
        verifyCodeET = (EditText) rootView.findViewById(R.id.verification_code);
        verifyCodeET.setFocusable(true);
        verifyCodeET.setFocusableInTouchMode(true);
        // Puts the cursor in the code field so typing can start without a tap.
        verifyCodeET.requestFocus();
        mSendVeriCodeButton = (Button) rootView.findViewById(R.id.send_verification_code_button);
        // Bundle data is read before the countdown and any request, since mobile and from come
        // from it.
        initBundleData();
        // The countdown starts as soon as the view is built, so the resend button is disabled for
        // VERIFY_CODE_DURATION (60000 ms) on entry.
        startCountDown(ISessionFragment.VERIFY_CODE_DURATION);
        // Reports entry to the phone verify page to the statistics SDK.
        CpPage page = new CpPage(Cp.page.PHONE_VERIFY_PAGE);
        CpPage.enter(page);
    }

    @Override
    public void addData(Bundle bundle) {
        // A null bundle keeps the current mFragmentBundle: the view and fields are reset from it,
        // but no new countdown starts.
        if (bundle != null)
            super.addData(bundle);
        initSetView();
        initBundleData();
        if (bundle != null)
            startCountDown(ISessionFragment.VERIFY_CODE_DURATION);
    }

    @Override
    protected void initListener() {
        super.initListener();

        verifyCodeET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While a request is loading, the next button stays disabled whatever is typed;
                // otherwise any non-empty text enables it.
                if (currentStatus != STATE_ENABLE_SEND_VERIFY_CODE) {
                    if (s != null && s.length() > 0) {
                        mLoadingButton.setEnabled(true);
                    } else {
                        mLoadingButton.setEnabled(false);
                    }
                }
            }
        });
        verifyCodeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The divider under the code field follows the field's focus.
                changeDiliverState(verify_diliver, hasFocus);
            }
        });
        mSendVeriCodeButton.setOnClickListener(this);
    }
    
    
    /**
     * Same enable rule as the text watcher, but on trimmed text, so a field holding only spaces
     * leaves next disabled; it does nothing while loading or before the views exist.
     */
    private void checkCodeNull() {
        if (currentStatus == STATE_ENABLE_SEND_VERIFY_CODE || mLoadingButton == null || verifyCodeET == null) {
            return;
        }

        if (!TextUtils.isEmpty(verifyCodeET.getText().toString().trim())) {
            mLoadingButton.setEnabled(true);
        } else {
            mLoadingButton.setEnabled(false);
        }
    }

    @Override
    protected void initData(View rootView, Bundle bundle) {
        super.initData(rootView, bundle);
        initSetView();
    }

    /**
     * Clears the tip and the code field and disables next; the null checks let it run when the
     * views have not been found yet.
     */
    private void initSetView() {
        showResultTips(true, "");
        if (verifyCodeET != null)
            verifyCodeET.setText("");
        if (verify_diliver != null)
            changeDiliverState(verify_diliver, true);
        setNextButtonStatus(STATE_DISABLE);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.next_button:
            // The keyboard is hidden and next shows loading before the async check starts; the
            // check callbacks restore the button.
            hideSoftInputWindow(v);
            setNextButtonStatus(STATE_ENABLE_SEND_VERIFY_CODE);
            // FROM_JALSALIA_FIND_PASSWORD uses the xapi check, which sends no token; every other
            // source uses checkYWVeriCode with verifyToken.
            if (from == UserBundleKey.FROM_JALSALIA_FIND_PASSWORD) {
                checkVipVeriCode();
            } else {
                checkYWVeriCode();
            }
            break;

        case R.id.send_verification_code_button:
            if (!doSendingVeriCode) {
                setNextButtonStatus(STATE_ENABLE_SEND_VERIFY_CODE);
                doSendingVeriCode = true;

                if (from == UserBundleKey.FROM_JALSALIA_FIND_PASSWORD) {
                    getXapiVerifyCode();
                } else {
                    getYWVerfyCode();
                }
            }
            break;
        default:
            break;
        }
    }

    private void getYWVerfyCode() {
        // Success yields a VerifyCodeEntity whose token replaces verifyToken, which the later
        // check and bind then use.
        requestVerifyCode(mobile, getActivityType(), new VipAPICallback() {

            public void onSuccess(Object result) {
                super.onSuccess(result);
                VerifyCodeEntity entity = (VerifyCodeEntity) result;
                verifyToken = entity.getVerify_token();  
                sendVerifyCodeSuccess();
            }

            @Override
            public void onFailed(VipAPIStatus vipAPIError) {
                super.onFailed(vipAPIError); 
                sendVerifyCodeFailed(getErrMsg(vipAPIError));
            }
        });
    }

    /**
     * After a good send, next goes back to normal; clearing the field then fires the watcher,
     * which disables next until a code is typed. The sent tip shows, the cursor sits at 0 and the
     * countdown restarts.
     */
    private void sendVerifyCodeSuccess() {
        doSendingVeriCode = false;
        setNextButtonStatus(STATE_SEDDING_VERIFY_CODE);
        showResultTips(true, getString(R.string.verify_code_send_tip));
        verifyCodeET.setText("");
        setCursor(verifyCodeET, 0);
        startCountDown(ISessionFragment.VERIFY_CODE_DURATION);
    }

    /**
     * Cancels a running countdown so it cannot later restyle the resend button, then shows the
     * error; the resend button keeps its current state.
     */
    private void sendVerifyCodeFailed(String error) {
 
        doSendingVeriCode = false;
        setNextButtonStatus(STATE_SEDDING_VERIFY_CODE);
        if (mCountTimer != null && isTicking) {
            mCountTimer.cancel();
        }
        isTicking = false;
        showResultTips(false, error);
    }

    /**
     * Password-reset send through xapi; the success result is not read, so verifyToken keeps its
     * earlier value.
     */
    private void getXapiVerifyCode() {
        requestXapiVerifyCode(mobile, "forget_pwd", new VipAPICallback() {
            public void onSuccess(Object result) {
                super.onSuccess(result);
                sendVerifyCodeSuccess();
            }

            public void onFailed(com.synerel.sdk.api.VipAPIStatus vipAPIError) {
                super.onFailed(vipAPIError);
                sendVerifyCodeFailed(getErrMsg(vipAPIError));
            }
        });

    }

    private void checkYWVeriCode() {
        // Sends the trimmed code with the token from the last send or the bundle, plus the type
        // from getActivityType.
        checkVerifyCode(verifyCodeET.getText().toString().trim(), verifyToken, getActivityType(), new VipAPICallback() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                doCheckVerifyCodeSuccess();
            }

            @Override
            public void onFailed(VipAPIStatus vipAPIError) {
                super.onFailed(vipAPIError);
                doCheckVerifyCodeError(getErrMsg(vipAPIError));
            }
        });
    }

    private void checkVipVeriCode() {
        checkXapiVerifyCode(verifyCodeET.getText().toString().trim(), getActivityType(), new VipAPICallback() {

            public void onSuccess(Object result) {
                super.onSuccess(result);
                doCheckVerifyCodeSuccess();
            }

            public void onFailed(com.synerel.sdk.api.VipAPIStatus vipAPIError) {
                super.onFailed(vipAPIError);
                doCheckVerifyCodeError(getErrMsg(vipAPIError));
            }
        });
    }

    /**
     * Binds mobile using password and login_token read from mFragmentBundle; the reply goes to
     * getUserTokenCallback.
     */
    private void bindPhone() {
        bindPhone(mobile, mFragmentBundle.getString("password"), verifyToken, verifyCodeET
                .getText().toString().trim(), mFragmentBundle.getString("login_token"),
                getUserTokenCallback);
    }

    /**
     * Maps from to the type string sent with each request, e.g. FROM_BIND_MOBILE_PHONE gives
     * VERIFY_YOUWU_APP_BIND_MOBILE; a from that matches no branch gets the register type.
     */
    private String getActivityType() {
        String confirmDialogType = "VERIFY_YOUWU_APP_REGISTER";
        if (from == UserBundleKey.FROM_BIND_MOBILE_PHONE)
            confirmDialogType = "VERIFY_YOUWU_APP_BIND_MOBILE";
        else if (from == UserBundleKey.FROM_FIND_PASSWORD)
            confirmDialogType = "VERIFY_YOUWU_APP_FORGET_PWD";
        else if (from == UserBundleKey.FROM_REGISTER)
            confirmDialogType = "VERIFY_YOUWU_APP_REGISTER";
        else if (from == UserBundleKey.FROM_JALSALIA_FIND_PASSWORD)
            confirmDialogType = "forget_pwd";
        return confirmDialogType;
    }

    /**
     * Each source moves on differently: register goes to the password screen with mobile, code and
     * token; both reset sources go to the reset screen, the xapi one without a token; binding
     * calls bindPhone and leaves next loading until the token callback ends.
     */
    private void doCheckVerifyCodeSuccess() {
        if (from == UserBundleKey.FROM_REGISTER) {
            setNextButtonStatus(STATE_SEDDING_VERIFY_CODE);
            showResultTips(true, "");
            if (mFragmentBundle != null) {
                mFragmentBundle.putString("mobile", mobile);
                mFragmentBundle.putString("verify_code", verifyCodeET.getText().toString().trim());
                mFragmentBundle.putString("verify_token", verifyToken);
            }
            if (mContainer != null)
                mContainer.changeFragment(IFragmentContainer.FRAGMENT_PASSWORD, mFragmentBundle);
        } else if (from == UserBundleKey.FROM_FIND_PASSWORD || from == UserBundleKey.FROM_JALSALIA_FIND_PASSWORD) {
            setNextButtonStatus(STATE_SEDDING_VERIFY_CODE);
            showResultTips(true, "");
            if (mFragmentBundle != null) {
                mFragmentBundle.putString("mobile", mobile);
                mFragmentBundle.putString("verify_code", verifyCodeET.getText().toString().trim());
                if (from != UserBundleKey.FROM_JALSALIA_FIND_PASSWORD)
                    mFragmentBundle.putString("verify_token", verifyToken);
            }
            if (mContainer != null)
                mContainer.changeFragment(IFragmentContainer.FRAGMENT_FIND_RESET_PWD, mFragmentBundle);
        } else if (from == UserBundleKey.FROM_BIND_MOBILE_PHONE) {
            if (mFragmentBundle != null) {
                bindPhone();
            }
        }
    }

    /**
     * Restores next and puts the cursor at the end of the typed code so the user can correct it.
     */
    private void doCheckVerifyCodeError(String message) {
        setNextButtonStatus(STATE_SEDDING_VERIFY_CODE);
        showResultTips(false, message);
        setCursor(verifyCodeET, verifyCodeET.getText().toString().length());
    }

    /**
     * The timer is built only on the first call and ticks every second; later calls restart that
     * same timer, so its length is the duration given first.
     */
    public void startCountDown(long duration) {
        setSendVeriCodeButtonState(STATE_SEDDING_VERIFY_CODE);
        if (mCountTimer == null) {
            mCountTimer = new CountDownTimer(duration, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, e.g. 59400 ms gives 59秒; this overwrites the text
                    // that the state method set.
                    mSendVeriCodeButton.setText(millisUntilFinished / 1000 + "秒"); 
                }

                @Override
                public void onFinish() {
                    isTicking = false;
                    // getString inside setSendVeriCodeButtonState needs an attached fragment, so
                    // the finish callback skips restyling once detached.
                    if (getActivity() != null)
                        setSendVeriCodeButtonState(STATE_ENABLE_SEND_VERIFY_CODE);
                }
            };
        }

        mCountTimer.start();
        isTicking = true;

    }

    private void setSendVeriCodeButtonState(int state) {
        // Repeat calls for the current state are skipped, so restyling happens only on a change;
        // onTick changes the text without going through here.
        if (state == curSendButtonState) {
            return;
        }
        curSendButtonState = state;

        switch (state) {
        case STATE_SEDDING_VERIFY_CODE:
            mSendVeriCodeButton.setEnabled(false);
            mSendVeriCodeButton.setText(getString(R.string.verify_duration_time));
            mSendVeriCodeButton.setTextSize(13);
            mSendVeriCodeButton.setTextColor(getColor(R.color.c5));

            break;

        case STATE_ENABLE_SEND_VERIFY_CODE:
            mSendVeriCodeButton.setEnabled(true);
            mSendVeriCodeButton.setText(getString(R.string.resend_verify));
            mSendVeriCodeButton.setTextSize(12);
            mSendVeriCodeButton.setTextColor(Color.WHITE);
            break;

        case STATE_DISABLE:
            mSendVeriCodeButton.setEnabled(false);

            mSendVeriCodeButton.setText(getString(R.string.resend_verify));

            mSendVeriCodeButton.setTextSize(12);
            mSendVeriCodeButton.setTextColor(getColor(R.color.com_b2));
            break;

        default:
            break;

        }
    }

    /**
     * Reads the screen's inputs; with no bundle, mobile stays empty and from stays FROM_REGISTER.
     */
    private void initBundleData() {
        showResultTips(true, "");
        if (mFragmentBundle != null) {
            mobile = mFragmentBundle.getString("mobile");
            // from falls back to FROM_REGISTER when the bundle lacks it.
            from = mFragmentBundle.getInt("from", UserBundleKey.FROM_REGISTER);
            verifyToken = mFragmentBundle.getString("verify_token");
            if (!TextUtils.isEmpty(mobile) && send_verification_tips != null) {
                // Numbers of at least 11 characters show the first three, four stars, then
                // characters 7 to 10: 13812345678 becomes 138****5678; shorter numbers leave the
                // tip unchanged.
                if (mobile.length() >= 11) {
                    send_verification_tips.setText(String.format(getString(R.string.sent_to), mobile.substring(0, 3) + "****"
                            + mobile.substring(7, 11)));
                }
            }
            setNext_button();
        }
    }

    /**
     * Sets the step counter on next: hidden for register, 2/3 for the standard reset, 2/2 for
     * binding; other sources leave it as it was.
     */
    private void setNext_button() {
        if (mLoadingButton != null) {
            if (from == UserBundleKey.FROM_REGISTER)
                mLoadingButton.hidePageIndex();
            else if (from == UserBundleKey.FROM_FIND_PASSWORD) {
                mLoadingButton.setPageIndex("2/3");
            } else if (from == UserBundleKey.FROM_BIND_MOBILE_PHONE) {
                mLoadingButton.setPageIndex("2/2");
            }
        }
    }

    @Override
    protected void setNextButtonStatus(int status) {
        currentStatus = status;
        if (mLoadingButton != null) {
            switch (status) {
            case STATE_DISABLE:
                mLoadingButton.unLoading();
                mLoadingButton.setText(getString(R.string.next));
                mLoadingButton.setEnabled(false);
                break;
            case STATE_ENABLE_SEND_VERIFY_CODE:
                mLoadingButton.startLoading();
                mLoadingButton.setEnabled(false);
                break;

            // Each finished state (sent, failed, success) stops loading and lets checkCodeNull
            // decide enablement from the current text.
            case STATE_SEDDING_VERIFY_CODE:
            case FAILED:
            case SUCCESS:
                mLoadingButton.unLoading();
                mLoadingButton.setText(getString(R.string.next));
                checkCodeNull();
            default:
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels and drops the timer so onTick and onFinish do not run after the fragment is
        // gone.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void doGetUserTokenFailed(VipAPIStatus error) {
        super.doGetUserTokenFailed(error);
        showResultTips(false, error.getMessage());
    }

    @Override
    protected void doGetUserInfoSuccess(BaseUserInfo userInfo) {
        // Both user-info outcomes go to the bind success screen; they differ only in the next
        // button state set first.
        super.doGetUserInfoSuccess(userInfo);
        setNextButtonStatus(STATE_SEDDING_VERIFY_CODE);
        if (mContainer != null)
            mContainer.changeFragment(IFragmentContainer.FRAGMENT_BIND_SUCCESS, mFragmentBundle);
    }

    @Override
    protected void doGetUserInfoFailed(VipAPIStatus error) {
        super.doGetUserInfoFailed(error);
        setNextButtonStatus(FAILED);
        if (mContainer != null)
            mContainer.changeFragment(IFragmentContainer.FRAGMENT_BIND_SUCCESS, mFragmentBundle);
    }

    /**
     * Callback for bindPhone: success hands the UserEntity to doGetUserTokenSuccess; failure
     * resets next before the failure hook shows the message.
     */
    protected VipAPICallback getUserTokenCallback = new VipAPICallback() {
        @Override
        public void onSuccess(Object result) {
            super.onSuccess(result);
            doGetUserTokenSuccess((UserEntity) result);
        }

        @Override
        public void onFailed(VipAPIStatus error) {
            super.onFailed(error);
            setNextButtonStatus(FAILED);
            doGetUserTokenFailed(error);
        }
    };
}
