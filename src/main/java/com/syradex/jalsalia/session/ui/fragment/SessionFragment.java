/*
 * Base for the account fragments. It copies field values into request parameter objects and hands
 * them to the session controller obtained at construction, which answers through a VipAPICallback.
 * Subclasses supply the layout, register their EditTexts and override setNextButtonStatus to map
 * the NORMAL/DOING/DONE/FAILED/SUCCESS codes onto the next button. After a login, doLoginSuccess
 * persists the user entity and refreshUserInfo fetches the profile. The result goes to
 * doGetUserInfoSuccess or doGetUserInfoFailed, both of which subclasses may override. Data handed
 * in through addData is kept in mFragmentBundle and can be forwarded to the bind fragment by
 * loginSuccess.
 */
package com.syradex.jalsalia.session.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.sdkwrapper.BaseVaryViewFragmentWrapper;
import com.syradex.jalsalia.session.control.YWSessionController;
import com.syradex.jalsalia.session.model.entity.BaseUserInfo;
import com.syradex.jalsalia.session.model.entity.LoginEntity;
import com.syradex.jalsalia.session.model.request.AccountCheckParam;
import com.syradex.jalsalia.session.model.request.BindParam;
import com.syradex.jalsalia.session.model.request.CheckVerifyCodeParam;
import com.syradex.jalsalia.session.model.request.RegistParam;
import com.syradex.jalsalia.session.model.request.ResetPasswordParam;
import com.syradex.jalsalia.session.model.request.VerifyCodeParam;
import com.syradex.jalsalia.session.model.request.XapiCheckVerifyCodeParam;
import com.syradex.jalsalia.session.model.request.XapiResetPswParam;
import com.syradex.jalsalia.session.model.request.XapiVerifyCodeParam;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.utils.Md5Util;
import com.syradex.jalsalia.widget.LoadingButton;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.api.VipBaseSecretParam;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.custom.SessionCreator;
import com.synerel.sdk.custom.SessionSupport;
import com.synerel.sdk.session.model.entity.UserEntity;

public abstract class SessionFragment extends BaseVaryViewFragmentWrapper implements ISessionFragment {

    public static final String FROM = "from";

    /**
     * Button state codes understood by setNextButtonStatus overrides; the base implementation
     * ignores them.
     */
    public static final int NORMAL = 0;
    public static final int DOING = 1;
    public static final int DONE = 2;
    public static final int FAILED = 3;
    public static final int SUCCESS = 4;

    protected static final String LOG_TAG = "SessionFragment";

    protected IFragmentContainer mContainer;

    /**
     * Status applied to the next button in initView when the view is built.
     */
    protected int mCurrentStatus = NORMAL;
    protected Bundle mFragmentBundle = null;

    protected LoadingButton mLoadingButton;

    protected TextView mResultTipTV;

    protected YWSessionController mController;

    /**
     * Fields whose soft keyboard finish hides; set by registerEdits and dropped once finish has
     * run.
     */
    protected EditText[] mEdits;

    /**
     * Shared by the user-info success callback and the later avatar-load callback, so the avatar
     * bitmap is not written while the user info is being stored.
     */
    private Object mLock = new Object();

    /**
     * Every request helper below goes through this controller; a ClassCastException is thrown here
     * if the controller registered with SessionCreator is not a YWSessionController.
     */
    public SessionFragment() {
        mController = (YWSessionController) SessionCreator.getSessionController();
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {

    }

    /**
     * Replaces any earlier registration; finish hides the keyboard for exactly these fields.
     */
    protected void registerEdits(EditText... args) {
        mEdits = args;
    }

    @Override
    protected void initView(View rootView) {
        // When the layout has no next_button and the lookup yields null, mLoadingButton stays null
        // and initListener skips the click listener.
        mLoadingButton = (LoadingButton) findViewById(rootView, R.id.next_button);
        // The button is looked up first so an override of setNextButtonStatus can already use it
        // for the initial look.
        setNextButtonStatus(mCurrentStatus);
        initResultView(rootView);
    }

    @Override
    protected void initListener() {
        if (mLoadingButton != null) {
            mLoadingButton.setOnClickListener(this);
        }
    }

    protected void setCursor(EditText view, int startIndex) {
        // Acts only on an index from 0 to the text length inclusive, e.g. 5 for "hello" puts the
        // cursor after the last character; any index outside that range is ignored rather than
        // passed to setSelection.
        if (view != null && startIndex <= view.getText().toString().length() && startIndex >= 0) {
            view.requestFocus();
            view.setFocusableInTouchMode(true);
            Spannable spanText = view.getText();
            Selection.setSelection(spanText, startIndex);
            showSoftInputWindow(view);
        }
    }

    /**
     * 隐藏输入法
     * 
     * @param view
     */
    protected void hideSoftInputWindow(View view) {
        // The manager is obtained from the activity, so the fragment must be attached when this
        // runs.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     * 
     * @param view
     */
    protected void showSoftInputWindow(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which is why finish and
        // hideSoftInput close it again.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    protected void initResultView(View rootView) {
        // The tip starts empty and not activated; showResultTips uses the activated state to mark
        // an error.
        mResultTipTV = (TextView) findViewById(rootView, R.id.result_tip_tv);
        if (mResultTipTV != null) {
            mResultTipTV.setText("");
            mResultTipTV.setActivated(false);
        }
    }

    /**
     * A success with an empty message hides the tip with INVISIBLE, so it keeps its space.
     * Anything else shows the message, activated only for failures. For example, (false,
     * "timeout") shows an activated tip and (true, "") hides it.
     */
    protected void showResultTips(boolean success, String msg) {
        if (mResultTipTV != null) {
            if (success && TextUtils.isEmpty(msg)) {
                mResultTipTV.setVisibility(View.INVISIBLE);
            } else {
                mResultTipTV.setVisibility(View.VISIBLE);
                mResultTipTV.setText(msg);
                mResultTipTV.setActivated(success ? false : true);
            }
        }
    }

    @Override
    public void setFragmentContainer(IFragmentContainer container) {
        mContainer = container;
    }

    @Override
    public void addData(Bundle bundle) {
        // The bundle is kept by reference; loginSuccess adds keys to it and passes it on to the
        // bind fragment.
        mFragmentBundle = bundle;
    }

    /**
     * The default leaves every key to the host; subclasses return true to consume one.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * No-op in the base; subclasses map the status codes to the button's appearance.
     */
    protected void setNextButtonStatus(int status) {

    }

    /**
     * Each request helper below only copies its arguments into a fresh parameter object and
     * delegates to the controller. The outcome arrives later on the given callback.
     */
    protected void checkVerifyCode(String code,String veriCodeToken,String type,VipAPICallback callback){
        CheckVerifyCodeParam param = new CheckVerifyCodeParam();
        param.verify_token = veriCodeToken;
        param.verify_code = code;
        param.verification_type = type;
        mController.checkVerifyCode(param, callback);
    }

    protected void checkXapiVerifyCode(String username,String code,VipAPICallback callback){
        XapiCheckVerifyCodeParam param  = new XapiCheckVerifyCodeParam();
        param.username = username;
        param.verify = code;
        mController.xapiCheckVerifyCode(param, callback);
    }

    protected void requestVerifyCode(String phone, String type, VipAPICallback callback) {
        VerifyCodeParam param = new VerifyCodeParam();
        param.phone_or_mail = phone;
        param.verification_type = type;
        mController.requestVerifyCode(param, callback);
    }

    protected void requestXapiVerifyCode(String phone, String type, VipAPICallback callback) {
        XapiVerifyCodeParam param = new XapiVerifyCodeParam();
        param.receiver = phone;
        param.activityCode = type;
        mController.xapiRequestVerifyCode(param, callback);
    }

    protected void checkUserName(String userName, VipAPICallback callback) {
        AccountCheckParam param = new AccountCheckParam();
        param.login_name = userName;
        mController.isUsernameExist(param, callback);
    }

    protected void bindPhone(String phone, String password, String token, String code, String login_token, VipAPICallback callback) {
        BindParam bindParam = new BindParam();
        bindParam.setMobile(phone);
        // The password is sent as an MD5 digest of its bytes in the platform default charset, as
        // in the reset and register helpers below. A null password throws a NullPointerException
        // at getBytes.
        bindParam.setPassword(Md5Util.makeMd5Sum(password.getBytes()));
        bindParam.setVerify_token(token);
        bindParam.setVerify_code(code);
        bindParam.setLogin_token(login_token);
        mController.bindPhone(bindParam, callback);
    }

    protected void resetPassword(String verify_token, String verify_code, String password, VipAPICallback callback) {
        ResetPasswordParam param = new ResetPasswordParam();
        param.verify_token = verify_token;
        param.verify_code = verify_code;
        param.password = Md5Util.makeMd5Sum(password.getBytes());
        mController.resetPassword(param, callback);
    }

    protected void xapiResetPassword(String userName, String verify, String password, VipAPICallback callback) {
        XapiResetPswParam param  = new XapiResetPswParam();
        param.username = userName;
        param.verify = verify;
        param.password = Md5Util.makeMd5Sum(password.getBytes());
        mController.xapiResetPassword(param, callback);
    }

    protected void regist(String mobile, String password, int isPhoneNumber, String verify_code, String veriCodeToken, VipAPICallback callback) {
        RegistParam param = new RegistParam();
        param.username = mobile;
        param.password = Md5Util.makeMd5Sum(password.getBytes());
        param.gender = isPhoneNumber;
        param.verify_code = verify_code;
        param.verify_token = veriCodeToken;
        mController.regist(param, callback);
    }
    
    public void hideSoftInput(EditText... args){
    	if(null != args){
    		// Uses the application context rather than the activity, so it does not depend on the
    		// fragment still being attached; a null array is skipped.
    		InputMethodManager imm = (InputMethodManager) BaseApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
    		for(EditText view : args){
    			imm.hideSoftInputFromWindow(view.getWindowToken(),0); 
    		}
    	}
    }
    
    public void clear(){
    }
    
    protected String getErrMsg(VipAPIStatus apiStatus) {
        int code = apiStatus.getCode();
        // Returns the message carried by the status as is.
        return apiStatus.getMessage();
    }

    @Override
    public void finish() {
    	// The keyboard is hidden before the base finish runs, while the fields still belong to the
    	// window. mEdits is then dropped so the views are no longer referenced.
    	hideSoftInput(mEdits);
    	mEdits = null;
    	super.finish();
    }
    
    /**
     * Marks the entity for auto login and stamps it with its type and the current time in
     * milliseconds. It is then persisted through YWUserEntityKeeper, and the profile is fetched
     * with the stored token and secret. The entity must be non-null.
     */
    protected void doLoginSuccess(int type,UserEntity entity) {
        entity.setAuto(true);
        entity.setType(type);
        entity.setSaveTime(System.currentTimeMillis());
        YWUserEntityKeeper.writeAccessToken(entity);
        refreshUserInfo(entity.getType(), entity.getUserToken(), entity.getUserSecret());
    }

    protected void refreshUserInfo(final int type, String userToken,
                                   String userSecret) {
        final VipBaseSecretParam userInfoParam = new VipBaseSecretParam();
        userInfoParam.userToken = userToken;
        userInfoParam.userSecret = userSecret;
        mController.getUserInfo(userInfoParam, new VipAPICallback() {

            @Override
            public void onSuccess(Object result) {
            	// Hides the progress, then casts the result to BaseUserInfo and passes it to
            	// doGetUserInfoSuccess while holding mLock.
            	synchronized (mLock) {
                    SessionSupport.hideProgress(getActivity());
                    doGetUserInfoSuccess((BaseUserInfo) result);
				}
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                super.onFailed(error);
                SessionSupport.hideProgress(getActivity());
                // For type 3000 a failure logs the error, logs out and shows the login-failure
                // toast, and doGetUserInfoFailed is not called. Any other type, including the 2000
                // used by doLoginSuccess, goes to doGetUserInfoFailed.
                if (type == 3000) {
                    Log.e(LOG_TAG, "get user info error,error code:" + error.getCode() + " msg:" + error.getMessage());
                    mController.logout(getActivity(), new VipAPICallback() {
                        @Override
                        public void onSuccess(Object result) {
                            super.onSuccess(result);
                        }
                    });
                    ToastUtils.showToast(getString(R.string.toast_error_login_fail));
                } else {
                    doGetUserInfoFailed(error);
                }
            }
        });
    }
    
    protected void doGetUserTokenSuccess(UserEntity userEntity){
    	// A token obtained here is always finalized as login type 2000.
    	doLoginSuccess(2000, userEntity);
    }
    
    protected void doGetUserTokenFailed(VipAPIStatus status){
    	setNextButtonStatus(FAILED);
        // The button goes back to FAILED and the keeper's login flag is cleared.
        YWUserEntityKeeper.getInstance().setLogin(false);
    }
    
	/**
	 * 刷新用户信息成功
	 * 
	 */
	protected void doGetUserInfoSuccess(BaseUserInfo userInfo) {
        setNextButtonStatus(DONE);
		// Rewrites the nickname by replacing every occurrence of the jalsalia_vip string with
		// youwu_vip, then jalsalia_name with app_name; a null nickName throws here.
		String nickName = userInfo.nickName.replace(getString(R.string.jalsalia_vip), getString(R.string.youwu_vip)).replace(getString(R.string.jalsalia_name), getString(R.string.app_name));
		userInfo.nickName = nickName;

		// The profile is marked loaded and the user logged in before the avatar request starts, so
		// the bitmap is later attached to the info already stored.
		YWUserEntityKeeper.getInstance().setUserInfoIsLoad(true);
		YWUserEntityKeeper.getInstance().setmUserInfo(userInfo);
		YWUserEntityKeeper.getInstance().setLogin(true);
		
		
		// No avatar request is made for a null or empty URL.
		if(!TextUtils.isEmpty(userInfo.avatar)){
			final VipAPICallback avatarcallback = new VipAPICallback() {

				@Override
				public void onSuccess(Object data) {
					// A null result leaves avatarBm unset; the bitmap goes onto whatever user info
					// the keeper holds when the load completes.
					if (data != null) {
						synchronized (mLock) {
							YWUserEntityKeeper.getInstance().getmUserInfo().avatarBm  = (Bitmap)data;
						}
					}
				}
			};
			AQueryCallbackUtil.loadImage(userInfo.avatar, avatarcallback);
		}
	}
	/**
	 * The profile did not load but the login stands: the loaded flag is cleared while the
	 * logged-in flag is still set to true.
	 */
	protected void doGetUserInfoFailed(VipAPIStatus status) {
		YWUserEntityKeeper.getInstance().setUserInfoIsLoad(false);
		YWUserEntityKeeper.getInstance().setLogin(true);
	}


    /**
     * When isFirst is false the entity is finalized as login type 2000. On a first login the
     * server must also return a login token. The token, the optional mobile and the password the
     * user typed are then passed to the bind fragment through the container.
     */
    protected void loginSuccess(String password,LoginEntity data){
        if (!data.isFirst()) {
        	doLoginSuccess(2000, data.getUserEntity());
        } else {
            setNextButtonStatus(DONE);
            if (TextUtils.isEmpty(data.getLogin_token())) {
                showResultTips(false, getString(R.string.toast_error_login_fail));
            } else {
                // Reuses the bundle from addData when there is one, so its earlier keys travel on
                // too.
                if (mFragmentBundle == null) {
                    mFragmentBundle = new Bundle();
                }
                if(!TextUtils.isEmpty(data.getMobile())){
                    mFragmentBundle.putString("mobile", data.getMobile());
                }
                mFragmentBundle.putString("login_token", data.getLogin_token());
                mFragmentBundle.putString("password", password);
                // Without a container the bind step is skipped and no error is shown.
                if(null != mContainer){
                    mContainer.changeFragment(IFragmentContainer.FRAGMENT_BIND,mFragmentBundle);
                }
            }
        }
    }

    /**
     * Active dividers turn yellow and inactive ones black; a null divider is ignored.
     */
    protected void changeDiliverState(View diliver, boolean isActive) {
        if (diliver != null) {
            if (isActive) {
                diliver.setBackgroundColor(getColor(R.color.item_diliver_yellow));
            } else {
                diliver.setBackgroundColor(getColor(R.color.item_diliver_black));
            }
        }
    }
}
