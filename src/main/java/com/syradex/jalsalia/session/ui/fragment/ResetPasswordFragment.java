/*
 * Final step of a password reset: takes the new password and submits it with the data handed over
 * by the previous step. addData stores the number, verify code, token and origin from the fragment
 * bundle, so it must run before the next button is pressed. The watcher ticks the 8–20 length
 * label and the PasswordUtils format label, and enables the button only when both pass. Next
 * re-validates, sets loading and picks the reset by number or by token according to origin.
 * Success hides the form, logs out and, one second later, finishes the activity with RESULT_OK and
 * the number.
 */
package com.syradex.jalsalia.session.ui.fragment;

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
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.common.Cp;
import com.syradex.jalsalia.session.common.UserBundleKey;
import com.syradex.jalsalia.session.utils.PasswordUtils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.statistics.CpPage;

/**
 * 重置密码
 *
 */
public class ResetPasswordFragment extends SessionFragment implements View.OnClickListener {

    /**
     * Eye toggle; activated means the password is shown as plain text, kept in step with
     * pswDisplayAsCipher.
     */
    private View mPswDisplayFormatButton;
    /**
     * True while the password is masked; each toggle flips it together with the button's activated
     * state and the transformation method.
     */
    private boolean pswDisplayAsCipher = true;
    private EditText passwordView;
    /**
     * Form container; a successful reset hides it and initData makes it visible again.
     */
    private LinearLayout content_view;
    /**
     * Filled from the fragment bundle in getIntent. username is used by the reset by number and
     * returned in the result, verifyToken only by the token reset, and verifyCode by both.
     */
    private String username, verifyCode, verifyToken;
    View password_diliver;
    // 0: 初始, 1: 加载中, 3: 失败, 4: 成功
    int currentStatus = NORMAL;
    /**
     * Requirement labels, activated and given a check icon while their rule holds, plain
     * otherwise.
     */
    private TextView length_require;
    private TextView format_require;
    View psw_btn_clean;
    /**
     * Origin of the flow, read from the bundle; FROM_JALSALIA_FIND_PASSWORD selects
     * xapiResetPassword, and any other value selects the token reset.
     */
    int from;

    @Override
    protected int provideLayoutResId() {
        return R.layout.set_password_layout;
    }

    @Override
    protected void initView(View parent) {
        super.initView(parent);
        content_view = (LinearLayout) parent.findViewById(R.id.content_view);
        psw_btn_clean = parent.findViewById(R.id.psw_btn_clean);
        passwordView = (EditText) parent.findViewById(R.id.password);
        password_diliver = parent.findViewById(R.id.password_diliver);
        mPswDisplayFormatButton = parent.findViewById(R.id.psw_display_format_view);
        length_require = (TextView) parent.findViewById(R.id.length_require);
        format_require = (TextView) parent.findViewById(R.id.format_require);

        // Records entry into the edit-password page with CpPage.
        CpPage page = new CpPage(Cp.page.EDIT_PWD_PAGE);
        CpPage.enter(page);

    }

    @Override
    protected void initListener() {
        super.initListener();
        psw_btn_clean.setOnClickListener(this);
        mPswDisplayFormatButton.setOnClickListener(this);
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates both rules on every change. For example, "abcd1234" has 8
                // characters, so the length label is ticked, while a 21-character entry leaves it
                // plain; the format label depends only on PasswordUtils.isValidPasswordSyradex.
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    psw_btn_clean.setVisibility(View.GONE);
                } else {
                    psw_btn_clean.setVisibility(View.VISIBLE);
                }
                boolean passwordLengthIsValid = false;
                boolean passwordIsValid = false;
                if (text.length() >= 8 && text.length() <= 20) {
                    length_require.setActivated(true);
                    Drawable myImage = getResources().getDrawable(R.drawable.item_check_on);
                    length_require.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
                    passwordLengthIsValid = true;
                } else {
                    length_require.setActivated(false);
                    length_require.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                if (PasswordUtils.isValidPasswordSyradex(text)) {
                    format_require.setActivated(true);
                    Drawable myImage = getResources().getDrawable(R.drawable.item_check_on);
                    format_require.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
                    passwordIsValid = true;
                } else {
                    format_require.setActivated(false);
                    format_require.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                // Left untouched during loading so that edits made while the request runs cannot
                // re-enable the button.
                if (currentStatus != DOING) {
                    mLoadingButton.setEnabled(passwordLengthIsValid && passwordIsValid);
                }
            }
        });
        passwordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                changeDiliverState(password_diliver, hasFocus);
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);
        // 修改密码成功后，恢复原始状态
        content_view.setVisibility(View.VISIBLE);

        // Puts masking, labels and button back to their first state, so a fragment reused after a
        // success starts with an empty, masked form.
        length_require.setActivated(false);
        format_require.setActivated(false);
        pswDisplayAsCipher = true;
        mPswDisplayFormatButton.setActivated(false);
        passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The caret is reset before clearing; the setText below also fires the watcher, which
        // hides the clean button and unticks both labels.
        setCursor(passwordView, 0);
        if (passwordView != null) {
            passwordView.setText("");
        }
        // Disabled explicitly as well, because currentStatus is not reset here and the watcher
        // skips the button while the status is loading.
        if (mLoadingButton != null) {
            mLoadingButton.setEnabled(false);
            mLoadingButton.setText(R.string.reset_password);
        }
        showResultTips(true, "");
    }

    @Override
    public void onResume() {
        // 返回页面时清空已输入的密码
        if (this.passwordView != null) {
            // Clearing also fires the watcher, which unticks the labels and disables the button
            // unless a request is loading.
            this.passwordView.setText("");
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psw_btn_clean:
                passwordView.setText("");
                break;
            case R.id.psw_display_format_view:
                // Switching to HideReturnsTransformationMethod shows the characters; afterwards
                // the caret moves to the end, so it stays after the last character in either mode.
                if (pswDisplayAsCipher) {
                    pswDisplayAsCipher = false;
                    mPswDisplayFormatButton.setActivated(true);
                    passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pswDisplayAsCipher = true;
                    mPswDisplayFormatButton.setActivated(false);
                    passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                setCursor(passwordView, passwordView.getText().toString().length());
                break;
            case R.id.next_button:
                // Nothing is sent unless validPassword passes; a failed check leaves the status
                // and the button as they were.
                if (validPassword()) {
                    setActionButtonStatus(DOING);
                    if (from == UserBundleKey.FROM_JALSALIA_FIND_PASSWORD) {
                        resetXapiPassword();
                    } else {
                        resetPassword();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only for a non-empty password that passes the format rule, and shows the
     * matching toast otherwise; a format failure also moves the caret to the end for editing. The
     * 8–20 length rule is applied only by the watcher.
     */
    private boolean validPassword() {
        boolean valid = false;
        String password = this.passwordView.getText().toString();
        if (password.equals("")) {
            ToastUtils.showToast(getString(R.string.session_login_validate_login_fail_tips3));
        } else if (!PasswordUtils.isValidPasswordSyradex(password)) {
            ToastUtils.showToast(getString(R.string.com_password_txt));
            setCursor(this.passwordView, password.length());
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void addData(Bundle data) {
        // Calls getIntent after super.addData, which fills the fields the reset requests use from
        // mFragmentBundle.
        super.addData(data);
        getIntent();
    }

    /**
     * Copies the previous step's values from mFragmentBundle. With no bundle the fields keep their
     * current values, and a bundle without "from" gives 0 from getInt.
     */
    private void getIntent() {
        if (mFragmentBundle != null) {
            username = mFragmentBundle.getString("mobile");
            verifyCode = mFragmentBundle.getString("verify_code");
            verifyToken = mFragmentBundle.getString("verify_token");
            from = mFragmentBundle.getInt("from");
        }
    }

    /**
     * Maps a status to the button and stores it in currentStatus. Failure keeps the button enabled
     * with the reset text, so the same password can be retried at once; success shows the success
     * text and keeps the button disabled.
     */
    private void setActionButtonStatus(int status) {
        currentStatus = status;
        if (mLoadingButton != null) {
            switch (status) {
                case NORMAL:
                    mLoadingButton.unLoading();
                    mLoadingButton.setText(getString(R.string.reset_password));
                    mLoadingButton.setEnabled(false);
                    break;
                case DOING:
                    mLoadingButton.startLoading();
                    mLoadingButton.setEnabled(false);
                    break;
                case FAILED:
                    mLoadingButton.loadingFailed();
                    mLoadingButton.setText(getString(R.string.reset_password));
                    mLoadingButton.setEnabled(true);
                    break;
                case SUCCESS:
                    mLoadingButton.loadingSuccess();
                    mLoadingButton.setText(getString(R.string.reset_success));
                    mLoadingButton.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the tip, hides the form and shows the success state; initData later makes the form
     * visible again.
     */
    private void doSuccessView() {
        showResultTips(true, "");
        content_view.setVisibility(View.GONE);
        setActionButtonStatus(SUCCESS);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, the caret moves to the end of any text still in the
        // input.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (this.passwordView != null) {
                setCursor(this.passwordView, this.passwordView.getText().toString().length());
            }
        }
    }

    /**
     * Token path: hides the keyboard, then sends verifyToken, verifyCode and the trimmed password.
     * A failure re-enables the button and shows the server message.
     */
    private void resetPassword() {
        hideSoftInput(passwordView);
        resetPassword(verifyToken, verifyCode, passwordView.getText().toString().trim(), new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                doResetSuccess();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                super.onFailed(status);
                setActionButtonStatus(FAILED);
                showResultTips(false, getErrMsg(status));
            }
        });
    }

    /**
     * Number path: works like resetPassword but identifies the account by the stored number
     * instead of the token.
     */
    private void resetXapiPassword() {
        hideSoftInput(passwordView);
        xapiResetPassword(username, verifyCode, passwordView.getText().toString().trim(), new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                doResetSuccess();
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                super.onFailed(status);
                setActionButtonStatus(FAILED);
                showResultTips(false, getErrMsg(status));
            }
        });
    }

    /**
     * The success view is shown first. Logout then starts without waiting for its result, and the
     * close is scheduled last.
     */
    private void doResetSuccess() {
        doSuccessView();
        mController.logout(getActivity(), new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
            }
        });

        // 延迟一秒后返回结果并关闭页面
        Handler handler = new Handler();
        // The runnable checks getActivity because the fragment may be detached during the
        // one-second wait; in that case nothing is returned or finished. Otherwise the caller gets
        // RESULT_OK with the number under "username".
        handler.postDelayed(new Runnable() {
            public void run() {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("username", username);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }, 1000);
    }
}
