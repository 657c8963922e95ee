/*
 * Lets a signed-in user change their password and then sends them back to the login screen. Both
 * input fields are checked as the user types, and the confirm button is enabled only when the new
 * password passes the length and format rules. Pressing confirm calls async(EDITPASSWORD);
 * onConnection then sends the request, and onProcessData or onException handles the outcome. The
 * field currentStatus is shared between setActionButtonStatus and the new-password watcher, so
 * typing during a request cannot re-enable the button.
 */
package com.syradex.jalsalia.activitynew;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.util.PasswordUtils;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.widget.LoadingButton;
import com.jalsalia.sdk.exception.UserTokenErrorException;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;

public class ChangePasswordActivity extends BaseDataActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Action code passed to async and matched in onConnection and onProcessData to identify the
     * change-password request.
     */
    private static final int EDITPASSWORD = 1;
    private static final int FAILED = 2;
    /**
     * SUCCESS, DOING and NORMAL, together with the private FAILED, are the states accepted by
     * setActionButtonStatus.
     */
    public static final int SUCCESS = 3;
    public static final int DOING = 1;
    public static final int NORMAL = 0;
    LinearLayout content_layout;
    LoadingButton confirm_btn;
    View psw_display_format_view;
    TextView length_require;
    TextView format_require;
    EditText old_password;
    EditText new_password;
    /**
     * False means both fields show plain text through HideReturnsTransformationMethod, and true
     * means they are masked; the show_password_layout click toggles it.
     */
    boolean pswDisplayAsCipher = false;
    View old_clean;
    View new_clean;
    /**
     * Last state given to setActionButtonStatus; the new-password watcher reads it to leave the
     * button alone while a request is in progress.
     */
    int currentStatus = NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        initView();
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        // Any action other than EDITPASSWORD returns null.
        Object obj = null;
        switch (action) {
            case EDITPASSWORD:
                UserService service = new UserService(this);
                // Both passwords are trimmed, matching the trimmed values checked in
                // passwordFormatIsRight, so leading and trailing spaces are never sent.
                obj = service.changePassword(
                        UserInfoManager.getInstance().getmUserToken().getTokenId(),
                        UserInfoManager.getInstance().getUserID(),
                        old_password.getText().toString().trim(),
                        new_password.getText().toString().trim());
                break;
        }
        return obj;
    }

    @Override
    public void onProcessData(int action, Object data, Object... params) throws Exception {
        switch (action) {
            case EDITPASSWORD:
                RestResult restResult = (RestResult) data;
                // A code of 1 means success; every other code is handled as a failure in the else
                // branch.
                if (restResult.code == 1) {
                    // Hiding the inputs stops further edits once the change has gone through.
                    content_layout.setVisibility(View.GONE);
                    setActionButtonStatus(SUCCESS);
                    showResultTips(true, "密码修改已成功，请重新登录");
                    // The session is cleared at once, and the login screen opens 1000 ms later so
                    // the success tip stays visible for a second before this screen finishes.
                    UserInfoManager.getInstance().logout(this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                            intent.putExtra("login_or_regist_type", 0);
                            startActivity(intent);
                            finish();
                        }
                    }, 1000);
                } else {
                    // FAILED re-enables the button for a retry, and the cursor moves to the end of
                    // the old password, which is the field most likely wrong.
                    setActionButtonStatus(FAILED);
                    setCursor(old_password, old_password.getText().toString().length());
                    // Code 12000 is treated as a wrong old password only when msg is non-null,
                    // because the null check guards the whole condition.
                    if (restResult.msg != null && (restResult.msg.equals("password not match") || restResult.code == 12000)) {
                        showResultTips(false, "原密码不正确");
                    } else {
                        showResultTips(false, "" + restResult.msg);
                    }
                }
                break;
        }
        // The base handler runs after the switch for every action, including ones this switch
        // ignores.
        super.onProcessData(action, data, params);
    }

    @Override
    public void onException(int action, Exception exception, Object... params) {
        // A token error skips both steps, so the button keeps whatever state it had and the base
        // handler never sees that exception.
        if (!(exception instanceof UserTokenErrorException)) {
            setActionButtonStatus(FAILED);
            super.onException(action, exception, params);
        }
    }

    private void initView() {
        initTitle();
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        content_layout.setVisibility(View.VISIBLE);
        confirm_btn = (LoadingButton) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);
        psw_display_format_view = findViewById(R.id.psw_display_format_view);
        findViewById(R.id.show_password_layout).setOnClickListener(this);
        // The screen starts in plain-text mode with the indicator activated, matching the
        // transformation methods set near the end of this method.
        pswDisplayAsCipher = false;
        psw_display_format_view.setActivated(true);

        length_require = (TextView) findViewById(R.id.length_require);
        // Both requirement hints start inactive and only change once the new-password watcher
        // runs.
        length_require.setActivated(false);
        format_require = (TextView) findViewById(R.id.format_require);
        format_require.setActivated(false);

        old_clean = findViewById(R.id.old_clean);
        old_clean.setOnClickListener(this);
        new_clean = findViewById(R.id.new_clean);
        new_clean.setOnClickListener(this);

        old_password = (EditText) findViewById(R.id.old_password);
        old_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the old-password field holds text.
                if (!s.toString().equals("")) {
                    old_clean.setVisibility(View.VISIBLE);
                } else {
                    old_clean.setVisibility(View.GONE);
                }
            }
        });
        new_password = (EditText) findViewById(R.id.new_password);
        new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean lengthRight;
                boolean formatRight;
                String newPass = s.toString();
                if (!newPass.equals("")) {
                    new_clean.setVisibility(View.VISIBLE);
                } else {
                    new_clean.setVisibility(View.GONE);
                }
                // The length rule is 8 to 20 characters inclusive: 7 characters fails, while 8 and
                // 20 pass. Unlike the submit path, this check counts the untrimmed text.
                if (newPass.length() < 8 || newPass.length() > 20) {
                    lengthRight = false;
                    length_require.setActivated(false);
                    length_require.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    lengthRight = true;
                    length_require.setActivated(true);
                    Drawable myImage = getResources().getDrawable(R.drawable.item_check);
                    length_require.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
                }
                // When the format check passes, the hint is activated and shows the check
                // drawable; otherwise the drawable is removed.
                if (!PasswordUtils.isValidPasswordSyradex(newPass)) {
                    formatRight = false;
                    format_require.setActivated(false);
                    format_require.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    formatRight = true;
                    format_require.setActivated(true);
                    Drawable myImage = getResources().getDrawable(R.drawable.item_check);
                    format_require.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
                }
                // While DOING, typing changes only the hints, so the button stays disabled until
                // the request finishes.
                if (currentStatus != DOING) {
                    if (formatRight && lengthRight) {
                        confirm_btn.setEnabled(true);
                    } else {
                        confirm_btn.setEnabled(false);
                    }
                }
            }
        });
        // Plain-text display at start, consistent with pswDisplayAsCipher being false.
        old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        initResultView();
        // NORMAL disables the button, so nothing can be submitted until the watcher finds both
        // rules met.
        setActionButtonStatus(NORMAL);
        // Focus goes to the old-password field first, with the cursor at position 0.
        setCursor(old_password, 0);
    }

    private void initTitle() {
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.textview_title)).setText(getString(R.string.change_psw));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                ChangePasswordActivity.this.finish();
                break;
            case R.id.old_clean:
                old_password.setText("");
                setCursor(old_password, 0);
                break;
            case R.id.new_clean:
                new_password.setText("");
                setCursor(new_password, 0);
                break;
            case R.id.show_password_layout:
                // Each click flips the mode and swaps the transformation on both fields, so the
                // two fields are always shown the same way.
                if (pswDisplayAsCipher) {
                    pswDisplayAsCipher = false;
                    psw_display_format_view.setActivated(true);
                    old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pswDisplayAsCipher = true;
                    psw_display_format_view.setActivated(false);
                    old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.confirm_btn:
                // Submission is checked again on the trimmed text before the button enters DOING
                // and the request starts.
                if (passwordFormatIsRight()) {
                    setActionButtonStatus(DOING);
                    async(EDITPASSWORD);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the old password is non-empty, the new one is non-empty and it passes
     * PasswordUtils.isValidPasswordSyradex. Otherwise it shows a toast, moves the cursor to the
     * offending field and returns false; for example, an empty old password puts the cursor at 0
     * there. The 8–20 length rule is not checked here; it applies only through the button's
     * enabled state.
     */
    private boolean passwordFormatIsRight() {
        String oldPsw = old_password.getText().toString().trim();
        if (oldPsw.equals("")) {
            ToastUtils.showToast(this, "请输入原密码");
            setCursor(old_password, 0);
        } else {
            String newPsw = new_password.getText().toString().trim();
            if (newPsw.equals("")) {
                ToastUtils.showToast(this, "请输入新密码");
                setCursor(new_password, 0);
            } else {
                if (!PasswordUtils.isValidPasswordSyradex(newPsw)) {
                    ToastUtils.showToast(this, getString(R.string.com_password_txt));
                    setCursor(new_password, newPsw.length());
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    private void setActionButtonStatus(int status) {
        // currentStatus is recorded even when the button is not yet bound, so the watcher still
        // sees the latest state.
        currentStatus = status;
        if (confirm_btn != null) {
            switch (status) {
                case NORMAL:
                    confirm_btn.unLoading();
                    confirm_btn.setText(getString(R.string.change));
                    confirm_btn.setEnabled(false);
                    break;
                case DOING:
                    confirm_btn.startLoading();
                    confirm_btn.setEnabled(false);
                    break;
                case FAILED:
                    confirm_btn.unLoading();
                    confirm_btn.setText(getString(R.string.change));
                    confirm_btn.setEnabled(true);
                    break;
                case SUCCESS:
                    confirm_btn.unLoading();
                    confirm_btn.setText(getString(R.string.change_success));
                    confirm_btn.setEnabled(false);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this exact request and result code pair resubmits the change, and it does so with
        // the current field values without running passwordFormatIsRight again.
        if (requestCode == 10024
                && resultCode == 10) {
            setActionButtonStatus(DOING);
            async(EDITPASSWORD);
        }
    }
}
