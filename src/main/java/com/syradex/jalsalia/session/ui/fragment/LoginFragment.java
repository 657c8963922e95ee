/*
 * Drives a username-and-password login screen: it checks both fields, runs a security (captcha)
 * check through a CustomFdsView controller, then sends a login request with an MD5-hashed password
 * and handles the asynchronous result. Text watchers and the captcha controller's text callback
 * keep the login button enabled only while every visible required field has content, except while
 * a request is in progress. The button state is kept in surrentStatus through setNextButtonStatus,
 * which the click, validation, captcha and callback paths all drive. It also passes third-party
 * login results to the panel and base class, and refills the username after the find-password
 * screen returns.
 */
package com.syradex.jalsalia.session.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.CharacterStyle;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.session.control.YWSessionController;
import com.syradex.jalsalia.session.model.entity.BaseUserInfo;
import com.syradex.jalsalia.session.model.entity.LoginEntity;
import com.syradex.jalsalia.session.model.request.YouwuLoginParam;
import com.syradex.jalsalia.session.ui.CustomFdsView;
import com.syradex.jalsalia.session.ui.activity.FindPasswordActivity;
import com.syradex.jalsalia.session.ui.thirdpartylogin.ThirdPartyLoginPanel;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.utils.UtilTool;
import com.syradex.jalsalia.widget.LoadingButton;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.CpPage;

public class LoginFragment extends SessionFragment implements View.OnClickListener,
        View.OnFocusChangeListener, CustomFdsView.SecureCheckListener, ThirdPartyLoginPanel.ThirdPartyLoginCallback {

    /**
     * Result codes of validateLoginUsernameAndPassword; validateLogin maps each non-zero code to
     * its own tip string.
     */
    public static final int ERROR_USERNAME_EMPTY = -1;
    public static final int ERROR_PASSWORD_EMPTY = -2;

    public static final int ERROR_USERNAME_PWD_EMPTY = -6;
    public static final int OK_VALIDATED = 0;
    /**
     * Set in onAttach and used for string lookups and as the context of the find-password intent.
     */
    Activity mActivity;
    LoadingButton mLoginBTN;
    private EditText mUserNameET;
    private EditText mPassWordET;
    private View mPswDisplayFormatSetView;
    private TextView mForgetPwTxt;
    /**
     * Trimmed field values stored by validateLogin; requestLogin and the success callback read
     * them, so validateLogin must run before a request is built.
     */
    private String mPhone;
    private String mPwd;
    /**
     * Username returned by the find-password screen; initData prefers it over the stored last
     * username.
     */
    private String mUserName;

    private View mFDSView;
    private CustomFdsView mFDSController;
    private ThirdPartyLoginPanel thirdPartyLoginPanel;
    private View mCLearPhone;
    private View mClearPsw;
    private View pswDiliver;
    private View usernameDiliver;

	/**
	 * The controller from SessionCreator is cast to YWSessionController, so a controller of any
	 * other type fails here with ClassCastException.
	 */
	protected YWSessionController mSessionController=(YWSessionController)SessionCreator.getSessionController();

    @Override
    protected int provideLayoutResId() {
        return R.layout.login;
    }

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    };

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        mPswDisplayFormatSetView = rootView
                .findViewById(R.id.psw_display_format_view);
        mCLearPhone = rootView.findViewById(R.id.btn_clean);
        mClearPsw = rootView.findViewById(R.id.psw_btn_clean);
        usernameDiliver = rootView.findViewById(R.id.view_bg_username);
        mUserNameET = (EditText) rootView.findViewById(R.id.username);
        mPassWordET = (EditText) rootView.findViewById(R.id.password);
        pswDiliver = rootView.findViewById(R.id.view_bg_password);
        mForgetPwTxt = (TextView) rootView.findViewById(R.id.forgot_psw);
        mFDSView = rootView.findViewById(R.id.secure_check_layout);
        // Built with the "LOGIN" tag and this fragment as SecureCheckListener, so loadFdsSuccess,
        // loadFdsFailed and onFdsTextChange are delivered back here.
        mFDSController = new CustomFdsView("LOGIN", getActivity(), mFDSView,
                this);
        mLoginBTN = (LoadingButton) rootView.findViewById(R.id.next_button);
        thirdPartyLoginPanel = (ThirdPartyLoginPanel) rootView
                .findViewById(R.id.other_login_panel);
        thirdPartyLoginPanel.setmCallback(this);

        registerEdits(mUserNameET, mPassWordET);

        // Records entry into the login page for page statistics.
        CpPage page = new CpPage(Cp.page.LOGIN_PAGE);
        CpPage.enter(page);
    };

    /**
     * 第三方登录, 将微信返回的 code 交给 ThirdPartyLoginPanel 处理
     */
    public void onThirdPartyLogin(String action, Intent intent) {
        // Returns early when the action is empty or Utils.isNull reports the intent.
        if (TextUtils.isEmpty(action)
                || com.syradex.jalsalia.utils.Utils.isNull(intent)) {
            return;
        }

        // Only the Weixin success action is handled; its "code" extra is passed to the panel, and
        // nothing happens if the panel is not set.
        if (SessionActionConstants.SESSION_WEIXIN_LOGIN_SUCCESS.equals(action)) {
            if (thirdPartyLoginPanel != null) {
                String code = intent.getStringExtra("code");
                thirdPartyLoginPanel.onWXLoginResult(code);
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mPswDisplayFormatSetView.setOnClickListener(this);
        mCLearPhone.setOnClickListener(this);
        mLoginBTN.setOnClickListener(this);
        mClearPsw.setOnClickListener(this);
        mUserNameET.addTextChangedListener(new TextWatcher() {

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
                // The clear button shows while the field holds any text, even spaces, and the
                // login button is then rechecked.
                if (!s.toString().equals("")) {
                    mCLearPhone.setVisibility(View.VISIBLE);
                } else {
                    mCLearPhone.setVisibility(View.GONE);
                }
                checkSessionInfoNull();
            }
        });

        mUserNameET.setOnFocusChangeListener(this);
        mPassWordET.addTextChangedListener(new TextWatcher() {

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
                if (!s.toString().equals("")) {
                    mClearPsw.setVisibility(View.VISIBLE);
                } else
                    mClearPsw.setVisibility(View.GONE);
                checkSessionInfoNull();
            }
        });
        mPassWordET.setOnFocusChangeListener(this);
        mForgetPwTxt.setOnClickListener(this);
        findViewById(R.id.secure_check_ET).setOnClickListener(this);
    };

    /**
     * The button is set to DOING first so checkSessionInfoNull cannot re-enable it mid-request. A
     * visible captcha layout means the check has already been shown, so login goes ahead;
     * otherwise doSecureCheck runs and its result arrives in loadFdsSuccess or loadFdsFailed.
     */
    protected void doWork() {
        setNextButtonStatus(DOING);
        if(mFDSView.isShown()){
            doLogin();
        }else{
            mFDSController.doSecureCheck();//验证圖形驗證碼
        }
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Starts from NORMAL, which disables the button, and draws both underlines in their
        // unfocused state.
        setNextButtonStatus(NORMAL);
        changeDiliverState(usernameDiliver, false);
        changeDiliverState(pswDiliver, false);
        // The password starts masked; the toggle in onClick flips this flag together with the
        // toggle view's activated state.
        pswDisplayAsCipher = true;
        mPswDisplayFormatSetView.setActivated(false);
        mPassWordET.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        setCursor(mPassWordET, 0);

        String forget = mActivity
                .getString(R.string.forget_password_text);
        CharacterStyle underlineSpan = new UnderlineSpan();
        // Underlines the whole forgot-password text, from index 0 to its length.
        Spannable spannable = new SpannableString(forget);
        spannable.setSpan(underlineSpan, 0, forget.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mForgetPwTxt.setText(spannable);
        // Username source order: the value from the find-password result, else the last username
        // that logged in successfully, else an empty field.
        if (!TextUtils.isEmpty(mUserName)) {
            mUserNameET.setText(mUserName);
        } else {
            /*用户最近成功登录的用户名
             */
			String userName=YWUserEntityKeeper.getInstance().getUserName();
            if (!TextUtils.isEmpty(userName))
                mUserNameET.setText(userName);
            else
                mUserNameET.setText("");
        }

        setEditTextFocus();

    }

    /**
     * True while the password field uses PasswordTransformationMethod.
     */
    private boolean pswDisplayAsCipher = true;
    /**
     * 2000 marks password login; onThirdPartyLoginBack replaces it with the type it receives.
     */
    int loginType = 2000;

    /**
     * 异步请求响应回调
     */
    VipAPICallback loginCallback = new VipAPICallback(){
        // Stamps the result with the submitted login name and hands the plain trimmed password to
        // loginSuccess.
        public void onSuccess(Object loginResult) {
            loginType = 2000;
            ((LoginEntity)loginResult).setUsername(mPhone);
            loginSuccess(mPwd, (LoginEntity)loginResult);
        }

        public void onFailed(VipAPIStatus apiStatus) {
            // With network and a visible captcha layout, a fresh security check is requested
            // instead of ending in FAILED; without network or without the layout the button goes
            // to FAILED.
            showResultTips(false, getErrMsg(apiStatus));
            if (Utils.isNetworkAvailable(getActivity()) && mFDSView.isShown()) {
                //弹出图形验证码的控件
                mFDSController.doSecureCheck();
            } else {
                setNextButtonStatus(FAILED);
            }
        }
    };

    /**
     * Values are trimmed, so "  a  " is sent as "a". An empty captcha session id means the risk
     * check has not produced a session, so a tip is shown and the button ends as DONE with no
     * request. A required but empty captcha ends as FAILED. Only a session id plus either no
     * required check or an entered code reaches requestLogin.
     */
    protected void doLogin() {
        String phone = mUserNameET.getText().toString().trim();
        String pwd = mPassWordET.getText().toString().trim();
        if (validateLogin(phone, pwd)) {
            //判断是否有图形验证码的SessionId
            if (TextUtils.isEmpty(mFDSController.getSessionId())) {
                setNextButtonStatus(DONE);
                showResultTips(false, getString(R.string.session_fds_risk_parity_tips));
            } else {
                //需要图形验证码，但是图形验证码输入框是空值的情况下
                if (mFDSController.isNeedCheck() && TextUtils.isEmpty(mFDSController.getCaptchaCode())) {
                    showResultTips(false, getString(R.string.session_fds_input_captcha_tips));
                    setNextButtonStatus(FAILED);
                } else {
                    requestLogin();
                }
            }
        } else {
            setNextButtonStatus(DONE);
        }
    }

    /**
     * 登录，使用异步请求回调
     */
    protected void requestLogin() {
		YouwuLoginParam param = new YouwuLoginParam();
		param.setCaptchaCode(mFDSController.getCaptchaCode());
		param.setLogin_name(mPhone);
        // The password is sent as the MD5 sum of the trimmed password's default-charset bytes.
        param.setPassword(Md5Util.makeMd5Sum(mPwd.getBytes()));
		param.setSessionId(mFDSController.getSessionId());
        // The outcome comes back through loginCallback.
        mSessionController.login(param, loginCallback);
    }

    protected boolean validateLogin(String phone, String pwd) {
        mPhone = phone;
        mPwd = pwd;
        // Only the three error codes set this to false; OK_VALIDATED or any other value leaves it
        // true.
        boolean validated = true;
        int rt = validateLoginUsernameAndPassword(mPhone, mPwd);
        switch (rt) {
            case ERROR_USERNAME_PWD_EMPTY:
                showResultTips(false, getString(R.string.session_login_validate_login_fail_tips1));
                validated = false;
                break;

            case ERROR_USERNAME_EMPTY:
                showResultTips(false, getString(R.string.session_login_validate_login_fail_tips2));
                validated = false;
                break;
            case ERROR_PASSWORD_EMPTY:
                showResultTips(false, getString(R.string.session_login_validate_login_fail_tips3));
                validated = false;
                break;
        }
        return validated;
    }

    protected int validateLoginUsernameAndPassword(String phone, String pwd) {
        // Both-empty is tested first so it gets its own message; for example "" and " " give -6,
        // while "abc" and "" give -2.
        if (isBlank(phone) && isBlank(pwd)) {
            return ERROR_USERNAME_PWD_EMPTY;
        }
        if (isBlank(phone)) {
            return ERROR_USERNAME_EMPTY;
        }
        if (isBlank(pwd)) {
            return ERROR_PASSWORD_EMPTY;
        }
        return OK_VALIDATED;
    }

    protected boolean isBlank(String v) {
        // Null counts as blank, as does a whitespace-only value such as "   ".
        return v == null || v.trim().length() == 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clean:
                mUserNameET.setText("");
                setCursor(mUserNameET, 0);
                break;
            case R.id.psw_btn_clean:
                mPassWordET.setText("");
                setCursor(mPassWordET, 0);
                break;

            case R.id.psw_display_format_view:

                // Showing the password uses HideReturnsTransformationMethod, so the typed
                // characters become visible; either way the cursor is then placed after the text.
                if (pswDisplayAsCipher) {
                    pswDisplayAsCipher = false;
                    mPswDisplayFormatSetView.setActivated(true);
                    mPassWordET.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    pswDisplayAsCipher = true;
                    mPswDisplayFormatSetView.setActivated(false);
                    mPassWordET.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // The text length is passed as the cursor position, e.g. six characters give
                // position 6.
                setCursor(mPassWordET, mPassWordET.getText().toString()
                        .length());
                break;

            case R.id.next_button:
                doWork();
                break;
            case R.id.forgot_psw:
                Intent intent = new Intent(mActivity, FindPasswordActivity.class);
                String phone = mUserNameET.getText().toString()
                        .trim();
                // The phone extra is added only when UtilTool.isPhone accepts the trimmed
                // username.
                if (UtilTool.isPhone(phone)) {
                    intent.putExtra("phone", phone);
                }
                mSessionController.startFindPassword(getActivity(), intent);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.username:
                changeDiliverState(usernameDiliver, hasFocus);
                break;
            case R.id.password:
                changeDiliverState(pswDiliver, hasFocus);
                break;
        }
    }

    /**
     * Last state passed to setNextButtonStatus; checkSessionInfoNull leaves the button alone while
     * it is DOING.
     */
    public int surrentStatus = NORMAL;

    @Override
    public void setNextButtonStatus(int state) {
        surrentStatus = state;
        if (mLoginBTN != null) {
            switch (state) {
                case NORMAL:
                    mLoginBTN.unLoading();
                    mLoginBTN.setText(mActivity.getString(R.string.login));
                    mLoginBTN.setEnabled(false);
                    break;
                case DOING:
                    mLoginBTN.startLoading();
                    mLoginBTN.setEnabled(false);
                    break;
                case DONE:
                case FAILED:
                case SUCCESS:
                    mLoginBTN.unLoading();
                    mLoginBTN.setText(mActivity.getString(R.string.login));
                    checkSessionInfoNull();
                    break;
            }
        }
    }

    private void setEditTextFocus() {
        if (mUserNameET != null && mPassWordET != null) {// NPE
            // Focus goes to the username when it is empty after trimming, otherwise to the
            // password.
            if (TextUtils.isEmpty(mUserNameET.getText().toString().trim())) {
                setCursor(mUserNameET, 0);
            } else {
                setCursor(mPassWordET, 0);
            }
        }
    }

    @Override
    protected void doGetUserTokenFailed(VipAPIStatus apiStatus) {// 获取userToken失败
        super.doGetUserTokenFailed(apiStatus);
        // Each of the three post-login outcomes closes the screen after the base class has handled
        // it.
        finish();
    }

    @Override
    protected void doGetUserInfoSuccess(BaseUserInfo userInfo) {// 获取用户信息成功
        super.doGetUserInfoSuccess(userInfo);
        finish();
    }

    @Override
    protected void doGetUserInfoFailed(VipAPIStatus apiStatus) {
        Log.e(SessionFragment.class.getSimpleName(), "get user info error,error code:"
                + apiStatus.getCode() + " msg:" + apiStatus.getMessage());
        super.doGetUserInfoFailed(apiStatus);
        finish();
    }

    /**
     * The button is enabled only when username and password are non-blank and, if the captcha
     * layout is visible, the captcha code is non-empty; e.g. user "a", password "b", a visible
     * captcha layout and no code leave it disabled.
     */
    private void checkSessionInfoNull() {
        boolean uNull = TextUtils.isEmpty(mUserNameET.getText().toString()
                .trim());
        boolean pNull = TextUtils.isEmpty(mPassWordET.getText().toString()
                .trim());
        boolean cNull = false;
        if (mFDSView.isShown()) {
            cNull = TextUtils.isEmpty(mFDSController.getCaptchaCode());
        }
        if (surrentStatus != DOING) {
            mLoadingButton.setEnabled(!(uNull || pNull || cNull));
        }
    }

    @Override
    public void loadFdsSuccess(boolean captchaCheck) {
        // False means no captcha is needed, so login proceeds at once; true returns the button to
        // DONE so the user can enter the captcha and press login again.
        if (!captchaCheck) {
            doLogin();
        }
        if (captchaCheck) {
            setNextButtonStatus(DONE);
        }
    }

    @Override
    public void onFdsTextChange() {
        if (mCurrentStatus != DOING) {
            checkSessionInfoNull();
        }
    }

    @Override
    public void loadFdsFailed(VipAPIStatus apiStatus) {
        // A failed security-check load ends as FAILED and shows the message from the status.
        setNextButtonStatus(FAILED);
        showResultTips(false, apiStatus.getMessage());
    }

    /**
     * 第三方登录结果回调
     */
    @Override
    public void onThirdPartyLoginBack(int type, UserEntity userEntity,
            VipAPIStatus apiStatus) {
        // Recorded before the null check, so a failed third-party attempt also changes loginType.
        loginType = type;
        // A null entity is treated as failure: the progress indicator is hidden and the error text
        // is shown as a toast.
        if (userEntity == null) {
			SessionSupport.hideProgress(getActivity());
			ToastUtils.showToast(getErrMsg(apiStatus));
        } else {
            doLoginSuccess(type, userEntity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful find-password result is handled; the returned username fills both
        // mUserName and the field, so a later initData uses it too.
        if (requestCode == YWSessionController.FIND_PASSWORD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            mUserName = data.getStringExtra("username");
            if (mUserNameET != null) {
                mUserNameET.setText(mUserName);
            }
            showResultTips(true, "");
            setEditTextFocus();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
