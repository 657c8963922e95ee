/*
 * A password-reset screen that takes a verification code and user name from the launching Intent,
 * lets the user toggle the new password between masked and plain text, and checks the input
 * locally before calling async(RESET_PASSWORD). The same action tag is matched in onConnection,
 * which sends user name, code and password through UserService.resetPassword, and in
 * onProcessData, which handles the RestResult. On result code 1 the user is logged out and the
 * screen closes with RESULT_OK.
 */
package com.syradex.jalsalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.util.NetExceptionTipsUtil;
import com.syradex.jalsalia.util.PasswordUtils;
import com.syradex.jalsalia.util.ToastUtils;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.viplog.CpPage;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    public static final String LOGIN_TO_ID = "personal_activity";
    /**
     * Action tag shared by async, onConnection and onProcessData; all three must use this same
     * value for the request to be sent and its result handled.
     */
    private static final int RESET_PASSWORD = 0;

    /**
     * True while the field is masked; each tap on the toggle view flips it and picks the next icon
     * and transformation method.
     */
    private boolean pswDisplayAsCipher = true;
    private View mPswDisplayFormatSetView;

    EditText passwordView;
    Button resetBtn;
    String password;
    /**
     * The empty default is replaced in onCreate by getStringExtra, which yields null when the
     * extra is missing.
     */
    private String veriCode = "";
    private String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.reset_password_layout);
        setTitleText("密码重置");
        findViewById(R.id.title_back_btn).setOnClickListener(this);

        Intent intent = getIntent();
        veriCode = intent.getStringExtra("VERI_CODE");
        userName = intent.getStringExtra("USER_NAME");

        resetBtn = (Button) findViewById(R.id.confirm_btn);
        resetBtn.setOnClickListener(this);
        resetBtn.setEnabled(true);

        passwordView = (EditText) findViewById(R.id.password);
        mPswDisplayFormatSetView = findViewById(R.id.psw_display_format_view);
        mPswDisplayFormatSetView.setOnClickListener(this);

        super.onCreate(savedInstanceState);

        lp_account = new CpPage("page_youwu_edit_pwd");
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
                break;

            case R.id.psw_display_format_view:
                if (pswDisplayAsCipher) {
                    pswDisplayAsCipher = false;
                    mPswDisplayFormatSetView.setBackgroundResource(R.drawable.ic_psw_show);
                    passwordView.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance());
                } else {
                    pswDisplayAsCipher = true;
                    mPswDisplayFormatSetView.setBackgroundResource(R.drawable.ic_psw_hide);
                    passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the caret, so it is put back after
                // the last character.
                setCursor(passwordView, passwordView.getText().toString().length());
                break;

            case R.id.confirm_btn:

                // Kept in a field because onConnection reads it later, after async is called.
                password = passwordView.getText().toString();
                if (password.equals("")) {
                    ToastUtils.showToast(this, "请输入密码");
                    break;
                }

                // Only a password accepted by PasswordUtils starts the request; otherwise a rule
                // hint is shown and the caret goes to the end for editing.
                if (PasswordUtils.isValidPasswordSyradex(password)) {
                    async(RESET_PASSWORD);
                } else {
                    ToastUtils.showToast(this, getString(R.string.com_password_txt));
                    setCursor(passwordView, password.length());
                }
            default:
                break;
        }
    }

    /**
     * Focuses the field and places the caret at the given offset; callers pass the text length, so
     * the offset stays within the text.
     */
    private void setCursor(EditText editText, int length) {
        editText.requestFocus();
        Spannable spanText = editText.getText();
        Selection.setSelection(spanText, length);
    }

    @Override
    public Object onConnection(int actionTag, Object... params) throws Exception {
        Object value = null;
        if (actionTag == RESET_PASSWORD) {
            // The returned object is passed on to onProcessData with the same tag.
            value = new UserService(this).resetPassword(userName, veriCode, password);
        }
        return value;
    }

    @Override
    public void onProcessData(int actionTag, Object returnObject, Object... params) throws Exception {
        if (actionTag == RESET_PASSWORD) {
            // A null result is ignored here; code 1 means success, and any other code is turned
            // into a message from the code and the server's msg.
            if (returnObject != null) {
                RestResult result = (RestResult) returnObject;
                if (result.code == 1) {
                    ToastUtils.showToast(this, "密码修改已成功，请重新登录");
                    // The session is ended because the old password no longer applies, matching
                    // the toast asking the user to log in again.
                    UserInfoManager.getInstance().logout(this);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showToast(this,
                            NetExceptionTipsUtil.ChangePasswordTips.getErrorTips(result.code,
                                    result.msg));
                }
            }
        }
        // The base class handling runs for every tag after the reset-specific handling.
        super.onProcessData(actionTag, returnObject, params);
    }

    @Override
    public void onException(int actionTag, Exception exception, Object... params) {
        super.onException(actionTag, exception, params);
    }

}
