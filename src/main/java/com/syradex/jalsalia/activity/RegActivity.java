/*
 * Registers a new account from a phone number, an SMS verification code and a password. Tapping
 * the send button checks the number's format and requests IS_USERNAME_EXSIT. A free number leads
 * to SEND_SMS_VERIFY_CODE, and on success a 60-second countdown blocks resending. The next button
 * validates the fields and requests REGIST; success stores the token and requests GET_USERINOF,
 * which marks the user logged in and closes the screen. onConnection builds each request by id and
 * onProcessData handles the result under the same id, while doSendingVeriCode, isTicking and
 * curSendButtonState coordinate the send button between them.
 */
package com.syradex.jalsalia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.receiver.SMSBroadcastReceiver;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.util.PasswordUtils;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.StringHelper;
import com.syradex.jalsalia.util.ToastUtils;
import com.syradex.jalsalia.utils.Utils;
import com.syradex.jalsalia.util.VerificationCodeUtil;
import com.jalsalia.sdk.middleware.model.UserResult;
import com.jalsalia.sdk.middleware.model.UserTokenResult;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.viplog.CpPage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegActivity extends BaseActivity implements View.OnClickListener
{
	private static final String LOG_TAG = "RegActivity";	

	// 底部布局
	private EditText mUserNameEditText;
	private EditText mPasswordEditText;

	/**
	 * Submit button; its click runs field validation and then the REGIST request.
	 */
	Button next_button;
	private View mPswDisplayFormatButton;
	
	// title 布局
	private ImageButton mBackBtn;
	private TextView mTitleText;

	// 数字验证部分
	private Button mSendVeriCodeButton;
	private EditText mEnterVeriCodeEditTV;
	/**
	 * Created on the first countdown, reused by later ones, and cancelled in onDestroy.
	 */
	private CountDownTimer mCountTimer;
	
	//点击发送验证码之后 的选择对话框
    AlertDialog mChooseDialog;
	
	private int gender = 1;
	/**
	 * Request ids passed to async and switched on in both onConnection and onProcessData; each id
	 * must stay distinct.
	 */
	private static final int IS_USERNAME_EXSIT = 0;
	private static final int REGIST = 1;
    private static final int SEND_SMS_VERIFY_CODE = 2;
	private static final int GET_USERINOF = 3;
	/**
	 * True while the password is masked; flipped on every tap of the display toggle.
	 */
	private boolean pswDisplayAsCipher = true;
	private String login_type = "email";
	/**
	 * Both the input length cap and the length at which the text watcher enables the send button.
	 */
	public static final int PHONE_NUMBER_MAX_LENGTH = 11;

	/**
	 * Registered in onCreate and unregistered in onDestroy; it writes received SMS text into the
	 * code field.
	 */
	SMSBroadcastReceiver mSMSBroadcastReceiver;
	
	private static final int STATE_DISABLE = 0;
	private static final int STATE_ENABLE_SEND_VERIFY_CODE = 1;
	private static final int STATE_SEDDING_VERIFY_CODE = 2;
	/**
	 * Starts at -1, which matches no state, so the first setSendVeriCodeButtonState call always
	 * applies its styling.
	 */
	private int curSendButtonState = -1;//默认状态
	
	/**
	 * Read from the "to_start" extra; when set, every finish, including back, registration success
	 * and "go to login", first starts this class.
	 */
	private Class toStartClass;
	
	/**
	 * Set when the send button is tapped and cleared on an invalid number, an already-registered
	 * number, any SMS result or any request exception, so only one check-then-send chain runs at a
	 * time.
	 */
	boolean doSendingVeriCode = false; // 防止多次点击发送按钮
	
	public static final int REGIST_FROM_MINE_FRAGMENT = 0;
	public static final int REGIST_FROM_LOGIN = 1;
	/**
	 * Decides how the "go to login" choice in the already-registered dialog leaves this screen.
	 */
	private int registFrom  = REGIST_FROM_LOGIN;
	
	/**
	 * True while the countdown runs; the phone text watcher leaves the button alone then, so
	 * editing the number cannot re-enable sending early.
	 */
	private boolean isTicking = false;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{	    
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_layout);
		// 从xml里加载控件对象并初始化
		loadRes();
		// Missing or mistyped extras fall into the empty catch, leaving toStartClass null and
		// registFrom at REGIST_FROM_LOGIN.
		try{
			toStartClass = (Class) getIntent().getSerializableExtra("to_start");
			registFrom = getIntent().getIntExtra("from", REGIST_FROM_LOGIN);
		}catch(Exception e){}
		
		// 注册短信监听器
		registReceiver();
		
		// Page-tracking object for the verification step; it is replaced once a code has been
		// sent.
		lp_account = new CpPage("page_youwu_phone_verify");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// title
		case R.id.title_back_btn:
			finish();
			break;
		// 密码显示切换键
		case R.id.psw_display_format_view:
			if (pswDisplayAsCipher)
			{
				pswDisplayAsCipher = false;
				mPswDisplayFormatButton.setActivated(false);
				mPswDisplayFormatButton.setBackgroundResource(R.drawable.ic_psw_show);
				mPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			else
			{
				pswDisplayAsCipher = true;
				mPswDisplayFormatButton.setActivated(true);
				mPswDisplayFormatButton.setBackgroundResource(R.drawable.ic_psw_hide);
				mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// Switching the transformation method can move the cursor, so it is put back at the
			// end of the password.
			setCursor(mPasswordEditText, mPasswordEditText.getText().toString().length());
			break;
		
		case R.id.send_verification_code_button :
			// A tap while a check or send is already in flight is ignored.
			if(!doSendingVeriCode){
				doSendingVeriCode = true;
				String phoneNumber = mUserNameEditText.getText().toString().trim();
				if (!StringHelper.isPhone(phoneNumber))
				{
					ToastUtils.showToast(this, "这不是有效的手机号码");
					setCursor(mUserNameEditText, phoneNumber.length());
					doSendingVeriCode =false;
					break;
				}
				// Only checks whether the number is registered; the SMS is requested from
				// onProcessData when the answer is not "true".
				async(IS_USERNAME_EXSIT, phoneNumber);
			}
			break;
			
		case R.id.next_button :
			// Validation shows its own toast on failure; the loading shown here is hidden in the
			// REGIST or GET_USERINOF handler.
			if(paramsValueIsValid()) {
				showLoading();
				async(REGIST);
			}
			break;		
			
		case R.id.service_link:{
			Intent server = new Intent(this, WebContainActivy.class);
			server.putExtra("url", "http://m.store.example/8e6a");
			startActivity(server);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void finish(){
		// Starting the next screen before super.finish lets callers chain a destination through
		// the "to_start" extra.
		if(toStartClass != null){
			Intent intent = new Intent(this, toStartClass);
			startActivity(intent);
		}
		super.finish();
	}
	private void loadRes()
	{
		loadTitleRes();
		
		mSendVeriCodeButton = (Button) findViewById(R.id.send_verification_code_button);
		mSendVeriCodeButton.setOnClickListener(this);
		mSendVeriCodeButton.setVisibility(View.VISIBLE);
		
		next_button = (Button) findViewById(R.id.next_button);
		next_button.setOnClickListener(this);
		next_button.setEnabled(true);
				
		mUserNameEditText = (EditText) findViewById(R.id.username);
		mUserNameEditText.setHint(R.string.tv_phone_number_hint_text);
        mUserNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PHONE_NUMBER_MAX_LENGTH)});
        mUserNameEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first.
        Drawable img_off = getResources().getDrawable(R.drawable.ic_phone);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        mUserNameEditText.setCompoundDrawables(img_off, null, null, null);
        
        mPasswordEditText = (EditText) findViewById(R.id.password);
        
        // 手机号框的内容监听器，控制发送验证码按钮的状态
        mUserNameEditText.addTextChangedListener(new TextWatcher()
        {
            String temp;
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                temp = s.toString();
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // For example, typing the 11th digit enables sending and deleting one disables it
                // again, but neither happens while the countdown is running.
                if (s.length() >= PHONE_NUMBER_MAX_LENGTH&& !isTicking)
                {// 当输入的手机号达到最大长度
                    temp = s.toString();
                    setSendVeriCodeButtonState(STATE_ENABLE_SEND_VERIFY_CODE);
                }
                else if (!isTicking)
                {

                    setSendVeriCodeButtonState(STATE_DISABLE);
                }
            }
        });
        // The field starts empty, so sending starts disabled.
        setSendVeriCodeButtonState(STATE_DISABLE);
        
		// 密码显示按钮
		mPswDisplayFormatButton = findViewById(R.id.psw_display_format_view);
		mPswDisplayFormatButton.setOnClickListener(this);
		
		mEnterVeriCodeEditTV= (EditText)findViewById(R.id.verification_code);
		int color = Color.parseColor("#fea129");
		TextView serviceLinkTV =(TextView) findViewById(R.id.service_link);
		// Turns characters 0 to 4 of the four-character text into an orange link; the click itself
		// is handled in onClick.
		serviceLinkTV.setText(StringHelper.LinkString("服务条款",0,4, "http://m.store.example/8e6a", color));
		serviceLinkTV.setOnClickListener(this);
	}
	
	private void loadTitleRes()
	{
		mBackBtn = (ImageButton) findViewById(R.id.title_back_btn);
		mBackBtn.setOnClickListener(this);
		mTitleText = (TextView) findViewById(R.id.textview_title);
		mTitleText.setText(R.string.regist_title);
		
		Button btn_right = (Button) findViewById(R.id.title_btn_right);
		btn_right.setVisibility(View.INVISIBLE);
	}

	/**
	 * Checks in order that the phone is non-empty, the code is non-empty and the password passes
	 * PasswordUtils. The first failure shows a toast and focuses that field, and true is returned
	 * only if all pass. The phone format is not rechecked here.
	 */
	private boolean paramsValueIsValid()
	{
		// 校验用户名
		String usernameString = mUserNameEditText.getText().toString().trim();
		if (usernameString.equals(""))
		{
			ToastUtils.showToast(this, "请输入手机号");
			setCursor(mUserNameEditText, 0);
		}
		else 
		{
			String veriCodeString = mEnterVeriCodeEditTV.getText().toString();
			if (Utils.isNull(veriCodeString))
			{
				ToastUtils.showToast(this, "请输入验证码");
				setCursor(mEnterVeriCodeEditTV, 0);
			}
			else 
			{
				// 校验密码
				String passwordString = mPasswordEditText.getText().toString();
				// The password is checked untrimmed here, with mode 0, and evaluated again for the
				// style check below.
				if (PasswordUtils.getPasswordWhetherValid(passwordString, 0) == PasswordUtils.PASSWORD_IS_NULL)
				{
					ToastUtils.showToast(this, "请输入密码");
					setCursor(mPasswordEditText, 0);
				}
				else if (PasswordUtils.getPasswordWhetherValid(passwordString, 0) == PasswordUtils.PASSWORD_IS_STYLE_INVALID)
				{
					ToastUtils.showToast(this, "密码必须由8-20位数字、字母或符号组成");
					setCursor(mPasswordEditText, passwordString.length());
				}
				else 
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Saves the trimmed phone number as the stored username and the token secret in the SDK
	 * config, then requests the user's base info with the token id. The loading indicator stays up
	 * until that info arrives.
	 */
	private void registSucceed(UserTokenResult resp)
	{
		String username = mUserNameEditText.getText().toString().trim();
		PerfersUtils.setUserName(username);
		SdkConfig.self().setTokenSecret(resp.getTokenSecret());
		async(GET_USERINOF, resp.getTokenId());
		UserInfoManager.getInstance().setUserToken(resp);
		setResult(RESULT_OK);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	 @Override
	    protected void onDestroy()
	    {
	        // The timer exists only if a code was sent at least once.
	        if (mCountTimer != null)
	        {
	            mCountTimer.cancel();
	        }
	        unRegistReceiver();
	        super.onDestroy();
	    }
	
	/**
	 * 校验邮件地址是否合法
	 */
	public static boolean checkEmail(String email)
	{
		String rn = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
		Pattern pattern = Pattern.compile(rn);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
	
	/**
	 * 编辑框移动光标
	 * 
	 * @param editText
	 *            光标移动位置所在的编辑框
	 * @param index
	 *            要移动的位置
	 */
	private void setCursor(EditText editText, int index)
	{
		// Focus comes first so the selection shows in the field; index must be between 0 and the
		// text length.
		editText.requestFocus();
		Spannable spanText = editText.getText();
		Selection.setSelection(spanText, index);
	}
	
	/**
	 * The timer is built with the countTime of the first call only; later calls restart that same
	 * timer, so a different duration would be ignored.
	 */
	private void startCountDown(long countTime){
        setSendVeriCodeButtonState(STATE_SEDDING_VERIFY_CODE);
        if (mCountTimer == null)
        {
            mCountTimer = new CountDownTimer(countTime, 1000)
            {
                
                @Override
                public void onTick(long time)
                {
                    // Integer division floors the remaining time, so 59,999 ms shows as "59秒".
                    mSendVeriCodeButton.setText(time / 1000 +"秒");
                }
                
                @Override
                public void onFinish()
                {
                    // When the time is up, sending is re-enabled only if the field still holds a
                    // number accepted by Utils.isPhoneNumber.
                    isTicking = false;
                    if (mUserNameEditText != null
                            && Utils.isPhoneNumber(mUserNameEditText.getText().toString().trim()))
                    {
                        setSendVeriCodeButtonState(STATE_ENABLE_SEND_VERIFY_CODE);
                    }
                    else
                    {
                        setSendVeriCodeButtonState(STATE_DISABLE);
                    }
                }
            };
        }
        mCountTimer.start();
        // Set after start so the text watcher stops changing the button during the countdown.
        isTicking = true;
    }
	
    private void setSendVeriCodeButtonState(int state)
	{
        // Repeated calls with the current state do nothing, so text-watcher events don't restyle
        // the button on every keystroke.
        if (state != curSendButtonState)
        {
            curSendButtonState = state;
            switch (state)
            {
                case STATE_DISABLE:
                    mSendVeriCodeButton.setEnabled(false);
                    mSendVeriCodeButton.setText("发送验证码");
                    mSendVeriCodeButton.setTextSize(12);
                    mSendVeriCodeButton.setTextColor(Color.parseColor("#ffcd5a"));
                    break;
                case STATE_ENABLE_SEND_VERIFY_CODE:
                    mSendVeriCodeButton.setEnabled(true);
                    mSendVeriCodeButton.setText("发送验证码");
                    mSendVeriCodeButton.setTextSize(12);
                    mSendVeriCodeButton.setTextColor(Color.WHITE);
                    break;
                case STATE_SEDDING_VERIFY_CODE:
                    mSendVeriCodeButton.setEnabled(false);
                    // Placeholder until the first tick replaces it; it matches the 60 * 1000 ms
                    // passed to startCountDown.
                    mSendVeriCodeButton.setText("60秒");
                    mSendVeriCodeButton.setTextSize(13);
                    mSendVeriCodeButton.setTextColor(Color.parseColor("#727272"));
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * 注册短信监听器
     */
    private void registReceiver()
    {
        mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Registered at the highest priority for the SMS_RECEIVED broadcast.
        intentFilter.setPriority(Integer.MAX_VALUE);// 设置最高优先级
        registerReceiver(mSMSBroadcastReceiver, intentFilter);
        
        // This filter text is handed to the receiver together with the listener.
        String[] filters =
        { "优物APP注册验证码" };
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener()
        {
            
            @Override
            public void onReceived(String from, String message)
            {
                if (mEnterVeriCodeEditTV != null)
                {
                    // The whole message string the listener receives becomes the verification code
                    // field's text.
                    mEnterVeriCodeEditTV.setText(message);
                }
            }
        }, filters);
    }
    
    private void unRegistReceiver() {
        // Runs once, from onDestroy, pairing the registration made in onCreate.
        unregisterReceiver(mSMSBroadcastReceiver);
        mSMSBroadcastReceiver = null;
    }
    
    /**
     * Logs and returns whether the trimmed field passes StringHelper.isPhone, evaluating the check
     * twice; false if the field is null.
     */
    private boolean userNameETContentIsValid() {
        boolean usernameValid = false;
        if (mUserNameEditText != null) {
            Log.i(LOG_TAG, "username is valid :" + StringHelper.isPhone(mUserNameEditText.getText().toString().trim()));
            usernameValid = StringHelper.isPhone(mUserNameEditText.getText().toString().trim());
        }
        return usernameValid;
    }
    
    private boolean verificationCodeIsValid() {
        boolean veriCodeValid = false;
        if (mEnterVeriCodeEditTV != null) {
            Log.i(LOG_TAG, "VeriCodeEditTV is valid :" + VerificationCodeUtil.isValid("优物APP注册验证码", mEnterVeriCodeEditTV.getText().toString().trim()));
            veriCodeValid = VerificationCodeUtil.isValid("优物APP注册验证码", mEnterVeriCodeEditTV.getText().toString().trim());
        }
        return veriCodeValid;
    }
    
    /**
     * Unlike paramsValueIsValid, this trims the password before checking; a null field counts as
     * invalid.
     */
    private boolean passwordIsValid() {
        boolean passwordValid = true;
        if (mPasswordEditText != null) {
            Log.i(LOG_TAG, "password is valid :" + (PasswordUtils.getPasswordWhetherValid(mPasswordEditText.getText().toString().trim(), 0) == PasswordUtils.PASSWORD_IS_VALID));
            passwordValid = PasswordUtils.getPasswordWhetherValid(mPasswordEditText.getText().toString().trim(), 0) == PasswordUtils.PASSWORD_IS_VALID;
        } else {
            passwordValid = false;
        }
        return passwordValid;
    }
    
    @Override
    public Object onConnection(int id, Object... params) throws Exception {
        Object object = null;
        switch (id) {
        case IS_USERNAME_EXSIT:
            // A blank username returns null, which onProcessData skips because it only acts on
            // non-null data.
            if (params != null && params[0] != null) {
                String username = (String) params[0];
                if (Utils.isNull(username)) {
                    return null;
                }
                UserService userService = new UserService(this);
                object = userService.isUserNameValid(username);
            }
            break;
        
        case REGIST:
            UserService registService = new UserService(this);
            // Reads all three fields when the request runs; the password is trimmed here though
            // validation checked it untrimmed.
            object = registService.oauthRegister(mUserNameEditText.getText().toString().trim(), mPasswordEditText.getText().toString().trim(), 0,
                    mEnterVeriCodeEditTV.getText().toString().trim());
            break;
            
        case SEND_SMS_VERIFY_CODE:
            UserService userService = new UserService(this);
            // params[0] is the phone number forwarded from the IS_USERNAME_EXSIT result.
            object = userService.createSMSVeriCode((String) params[0], "syradex_register");
            break;

            
        case GET_USERINOF:
        	UserService user = new UserService(this);
        	// params[0] is the token id passed by registSucceed.
        	object = user.getUserBaseInfo((String)params[0]);
        	break;
        default:
            break;
        }
        return object;
    }
    
    /**
     * Built once and reused. "Go to login" either returns the number as the "username" extra with
     * RESULT_OK when opened from login, or starts LoginActivity with it; both paths then finish.
     * The other button refocuses the phone field at its end.
     */
    private void showChooseDialog(){
        if(mChooseDialog == null){
            mChooseDialog = DialogUtil.getCustomeAlertDialog(this, "该号码已注册唯品会帐号\n你可以用唯品会帐号直接登录\n或换手机号码注册", "去登录", "换手机号注册", new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                   if(registFrom == REGIST_FROM_LOGIN){                	   
                	   setResult(RESULT_OK,getIntent().putExtra("username",  mUserNameEditText.getText().toString()));
                   }else{
                	   Intent intent = new Intent(RegActivity.this, LoginActivity.class);
                	   intent.putExtra("username", mUserNameEditText.getText().toString());
                	   RegActivity.this.startActivity(intent);
                   }
                   finish();
                }
            }, new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    setCursor(mUserNameEditText, mUserNameEditText.getText().length());
                }
            });
        }
        
        // Avoids showing the same dialog twice on repeated taps.
        if(!mChooseDialog.isShowing()){
            mChooseDialog.show();
        }
    }
    
    @Override
    public void onProcessData(int id, Object data, Object... params) throws Exception {
        switch (id) {
        case REGIST:
        	
        	// Hidden here for every outcome; on success the info request runs without the
        	// indicator until GET_USERINOF hides it again.
        	hideLoading();
            
            if (data != null) {
                RestResult<UserTokenResult> result = (RestResult<UserTokenResult>) data;
                // Code 1 means success; a null payload does nothing more, while other codes show
                // the server message.
                if (result.code == 1) {
                    UserTokenResult resp = result.data;
                    if (resp != null)
                    	registSucceed(resp);
                } else {
                    ToastUtils.showToast(this, result.msg);
                }
            }
            break;
            
        case IS_USERNAME_EXSIT:
            if (data != null) {
                RestResult<String> result = (RestResult<String>) data;
                if (result.code == 1) {
                    String resp = result.data;
                    // A "true" payload means the number is already registered; anything else sends
                    // the SMS to the same number, keeping the send guard set until that result.
                    if ("true".equals(resp))
                    {//用户名已经存在
                        doSendingVeriCode =false;
                        showChooseDialog();
                    }
                    else
                    {
                        async(SEND_SMS_VERIFY_CODE, params[0]);
                    }
                }
                else
                {
                    doSendingVeriCode =false;
                    ToastUtils.showToast(this, result.msg);
                }
            }
            break;
            
        case SEND_SMS_VERIFY_CODE:
            // Cleared before checking the result so the button can be tapped again whether or not
            // the SMS was sent.
            doSendingVeriCode =false;
            if (data != null) {
                RestResult<String> result = (RestResult<String>) data;
                if (result.code == 1) {
                    String username = mUserNameEditText.getText().toString().trim();
                    mEnterVeriCodeEditTV.setHint("填写验证码,已发送至 " + username);
                    setCursor(mEnterVeriCodeEditTV, 0);
                    startCountDown(60 * 1000);
                    lp_account = new CpPage("page_youwu_register");
                    CpPage.enter(lp_account);    
                } else {
                    // Stops a countdown only if one is running, then clears the flag so the text
                    // watcher controls the button again.
                    if(mCountTimer!=null && isTicking){
                        mCountTimer.cancel();
                    }
                    isTicking = false;
                    ToastUtils.showToast(this, result.msg);
                }
            }
            break;
            
       case GET_USERINOF:
    	   // Null data leaves the user on this screen without the logged-in flags set.
    	   hideLoading();
            if (data != null) {
                UserResult result = (UserResult) data;
                ToastUtils.showToast(this, "注册成功");
                UserInfoManager.getInstance().setmUserInfo(result);
                UserInfoManager.getInstance().setLogin(true);
                AppContent.getInstance().isLogInflag(true);
                finish();
            }
            break;
        default:
            break;
        }
        // Every id, handled or not, is also passed to the base class.
        super.onProcessData(id, data, params);
    }
    
    @Override
    public void onException(int id, Exception e, Object... params) {
        // Any failed request releases the send guard so the user can retry.
        doSendingVeriCode =false;
        super.onException(id, e, params);
    }

}
