/*
 * Lets the user choose a password and sends the registration, using the mobile, verify token and
 * verify code received through addData. The password is checked live against length and format
 * rules, and the next button is enabled only when both pass. A successful registration returns a
 * user entity that the base class logs in with before it refreshes the profile. Whether that
 * refresh succeeds or fails, the screen switches to its success state and, under LoginActivity,
 * finishes one second later. currentStatus mirrors the button state so that typing cannot
 * re-enable the button during a request.
 */
package com.syradex.jalsalia.session.ui.fragment;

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
import com.syradex.jalsalia.session.model.entity.BaseUserInfo;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.session.utils.PasswordUtils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.session.model.entity.UserEntity;

public class SetPasswordFragment extends SessionFragment implements
		View.OnClickListener {
	private EditText passwordView;
    private TextView length_require;
    private TextView format_require;
    private LinearLayout content_view;
    View psw_btn_clean;
    View password_diliver;
    private View mPswDisplayFormatButton;
    /**
     * True while the password is masked; toggled by the display-format button.
     */
    private boolean pswDisplayAsCipher = true;
    
    private String mobile;
    String veriCodeToken;
    private String verifyCode;

	/**
	 * On success the returned UserEntity starts the base login chain. On failure the button goes
	 * to FAILED and the login flag is cleared.
	 */
	protected VipAPICallback getUserTokenCallback = new VipAPICallback() {

		@Override
		public void onSuccess(Object data) {
			super.onSuccess(data);
			doGetUserTokenSuccess((UserEntity)data);
		}

		@Override
		public void onFailed(VipAPIStatus status) {
			super.onFailed(status);
			setNextButtonStatus(FAILED);
			doGetUserTokenFailed(status);
		}
	};
    
    @Override
    protected int provideLayoutResId() {
        return R.layout.set_password_layout;
    }
    
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // initListener and initData use these views without null checks, so set_password_layout
        // must contain every one of these ids.
        content_view = (LinearLayout)rootView.findViewById(R.id.content_view);
        psw_btn_clean = rootView.findViewById(R.id.psw_btn_clean);
		passwordView = (EditText) rootView.findViewById(R.id.password);
        password_diliver = rootView.findViewById(R.id.password_diliver);
        mPswDisplayFormatButton = rootView.findViewById(R.id.psw_display_format_view);
        length_require = (TextView)rootView.findViewById(R.id.length_require);
        format_require = (TextView)rootView.findViewById(R.id.format_require);
    }

    
    @Override
    protected void initListener() {
        super.initListener();
        psw_btn_clean.setOnClickListener(this);
        mPswDisplayFormatButton.setOnClickListener(this);
        // After each edit the clear button shows only when there is text, and the rules are
        // re-checked, which also decides whether the button is enabled.
        passwordView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
                String str = s.toString();
                if(TextUtils.isEmpty(str)){
                    psw_btn_clean.setVisibility(View.GONE);
                }else{
                    psw_btn_clean.setVisibility(View.VISIBLE);
                }
				checkPasswordFormat();
			}
		});

        passwordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                // The divider highlight follows the field's focus.
                changeDiliverState(password_diliver,isFocused);
            }
        });
	}
    
    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);
        content_view.setVisibility(View.VISIBLE);
        changeDiliverState(password_diliver, false);
        // Each view setup starts masked, with both rule markers off and the button in NORMAL, so
        // it stays disabled until a valid password is typed.
        pswDisplayAsCipher = true;
        mPswDisplayFormatButton.setActivated(false);
        passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        length_require.setActivated(false);
        format_require.setActivated(false);
        setNextButtonStatus(NORMAL);
        passwordView.setText("");
    }

    @Override
    public void addData(Bundle bundle) {
        super.addData(bundle);
        // The three values are read first, then the form is cleared for the new data.
        getIntent();
        resetViewData();
    }

    @Override
    public void onResume() {
        if(passwordView != null){
            // Clearing on resume makes the user type the password again. The text watcher fires on
            // this change, which also resets the rule markers and the button.
            passwordView.setText("");
        }
        super.onResume();
    }

    @Override
    protected void doGetUserInfoSuccess(BaseUserInfo userInfo) {
        // The base stores the info and sets DONE; doSuccessView then overrides that with SUCCESS
        // before the delayed finish.
        super.doGetUserInfoSuccess(userInfo);
        doSuccessView();
        finishActivity();
    }
    
    private void finishActivity() {
    	// Finish after one second when hosted in LoginActivity
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The host is checked when the delay fires, not when it is posted; under any other
                // host the screen keeps showing the success state.
                if (getActivity() instanceof LoginActivity) {
                    finish();
                }
            }
        }, 1000);
	}
    
    @Override
	protected void doGetUserInfoFailed(VipAPIStatus status) {
    	// The base is not called here, so the keeper's flags stay as they were; the user still
    	// sees the success view and the delayed finish.
    	doSuccessView();
    	finishActivity();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.psw_btn_clean:
                passwordView.setText("");
                break;
	        case R.id.psw_display_format_view:
	            // Each tap flips between masked and plain text and keeps the button's activated
	            // state in step.
	            if (pswDisplayAsCipher) {
	                pswDisplayAsCipher = false;
	                mPswDisplayFormatButton.setActivated(true);
	                passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	            } else {
	                pswDisplayAsCipher = true;
	                mPswDisplayFormatButton.setActivated(false);
	                passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
	            }
	            break;
            case R.id.next_button:
                hideSoftInputWindow(v);
	            // The registration is sent only when a verify token came in the bundle; otherwise
	            // the tap just hides the keyboard.
	            if(!TextUtils.isEmpty(veriCodeToken)){
	                setNextButtonStatus(DOING);
	                doRegist();
	            }
                break;
            default:
                break;
        }
    }

    private void doRegist(){
        // The password is trimmed before sending, matching the trimmed length check in
        // checkPasswordFormat; the 0 is passed as the isPhoneNumber argument.
        regist(mobile, passwordView.getText().toString().trim(), 0, verifyCode, veriCodeToken, getUserTokenCallback);
    }
    
    private void getIntent() {
    	if (mFragmentBundle != null) {
    		mobile = mFragmentBundle.getString("mobile");
            veriCodeToken = mFragmentBundle.getString("verify_token");
            verifyCode = mFragmentBundle.getString("verify_code");
		}
	}
    
    @Override
    protected void setNextButtonStatus(int status) {
        // Recorded for checkPasswordFormat. DONE has no case and leaves the button unchanged.
        currentStatus = status;
        if (mLoadingButton != null) {
            switch (status) {
                case NORMAL:
                    mLoadingButton.unLoading();
                    mLoadingButton.setText(getString(R.string.confirm));
                    // NORMAL keeps the button disabled; checkPasswordFormat enables it once both
                    // rules pass.
                    mLoadingButton.setEnabled(false);
                    break;
                case DOING:
                    mLoadingButton.startLoading();
                    mLoadingButton.setEnabled(false);
                    break;
                case FAILED:
                    mLoadingButton.loadingFailed();
                    mLoadingButton.setText(getString(R.string.confirm));
                    mLoadingButton.setEnabled(true);
                    break;
                case SUCCESS:
                    mLoadingButton.loadingSuccess();
                    mLoadingButton.setText(getString(R.string.regist_password_success));
                    mLoadingButton.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    }

    private void doSuccessView(){
        // Hides the result tip, collapses the input area and shows the success label on the
        // button.
        showResultTips(true,"");
        content_view.setVisibility(View.GONE);
        setNextButtonStatus(SUCCESS);
    }

    private void resetViewData() {
    	// Every view is null-checked, so calling this before the views exist only clears the
    	// remaining state.
    	if(passwordView!=null){
    		passwordView.setText("");
    	}
    	if(mLoadingButton!=null){
    		mLoadingButton.setEnabled(false);
    	}
    	if (password_diliver != null) {
    		changeDiliverState(password_diliver, true);
    	}
        showResultTips(true,"");
	}

    
    @Override
	public void onDestroy() {
    	hideSoftInput(passwordView);
		super.onDestroy();
	}

    int currentStatus = NORMAL;

    /**
     * Both rules must hold to enable the button. The trimmed length must be 8 to 20 inclusive, so
     * 7 characters fails and 20 passes. The text must also pass
     * PasswordUtils.isValidPasswordSyradex. A passing rule is activated and gets the check icon; a
     * failing one loses both.
     */
    private void checkPasswordFormat() {
        if(passwordView!=null){
            String passStr = passwordView.getText().toString().trim();
            boolean ok1,ok2;
            if(!(passStr.length()>= 8 && passStr.length()<=20)){
                ok1 = false;
                length_require.setActivated(false);
                length_require.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }else{
                ok1 = true;
                length_require.setActivated(true);
                Drawable myImage = getResources().getDrawable(R.drawable.item_check_on);
                length_require.setCompoundDrawablesWithIntrinsicBounds(myImage,null,null,null);
            }
            if(!PasswordUtils.isValidPasswordSyradex(passStr)){
                ok2 = false;
                format_require.setActivated(false);
                format_require.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }else{
                ok2 = true;
                format_require.setActivated(true);
                Drawable myImage = getResources().getDrawable(R.drawable.item_check_on);
                format_require.setCompoundDrawablesWithIntrinsicBounds(myImage, null, null, null);
            }
            // During a request (DOING) edits leave the button alone, so it cannot be re-enabled
            // mid-request.
            if(currentStatus != DOING){
                mLoadingButton.setEnabled(ok1 && ok2);
            }
        }
    }
    
}
