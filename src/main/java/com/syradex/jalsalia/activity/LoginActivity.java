/*
 * Drives password login and third-party login, then loads the user's profile and either opens a
 * requested screen or returns RESULT_OK to the caller. A password login runs as a chain of async
 * action codes. The login button validates the fields and checks that the account exists
 * (IS_USERNAME_EXSIT), then hands off to the base class's doWork. The overridden next() starts the
 * login request (LOGIN_TYPE), and a success fetches user info (GET_USERINOF). onConnection makes
 * each service call and onProcessData handles its result under the same code; the static userName
 * and pwd carry the validated credentials into the login request.
 */
package com.syradex.jalsalia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activitynew.NewFindPasswordActivity;
import com.syradex.jalsalia.fds.SessionActivity;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.ClickUtils;
import com.syradex.jalsalia.util.PasswordUtils;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.util.share.ShareHelper;
import com.syradex.jalsalia.widget.thirdpartylogin.ThirdPartyLoginPanel;
import com.syradex.jalsalia.widget.thirdpartylogin.ThirdPartyLoginPresenter;
import com.jalsalia.sdk.middleware.model.UserResult;
import com.jalsalia.sdk.middleware.model.UserTokenResult;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.util.MyLog;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.viplog.CpPage;

/**
 *登录界面、验证码输入界面
 */
public class LoginActivity extends SessionActivity implements View.OnClickListener,
        ThirdPartyLoginPresenter.ThirdPartyLoginCallback, View.OnFocusChangeListener {

    public static final int FOUCUS_BRAND_REQUEST_CODE = 102;
    public static final int SCANRECORD_REQUEST_CODE = 103;
    public static final int STORES_OFFER_REQUEST_CODE = 100;
    public static final int STORE_COUPONS_REQUEST_CODE = 101;

    private ImageButton mBackBtn;
    private Button mTitleRightBtn;
    private TextView mTitleText;
    private static final String LOG_TAG = "LoginActivity";
    public static final String USER_NAME = "username";
    private EditText usernameView, passwordView;
    private TextView forgotPswTextView;
    private TextView login_result_tip_tv;
    private Button btnLogin;
    /**
     * On the two divider views, enabled set to false marks a field error, while activated follows
     * input focus.
     */
    private View cleanButton, mPswDisplayFormatSetView, username_diliver, password_diliver;
    /**
     * True while the password is masked; the show/hide toggle flips it together with the toggle
     * view's activated state.
     */
    private boolean pswDisplayAsCipher = true;
    /**
     * Activity class to open after a successful login; when it is null, RESULT_OK goes back to the
     * caller instead.
     */
    private Class toStartClass;
    /**
     * Username supplied by the caller or returned from registration; it takes precedence over the
     * saved username when the field is prefilled.
     */
    private String login_username;
    LinearLayout mDriverLayout;

    /**
     * Action codes passed to async; onConnection and onProcessData branch on the same value, so
     * each must stay distinct within this class.
     */
    private static final int LOGIN_TYPE = 2;
    private static final int GET_WX_APP_STATE = 4;
    private static final int GET_USERINOF = 3;
    private static final int IS_USERNAME_EXSIT = 5;
    
    /**
     * Set from the GET_WX_APP_STATE result: true whenever ShareHelper returned a non-null
     * ActivityInfo.
     */
    private boolean wxAppInstalled = false;
    
    // 第三方登陆控件
    private ThirdPartyLoginPanel thirdPartyLoginPanel;
    private ThirdPartyLoginPresenter thirdPartyLoginPresenter;
    /**
     * Static, so the values outlive a single instance; userNameAndPswIsValid fills them and
     * onConnection reads them for the LOGIN_TYPE request.
     */
    public static String userName = "", pwd = "";
    private TextView wxDisableTipTV;
    /**
     * login() sets this to false and onBack sets it to true, so loginSucceed saves the typed
     * username only for password logins.
     */
    boolean isThirdPartyLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);
        // The screen size in pixels is only logged.
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int GWidth = dm.widthPixels;               // 屏幕宽（像素，如：800px）  
        int GHeight = dm.heightPixels;              // 屏幕高（像素，如：1280px）
        MyLog.info("------------width------", GWidth+"");
        MyLog.info("------------heigth------", GHeight+"");
        
        Intent intent = getIntent();
        //记住登录前的界面
        if(intent!=null && intent.getExtras()!=null){
            // A failed cast of the to_start extra is caught and ignored, which leaves toStartClass
            // null and skips reading the username extra.
            try{
                toStartClass = (Class) intent.getSerializableExtra("to_start");
                login_username = intent.getStringExtra(USER_NAME);
            }catch(Exception e){};
        }
        // Must run after the extras are read, because loadRes prefills the username field from
        // login_username.
        loadRes();

        session_type = "LOGIN";
        
        initVerifyViewer();
        // 添加login的cp的代码
        lp_account = new CpPage("page_youwu_login");
    }

    @Override
    public void onClick(View v) {
    	// Taps that ClickUtils reports as a fast double click are dropped, so one tap cannot start
    	// the login chain twice.
    	if(ClickUtils.isFastDoubleClick()){
    		return;
    	}
        switch (v.getId()) {

        case R.id.title_back_btn:
            finish();
            break;
        case R.id.title_btn_right:
            Intent intent = new Intent(LoginActivity.this, RegActivity.class);// 构造意图对象
            // Request code 1 marks the registration result handled in onActivityResult.
            startActivityForResult(intent, 1);
            break;
        case R.id.psw_display_format_view:
            if (pswDisplayAsCipher) {
                pswDisplayAsCipher = false;
                mPswDisplayFormatSetView.setActivated(true);
                passwordView.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            } else {
                pswDisplayAsCipher = true;
                mPswDisplayFormatSetView.setActivated(false);
                passwordView.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            };
            // Puts the cursor after the last character once the mode changes; for example, an
            // 8-character password leaves it at position 8.
            setCursor(passwordView, passwordView.getText().toString()
                    .length());
            break;
        case R.id.btn_clean:
            usernameView.setText("");
            setCursor(usernameView, 0);
            break;
        // 登陆按钮
        case R.id.login_button:
            // The field checks run first, then validateCode from the base class; only if both pass
            // is the loading indicator shown and the account check started.
            if(userNameAndPswIsValid()){
            	if(validateCode()){
            		showLoading();
            		async(IS_USERNAME_EXSIT, usernameView.getText().toString());
            	}
            }
            break;
            
        case R.id.forgot_psw:
            // 跳转到找回密码页面
        	Intent dealIntent = new Intent(this, NewFindPasswordActivity.class);
			startActivity(dealIntent);
            break;
        }
    }

    @Override
    public Object onConnection(int action, Object... params) throws Exception {
        Object obj = null;
        if (action == LOGIN_TYPE) {
            // Uses the static userName and pwd captured during validation, plus sid and
            // verify_code held by the base class.
            obj = (new UserService(this).oauthLogin(userName, pwd,sid, verify_code));

        }else if(action == GET_WX_APP_STATE){
        	obj = ShareHelper.getWXAppActivityInfo(this);
        }else if(action == GET_USERINOF){
            obj = (new UserService(this).getUserBaseInfo((String)params[0]));
        }else if(action == IS_USERNAME_EXSIT){
            // An absent or empty username returns null directly, without falling back to the base
            // class.
            if (params == null || params[0] == null)
                return null;

            String username = (String) params[0];
            if (Utils.isNull(username)){
                return null;
            }else{
                obj = (new UserService(this).isUserNameValid(username));
            }
        }
        // An action this class does not handle, or a call that returned null, is passed on to the
        // base class.
        if (obj == null)
            obj = super.onConnection(action, params);

        return obj;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onProcessData(int action, Object data, Object... params) {
        // A null result is reported through onException, which hides the loading indicator; the
        // branches below still run with the null data.
        if (data == null) {
            onException(action, null, params);
        }
        if (action == LOGIN_TYPE) {
            RestResult<UserTokenResult> result = (RestResult<UserTokenResult>) data;
            if (result == null) {
                hideLoading();
                showMsg(1, R.string.toast_error_login_fail);
            }else {
                 // Any code other than 1 is a failure: the server message is shown if present,
                 // otherwise the default text, and both dividers are disabled to flag the fields.
                 if (result.code!=1) {
                     // 失败
                     hideLoading();
                        String msg = result.msg;
                        if(msg != null && !msg.equals("")){
                            showLoginTips(false, msg);
                        } else{
                            showLoginTips(false, getString(R.string.toast_error_login_fail));
                        }
                        password_diliver.setEnabled(false);
                        username_diliver.setEnabled(false);
                     // Returning here skips super.onProcessData for a failed login.
                     return;
                 } else {
                     // Code 1 means result.data holds the token, which loginSucceed stores before
                     // requesting user info.
                     loginSucceed(result.data);
                 }
            }
        } else if(action == GET_WX_APP_STATE){
        	if(data==null){
        		wxAppInstalled = false;
        	}else{
        		wxAppInstalled = true;
        		ActivityInfo o = (ActivityInfo)data;
        	}
        } else if(action == GET_USERINOF){
            hideLoading();
            UserResult result =  (UserResult) data;
            if(null == result){
                showLoginTips(false, getString(R.string.toast_error_login_fail));
            } else {
                showLoginTips(true, "登录成功");
                // Stores the profile and marks the user as logged in, in both UserInfoManager and
                // AppContent, before leaving the screen.
                UserInfoManager.getInstance().setmUserInfo(result);
                UserInfoManager.getInstance().setLogin(true);
                AppContent.getInstance().isLogInflag(true);

                // With a target class the next screen opens; otherwise the caller receives
                // RESULT_OK. Either way, this activity then finishes.
                if (toStartClass != null) {
                    Intent intent = new Intent(this, toStartClass);
                    startActivity(intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        } else if(action == IS_USERNAME_EXSIT){
            if(data != null){
                RestResult<String> restResult = (RestResult<String>) data;
                if(restResult.code == 1){
                    String result = restResult.data;
                    // Only the exact string "false" stops the login; any other data, including
                    // null, continues through doWork.
                    if ("false".equals(result)){//false表示账号不存在
                        ToastUtils.showToast(this,"此账号不存在");
                        hideLoading();
                    }else{//账号存在，继续登录
                        doWork();
                    }
                } else {
                    // A code other than 1 shows the server's message and hides the loading
                    // indicator.
                    ToastUtils.showToast(this, restResult.msg);
                    hideLoading();
                }
            }
        }
        super.onProcessData(action, data, params);
    }

    private void loginError(Object object) {
        ToastUtils.showToast(this, "登录失败,请稍后重试");
    }

    /**
     * 第一次加载资源
     */
    private void loadRes() {
        loadTitleRes();
        
        mPswDisplayFormatSetView = findViewById(R.id.psw_display_format_view);
        mPswDisplayFormatSetView.setOnClickListener(this);
        
        btnLogin = (Button) findViewById(R.id.login_button);
        btnLogin.setOnClickListener(this);
        // Starts disabled until setViewBySessionInfoNull is called with false; both text watchers
        // trigger checkSessionInfoNull after every edit.
        btnLogin.setEnabled(false);

        cleanButton = findViewById(R.id.btn_clean);
        cleanButton.setOnClickListener(this);

        usernameView = (EditText) findViewById(R.id.username);
        username_diliver = findViewById(R.id.view_bg_username);
        username_diliver.setActivated(false);
        usernameView.addTextChangedListener(new TextWatcher() {//输入框监听用戶名
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Typing re-enables the divider, which clears the error state left by a failed
                // validation or login.
                username_diliver.setEnabled(true);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(android.text.Editable s) {
                // The clear button is visible only while the username field has text.
                if (false == s.toString().equals("")) {
                    cleanButton.setVisibility(View.VISIBLE);
                } else {
                    cleanButton.setVisibility(View.GONE);
                }
                checkSessionInfoNull();
            }
        });
        usernameView.setOnFocusChangeListener(this);

        passwordView = (EditText) findViewById(R.id.password);
        password_diliver = findViewById(R.id.view_bg_password);
        password_diliver.setActivated(false);
        
        passwordView.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            	password_diliver.setEnabled(true);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(android.text.Editable s) {
                checkSessionInfoNull();
            }
        });
        passwordView.setOnFocusChangeListener(this);

        login_result_tip_tv = (TextView) findViewById(R.id.result_tip_tv);
        login_result_tip_tv.setActivated(false);
        
        forgotPswTextView = (TextView) findViewById(R.id.forgot_psw);
        forgotPswTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgotPswTextView.setOnClickListener(this);
        
        // Prefill order: the username passed by the caller, then the saved username, otherwise
        // focus on the empty username field. Once a name is filled in, focus moves to the
        // password.
        if(!TextUtils.isEmpty(login_username)){
            usernameView.setText(login_username);
            setCursor(passwordView, 0);
        }else{
            String old_username = PerfersUtils.getUserName();
            if(!TextUtils.isEmpty(old_username)) {
                usernameView.setText(old_username);
                setCursor(passwordView, 0);
            }else{
                setCursor(usernameView, 0);
            }
        }
        // 第三方登录控件
        thirdPartyLoginPanel = (ThirdPartyLoginPanel) findViewById(R.id.other_login_panel);
        // Registers this activity as the panel's callback, so third-party results arrive in
        // onBack.
        thirdPartyLoginPresenter = thirdPartyLoginPanel.getThirdPartyLoginPresenter();
        thirdPartyLoginPresenter.setThirdpartyLoginListener(this);

    }
    /**
     * 标题栏资源加载
     */
    private void loadTitleRes() {
        // 返回按钮专题资源
        mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
        mBackBtn.setImageResource(R.drawable.close);
        mBackBtn.setOnClickListener(this);
        // title_text专题资源
        mTitleText = (TextView) findViewById(R.id.textview_title);
        mTitleText.setText(R.string.login_in_title);

        // 右边按钮专题资源
        mTitleRightBtn = (Button) findViewById(R.id.title_btn_right);
        mTitleRightBtn.setVisibility(View.VISIBLE);
        mTitleRightBtn.setText("注册");
        mTitleRightBtn.setOnClickListener(this);
    }

    /**
     * Writes ip under SERVER_IP in the private SAVE_DATA preferences; a null ip writes nothing,
     * and commit writes synchronously.
     */
    public static void save_ip(Context context, String ip) {
        if (ip != null) {
            SharedPreferences.Editor sharedataEd = context.getSharedPreferences("SAVE_DATA", MODE_PRIVATE).edit();
            sharedataEd.putString("SERVER_IP", ip);
            sharedataEd.commit();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the registration screen. With a returned username, it is filled in and
        // focus moves to the password; RESULT_OK with no extras closes this screen as well.
        if (requestCode == 1) {
            // 注册的返回,打开登录界面
            if (resultCode == RESULT_OK) {
                if(data != null && data.getExtras() != null){
                    login_username = data.getStringExtra(USER_NAME);
                    if(login_username != null){
                        usernameView.setText(login_username);
                        setCursor(passwordView, 0);
                    }
                }else{
                    finish();
                }
            }
        }
        else {
            // Any other request code opens toStartClass if it is set and then finishes; exceptions
            // thrown while starting it are ignored.
            try {
                if (toStartClass != null) {
                    Intent intent = new Intent(this, toStartClass);
                    startActivity(intent);
                }
                finish();
            } catch (Exception e) {
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void login() {
        isThirdPartyLogin = false;
        async(LOGIN_TYPE);
    }

    private void loginSucceed(UserTokenResult resp) {
        // The username is read from the input field. It is not stored when the caller is the
        // third-party callback.
        String username = usernameView.getText().toString().trim();
        // 登陆成功后，记录用户名
        if (!isThirdPartyLogin) {
            PerfersUtils.setUserName(username);
        }
        // 保存token secret
        SdkConfig.self().setTokenSecret(resp.getTokenSecret());
        
        // Requests the profile with the token id; its GET_USERINOF result completes the login and
        // finishes the screen.
        async(GET_USERINOF, resp.getTokenId());
        UserInfoManager.getInstance().setUserToken(resp);
    }

    @Override
    protected void next() {

        // Overrides the base-class hook so that it starts the password login request.
        login();
    }

    /**
     * Focuses the field and moves the cursor to len, which must lie between 0 and the text length;
     * 0 puts it before the first character.
     */
    private void setCursor(EditText editText, int len) {
        editText.requestFocus();// 获取输入框焦点
        Spannable spanText = editText.getText();// 获取EditText的文字
        int seat = len;// 要光标要放在第几个文字后面就在这里输入几

        Selection.setSelection(spanText, seat);// 将光标移动都seat位置
    }

    @Override
    protected boolean validateForm() {
        // Always reports the form as valid; the field checks happen in userNameAndPswIsValid
        // instead.
        return true;
    }

    /**
     * Stores the trimmed username and the untrimmed password in the static fields and returns
     * false at the first failing check. Before returning, it shows a toast, moves the cursor and,
     * for a format error, disables the matching divider. The username must be an email or a phone
     * number according to StringHelper, and the password must pass
     * PasswordUtils.isValidPasswordSyradex.
     */
    private boolean userNameAndPswIsValid() {
        userName = usernameView.getText().toString().trim();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(this, "请输入手机号/邮箱");
            setCursor(usernameView, 0);
            return false;
        } else if (StringHelper.isEmail(userName)
                || StringHelper.isPhone(userName)) {

        } else {
            ToastUtils.showToast(this, getString(R.string.user_name_error));
            // Puts the cursor at the end of the rejected name, for example after 5 characters for
            // "abc12".
            setCursor(usernameView, userName.length());
            username_diliver.setEnabled(false);
            return false;
        }

        pwd = passwordView.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(this, "请输入密码");
            setCursor(passwordView, 0);
            return false;
        } else if (!PasswordUtils.isValidPasswordSyradex(pwd)) {
            ToastUtils.showToast(this, "请输入8-20位数字和字母组合的密码");
            setCursor(passwordView, pwd.length());
            password_diliver.setEnabled(false);
            return false;
        }

        return true;
    }

    @Override
    public void onException(int action, Exception exception, Object... params) {
        // 当第三方取消的时候，取隐藏动画
        hideLoading();
        super.onException(action, exception, params);
    }
    @Override
    public void onBackPressed() {
        hideLoading();
        super.onBackPressed();
    }
    // 第三方登陆的回调
    @Override
    public void onBack(int type, UserTokenResult user, Exception exception) {
        // Set before loginSucceed so that whatever is in the username field is not saved for this
        // path.
        isThirdPartyLogin = true;
        hideLoading();
        if (user == null) {
            // A null token from the third-party provider shows a generic failure toast.
            loginError(null);
        } else {
        	loginSucceed(user);
        }

    }

    @Override
    protected void setViewBySessionInfoNull(boolean someNull) {

        // The login button is enabled exactly when no required field is empty.
        btnLogin.setEnabled(!someNull);
    }

    @Override
    protected boolean otherInfoHasNull() {

        // Both fields are trimmed here, so a password made only of spaces counts as empty, even
        // though validation does not trim the password.
        return (TextUtils.isEmpty(usernameView.getText().toString().trim()) || TextUtils
                .isEmpty(passwordView.getText().toString().trim()));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.username:
            // Focus drives the activated state while enabled marks errors, so the two states on
            // each divider change independently.
            username_diliver.setActivated(hasFocus);
            break;
        case R.id.password:
            password_diliver.setActivated(hasFocus);
            break;
        }

    }
    private void showLoginTips(boolean isSuccess, String msg){
        if(login_result_tip_tv != null){
            // Activated marks a failure tip; the null check covers calls made before loadRes has
            // run.
            login_result_tip_tv.setActivated(!isSuccess);
            login_result_tip_tv.setText(msg);
        }
    }
}
