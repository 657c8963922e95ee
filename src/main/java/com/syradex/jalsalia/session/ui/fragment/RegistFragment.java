/*
 * Collects a mobile number for sign-up and drives the first registration step. Each edit clears
 * the tip line and shows or hides the clean button. Unless a request is running, it also enables
 * the next button only for a value that UtilTool.isPhone accepts. Pressing next puts the button
 * into loading and asks checkUserName whether the number already has an account; only for a new
 * number is requestVerifyCode called, and the returned token goes with the number to the
 * verify-code fragment through the container. currentStatus is shared by the watcher,
 * setUserVisibleHint and the callbacks so that no check re-enables the button mid-request.
 */
package com.syradex.jalsalia.session.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.session.common.UserBundleKey;
import com.syradex.jalsalia.session.model.entity.AccountCheckInfo;
import com.syradex.jalsalia.session.model.entity.VerifyCodeEntity;
import com.syradex.jalsalia.session.ui.thirdpartylogin.ThirdPartyLoginPanel;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.utils.UtilTool;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.webview.YwCordova;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.sdk.statistics.CpPage;

/**
 * 注册
 *
 */
public class RegistFragment extends SessionFragment implements View.OnClickListener,
        ThirdPartyLoginPanel.ThirdPartyLoginCallback {

    /**
     * Phone number input; every check and request reads and trims its text afresh instead of
     * keeping a copy.
     */
    private EditText usernameView;
    /**
     * Clear button, visible only while the input holds at least one character.
     */
    private View username_clean;
    TextView serviceLinkTV;
    /**
     * Third-party login entry; its results arrive through onThirdPartyLoginBack, and
     * onThirdPartyLogin forwards a Weixin auth code to it.
     */
    private ThirdPartyLoginPanel thirdPartyLoginPanel;
    /**
     * Underline under the input; changeDiliverState makes its look follow the input's focus.
     */
    private View username_diliver;
    // 0: 初始, 1: 加载中, 2/3: 请求结束
    int currentStatus = NORMAL;
    @Override
    protected int provideLayoutResId() {
        return R.layout.register_fragment;
    }

    /**
     * Looks up the views that the listeners and data setup use, so it must run before initListener
     * and initData; it also records entry into the register page with CpPage.
     */
    @Override
    protected void initView(View parent) {
        super.initView(parent);
        usernameView = (EditText) parent.findViewById(R.id.username);
        username_clean = parent.findViewById(R.id.btn_clean);
        username_diliver = parent.findViewById(R.id.view_bg_username);
        serviceLinkTV = (TextView) parent.findViewById(R.id.service_link);
        thirdPartyLoginPanel = (ThirdPartyLoginPanel) parent.findViewById(R.id.other_login_panel);

        CpPage page = new CpPage(Cp.page.REGISTER_PAGE);
        CpPage.enter(page);
    }

    @Override
    protected void initListener() {
        super.initListener();
        username_clean.setOnClickListener(this);
        usernameView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit wipes the previous result tip, such as the account-exists message, so
                // an old error never stays next to a new number.
                showResultTips(true, "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {
                    username_clean.setVisibility(View.VISIBLE);
                } else {
                    username_clean.setVisibility(View.INVISIBLE);
                }
                // Skipped while loading (status 1); otherwise typing during the request would
                // re-enable the next button and allow a second submit.
                if (currentStatus != DOING) {
                    checkPhoneValid();
                }
            }
        });
        usernameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                changeDiliverState(username_diliver, hasFocus);
            }
        });
        serviceLinkTV.setOnClickListener(this);
        thirdPartyLoginPanel.setmCallback(this);
    }


    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);
        // Limits input to a phone keypad and 11 characters; a 12th digit is dropped by the filter
        // before UtilTool.isPhone ever sees it.
        usernameView.setHint(R.string.tv_phone_number_hint_text);
        usernameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        usernameView.setInputType(InputType.TYPE_CLASS_PHONE);
        // Clearing the text fires afterTextChanged, which hides the clean button.
        // setNextButtonStatus(NORMAL) runs after it, so the button always ends up disabled and the
        // status ends at 0.
        this.usernameView.setText("");
        changeDiliverState(username_diliver, false);
        // Turns characters 0 to 4 of the service_terms text into a link coloured c1; a tap on the
        // view itself is handled in onClick.
        serviceLinkTV.setText(StringHelper.LinkString(getString(R.string.service_terms), 0, 4,
                "http://h5.shop.example/apps/agreement2.0.html",
                getResources().getColor(R.color.c1)));
        setNextButtonStatus(NORMAL);
        registerEdits(this.usernameView);
    }

    /**
     * Sets the next button's enabled state from the current text, which must be non-empty after
     * trimming and accepted by UtilTool.isPhone; for example, " 13800000000 " is trimmed before
     * the check. Returns without change while either view is null.
     */
    private void checkPhoneValid() {
        if (usernameView != null && mLoadingButton != null) {
            String phoneNumber = this.usernameView.getText().toString().trim();
            if (!Utils.isNull(phoneNumber) && UtilTool.isPhone(phoneNumber)) {
                mLoadingButton.setEnabled(true);
            } else {
                mLoadingButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clean:
                this.usernameView.setText("");
                break;
            case R.id.next_button:
                // Loading is set before the request so the button is disabled and the watcher
                // stops re-validating until a callback sets status 2 or 3.
                setNextButtonStatus(DOING);
                checkUsernameExsit();
                break;
            case R.id.service_link:
                // Opens the same terms page as the link in a common web activity, using the
                // application context, then hides the keyboard.
                YwCordova.startCommonWebActivity(BaseApplication.getAppContext(),
                        "http://h5.shop.example/apps/agreement2.0.html", "");
                hideSoftInput(usernameView);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a status to the button's look and stores it in currentStatus. Normal and loading always
     * disable the button. The two end states stop the spinner and leave the enabled state to
     * checkPhoneValid, so an unchanged valid number can be sent again at once.
     */
    @Override
    protected void setNextButtonStatus(int status) {
        currentStatus = status;
        if (mLoadingButton != null) {
            switch (status) {
                case NORMAL:
                    mLoadingButton.unLoading();
                    mLoadingButton.setText(getString(R.string.next));
                    mLoadingButton.setEnabled(false);
                    break;
                case DOING:
                    mLoadingButton.startLoading();
                    mLoadingButton.setEnabled(false);
                    break;
                case DONE:
                case FAILED:
                    mLoadingButton.unLoading();
                    mLoadingButton.setText(getString(R.string.next));
                    checkPhoneValid();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes the button's enabled state each time the page becomes visible. Skipped before
        // the button exists and while a request is running (status 1).
        if (isVisibleToUser && mLoadingButton != null && currentStatus != DOING) {
            checkPhoneValid();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 查看用账号是否存在
     */
    private void checkUsernameExsit() {
        // Sends the trimmed number. A user flagged by isYWUser ends the flow with the exists tip;
        // any other result goes on to the SMS code request while the button stays loading.
        checkUserName(usernameView.getText().toString().trim(), new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                AccountCheckInfo accountCheckInfo = (AccountCheckInfo) data;
                if (accountCheckInfo.isYWUser()) {
                    showResultTips(false, getString(R.string.username_exist));
                    setNextButtonStatus(DONE);
                } else {
                    sendSMSVerifyCode();
                }
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                super.onFailed(status);
                // A failed lookup ends the flow the same way as an existing account: the button
                // returns to its normal text and getErrMsg's text appears in the tip line.
                setNextButtonStatus(DONE);
                showResultTips(false, getErrMsg(status));
            }
        });
    }

    private void sendSMSVerifyCode() {
        // Requests a registration code for the trimmed number. On success the bundle carries the
        // number, the returned verify_token and FROM_REGISTER for the verify-code fragment; if no
        // container is attached, the code is sent but the page does not change.
        requestVerifyCode(usernameView.getText().toString().trim(), "VERIFY_YOUWU_APP_REGISTER", new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                setNextButtonStatus(DONE);
                showResultTips(true, "验证码已发送");
                VerifyCodeEntity codeEntity = (VerifyCodeEntity) data;
                Bundle bundle = new Bundle();
                bundle.putString("mobile", usernameView.getText().toString().trim());
                bundle.putString("verify_token", codeEntity.getVerify_token());
                bundle.putInt("from", UserBundleKey.FROM_REGISTER);
                if (mContainer != null) {
                    mContainer.changeFragment(IFragmentContainer.FRAGMENT_VERIFYCODE, bundle);
                }
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                super.onFailed(status);
                showResultTips(false, getErrMsg(status));
                // The user stays on this page with the error shown; FAILED is handled like DONE in
                // setNextButtonStatus, so the button is re-enabled for a valid number.
                setNextButtonStatus(FAILED);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard before the base teardown, while the input view is still held.
        hideSoftInput(usernameView);
        super.onDestroy();
    }

    /***
     * 第三方登录回调
     */
    @Override
    public void onThirdPartyLoginBack(int type, UserEntity userEntity, VipAPIStatus status) {
        // A null user marks a failed third-party login: the progress indicator is hidden and the
        // status message shown as a toast. A user entity goes straight to doLoginSuccess with the
        // login type.
        if (userEntity == null) {
            SessionSupport.hideProgress(getActivity());
            ToastUtils.showToast(getErrMsg(status));
        } else {
            doLoginSuccess(type, userEntity);
        }
    }

    public void onThirdPartyLogin(String action, Intent intent) {

        // Acts only on a non-empty action that comes with an intent. Only the Weixin success
        // action is handled, by passing its "code" extra to the panel; every other action is
        // ignored.
        if (!TextUtils.isEmpty(action) && !Utils.isNull(intent)) {
            if (SessionActionConstants.SESSION_WEIXIN_LOGIN_SUCCESS.equals(action) && thirdPartyLoginPanel != null) {
                thirdPartyLoginPanel.onWXLoginResult(intent.getStringExtra("code"));
            }
        }
    }
}
