/*
 * Base screen for login and registration that first opens a server-side session and, when the
 * server asks for it, shows a captcha image the user must type before continuing. initVerifyViewer
 * binds the captcha views and calls SessionPresenter, which serializes device data to JSON and
 * loads the refresh animation; both must run before any session request. startSessionProcess
 * either validates and calls the subclass's next() or queues CREATE_SESSION. The CREATE_SESSION
 * result in onProcessData stores sid and then either shows the scaled captcha or calls next().
 * Subclasses supply the form validation, the missing-input check and the view update that reacts
 * to it.
 */
package com.syradex.jalsalia.fds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.util.ToastUtils;
import com.jalsalia.sdk.middleware.model.syradex.FdsSessionResult;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.util.Des3Helper;
import com.jalsalia.sdk.util.PreferencesUtils;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.util.Utils;

public abstract class SessionActivity extends BaseActivity implements View.OnClickListener,
        com.syradex.jalsalia.fds.ISessionView {

    protected Activity mActivity;
    /**
     * Divider under the captcha field; it is enabled once the text changes and activated while the
     * field has focus.
     */
    protected View verify_dliver;
    /**
     * Trimmed captcha text, written by validateVerifyCode only while the captcha panel is shown.
     */
    protected String verify_code;
    /**
     * JSON of DevData, built in SessionPresenter and sent with each session request.
     */
    private String devDataJson;
    private Animation animation;
    private ImageView passport_iv;
    private ImageButton refresh_btn;
    private RelativeLayout passport_ll;
    private EditText passport_et;
    /**
     * Session id taken from the last successful CREATE_SESSION response, set before any captcha is
     * shown.
     */
    protected String sid;
    /**
     * Tip type for showMsg: DIALOG shows a toast and then requests a new captcha, while TOAST only
     * shows the toast.
     */
    protected final int DIALOG_TIPS_TYPE = 1;
    protected final int TOAST_TIPS_TYPE = 2;
    /**
     * Session kind last passed to startSessionProcess, reused by captcha refreshes and by
     * showDefaultMsg.
     */
    protected String session_type;
    public static final String LOGIN_SESSION = "LOGIN";
    public static final String REGISTER_SESSION = "REGISTER";
    public static final int IS_USERNAME_EXSIT = 11;
    /**
     * Action code passed to async and matched in onConnection, onProcessData and onException.
     */
    public static final int CREATE_SESSION = 12;
    
    /**
     * Must run after the layout is set, since it looks up views by id; it ends by calling
     * SessionPresenter, so devDataJson and the animation exist before the first request.
     */
    protected void initVerifyViewer() {

        passport_iv = (ImageView)findViewById(R.id.passport_iv);
        refresh_btn = (ImageButton)findViewById(R.id.refresh_btn);
        passport_ll = (RelativeLayout)findViewById(R.id.passport_ll);
        verify_dliver = findViewById(R.id.view_bg_verify);
        passport_et = (EditText)findViewById(R.id.passport_et);
        
        // Each edit re-runs checkSessionInfoNull so the subclass can update its views as the
        // captcha is typed.
        passport_et.addTextChangedListener(new TextWatcher() {

            @Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
					int before, int count) {
    			verify_dliver.setEnabled(true);
            }

            @Override
			public void afterTextChanged(Editable s) {
				checkSessionInfoNull();
            }

        });

        passport_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                verify_dliver.setActivated(hasFocus);
            }
        });

        
        // A refresh passes refresh=1, which skips form validation and always requests a new
        // session, and with it a new captcha.
        refresh_btn.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) {
		        switch (v.getId()) {
			        case R.id.refresh_btn:
						startSessionProcess(session_type,1,false);
			            break;
					default:
						break;
				}
			}
        });
        
        
        SessionPresenter();
        
    }
    
    /**
     * Receives true when some required input is missing and false when all of it is present.
     */
    protected abstract void setViewBySessionInfoNull(boolean g);
    
    /**
     * Reports whether any subclass-owned input is empty; the captcha is checked separately.
     */
    protected abstract boolean otherInfoHasNull();
    
    /**
     * Input counts as missing if subclass input is empty or if the captcha is shown and its text
     * is blank.
     */
    public void checkSessionInfoNull() {
    	setViewBySessionInfoNull(otherInfoHasNull()||!validateVerifyCode());
    }

    public ImageView getVerifyImageView() {
        return passport_iv;
    }

    public RelativeLayout getVerifyLl() {
        return passport_ll;
    }

    public EditText getVerifyEt() {
        return passport_et;
    }

    public ImageButton getRefreshBtn() {
        return refresh_btn;
    }
    
	@Override
	public Context getContext() {
		return this;
	}
    
    /**
     * When the captcha is already shown, sid is already set, so hasVertify=true goes straight to
     * next() after validation; otherwise a passed validation is followed by a CREATE_SESSION
     * request.
     */
    protected void doWork() {
        if (passport_ll.isShown()) {
            startSessionProcess(session_type, 0, true);
        } else {
            startSessionProcess(session_type, 0, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
	/**
	 * Device details sent with session creation; Gson uses the field names as JSON keys, so
	 * renaming a field changes the payload.
	 */
	private class DevData {
        public String mid;
        public String app_name;
        public String app_version;
        public String app_channel;
        public String os;
        public int os_version;
        public String model;
        public String resolution;
        public String user_id;
        public String login_name;
        public String longitude;
        public String latitude;
        public String warehouse;
        public String province;
        public String service_provider;
        public String network;
        public String imsi;
        public String cc_id;
        public String pp_id;
        public String iccid;
        public String factory;
	}

    public interface ISessionView extends IView {
        ImageButton getRefreshBtn();

        EditText getVerifyEt();

        ImageView getVerifyImageView();

        LinearLayout getVerifyLl();
    }
    
    /**
     * The device JSON is captured at this call, and later requests reuse it until this method runs
     * again.
     */
    public void SessionPresenter() {
        Gson gson = new Gson();
        devDataJson = gson.toJson(getDevData());
        animation = AnimationUtils.loadAnimation(this, R.anim.account_icon_refresh_anim);
        // Linear interpolation keeps the refresh animation running at a constant rate.
        animation.setInterpolator(new LinearInterpolator());
	}

    /**
     * For CREATE_SESSION, the params are the session type and the Integer refresh flag from
     * startSessionProcess, and the REST result is returned and cast back in onProcessData; other
     * actions yield null.
     */
    @Override
	public Object onConnection(int action, Object... params) throws Exception{
		switch (action) {
		case CREATE_SESSION:
			// startRefreshAnim posts the animation with runOnUiThread, so it can be started from
			// here whatever thread this runs on.
			startRefreshAnim();
			Thread.sleep(500);
			UserService service = new UserService(this);
			RestResult<FdsSessionResult> createSessionResult = service.createSession((String)params[0],devDataJson,(Integer)params[1]);
            return createSessionResult;
		default:
			break;
		}
		return null;
	}
    
    /**
     * Code 1 means success: sid is stored, then need_verify==1 shows a captcha instead of
     * proceeding. Any other code hides loading and shows the server message. A null result only
     * stops the animation.
     */
    @SuppressWarnings("unchecked")
	@Override
	public void onProcessData(int action, Object data, Object... params) {
		switch (action) {
		case CREATE_SESSION:
			stopRefreshAnim();
			if(data!=null){
				RestResult<FdsSessionResult> createSessionResult = ((RestResult<FdsSessionResult>)data);
				if(createSessionResult.code==1){
					FdsSessionResult fdsSessionResult = createSessionResult.data;
					sid = fdsSessionResult.getSid();
	                if (fdsSessionResult.getNeed_verify() == 1) {
	                	hideLoading();
	                	// Scale the captcha image to 75dp wide, keeping its aspect ratio
	                	Bitmap bitmap = BMapUtil.base64ToBitmap(fdsSessionResult.getVerify_str());
	                    int imgWidth = bitmap.getWidth();
	                    int imgHeight =  bitmap.getHeight();
	                    float density = this.getResources().getDisplayMetrics().density;
	                    int dstWidth = (int)(75 * density);
	                    // Multiplying before dividing limits integer truncation; e.g. density 2.0
	                    // gives dstWidth 150, and a 100x40 image gets dstHeight 150*40/100 = 60.
	                    int dstHeight = dstWidth * imgHeight / imgWidth;
	                    bitmap = BMapUtil.zoomImage(bitmap,dstWidth,dstHeight);
                        showVerifyImage(bitmap);
	                } else {
	                    // No captcha is needed, so the subclass continues at once with the new
	                    // sid.
	                    next();
	                }
				}else{
					hideLoading();
					ToastUtils.showToast(this, createSessionResult.msg);
				}
			}
		default:
			break;
		}
	}
	
	/**
	 * Stops the animation and loading only for CREATE_SESSION, then hands every action to the base
	 * handler.
	 */
	@Override
	public void onException(int action, Exception exception, Object... params) {
		switch (action) {
		case CREATE_SESSION:
			stopRefreshAnim();
			hideLoading();
			break;
		default:
			break;
		}
		super.onException(action, exception, params);
	}

    /**
     * Only animates while the captcha panel is visible, posting the start with runOnUiThread.
     */
    private void startRefreshAnim() {
        if (getVerifyLl().isShown()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getRefreshBtn().startAnimation(animation);
                }
            });
        }
    }

    /**
     * Uses the same visibility check as startRefreshAnim and clears any animation on the button.
     */
    private void stopRefreshAnim() {
        if (getVerifyLl().isShown()) {
            getRefreshBtn().clearAnimation();
        }
    }

    /**
     * refresh 0 is a user submit and must pass validate(); any other value is a captcha refresh
     * that requests a session without validation. hasVertify only matters for submits.
     */
    public void startSessionProcess(String session_type, int refresh, boolean hasVertify) {
        this.session_type = session_type;
        if (refresh == 0) {
            if (validate()) {
                if (hasVertify) {
                    next();
                } else {
                	async(CREATE_SESSION, session_type, refresh);
                }
            }
        } else {
          	async(CREATE_SESSION, session_type, refresh);
        }
    }

    /**
     * Subclass form checks run first; the captcha is checked, and its toast shown, only if they
     * pass.
     */
    private boolean validate() {
        if (validateForm()) {
        	return validateCode();
        }
        return false;
    }

    /**
     * On a blank captcha, shows a toast and focuses the captcha field; returns true whenever the
     * captcha is hidden.
     */
    protected boolean validateCode() {
        boolean flag = true;
        if (!validateVerifyCode()) {
            showMsg(TOAST_TIPS_TYPE,R.string.login_user_passport_blank);
            getVerifyEt().requestFocus();
            flag=false;
        }
        return flag;
    }

    protected abstract void next();

    protected abstract boolean validateForm();

    /**
     * A hidden captcha panel counts as filled; e.g. a code made only of spaces trims to empty and
     * fails.
     */
    protected boolean validateVerifyCode() {
        if (getVerifyLl().isShown()) {
            verify_code = getVerifyEt().getText().toString().trim();
            if (verify_code.trim().equals("")) {
                return false;
            }
        }
        return true;
    }

    /**
     * session_type must already be set; any value other than LOGIN_SESSION is reported as a
     * registration failure.
     */
    protected void showDefaultMsg() {
        if (session_type.equals(LOGIN_SESSION)){
            showMsg(TOAST_TIPS_TYPE,R.string.toast_error_login_fail);
        }else{
            showMsg(TOAST_TIPS_TYPE,R.string.regist_failed);
        }
    }

    /**
     * Returns a callback that clears the captcha text and fetches a new one, or null when no
     * captcha is shown, so callers must handle null.
     */
    private Runnable getDialogCallBack() {
        if (getVerifyLl().isShown()) {
            return new Runnable() {
                @Override
                public void run() {
                    resetVerifyEt();
                    startSessionProcess(session_type, 1, false);
                }
            };
        }
        return null;
    }
    
    /**
     * Does nothing once the activity is finishing, and types other than the two tip constants show
     * nothing. Both branches post to the UI thread, so this can be called from any thread.
     */
    protected void showMsg(final int type,final int msgId) {
        if(this == null || this.isFinishing()){
           return;
        }
        switch (type) {
            case DIALOG_TIPS_TYPE:
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                    	ToastUtils.showToast(SessionActivity.this, getString(msgId));
                    	refresh();
                    }});
                break;
            case TOAST_TIPS_TYPE:
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        ToastUtils.showToast(SessionActivity.this, getString(msgId));
                    }});
                break;
        }
	}
    
    /**
     * Clears the typed code and requests a new captcha only when one is shown; otherwise does
     * nothing.
     */
    public void refresh(){
    	if (getVerifyLl().isShown()) {
            resetVerifyEt();
            startSessionProcess(session_type, 1, false);
        }
    }
    /**
     * Same as the resource-id variant, but takes the message text directly.
     */
    protected void showMsg(final int type,final String msg) {
        if(this == null || this.isFinishing()){
           return;
        }
        switch (type) {
            case DIALOG_TIPS_TYPE:
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                    	ToastUtils.showToast(SessionActivity.this, msg);
                    	refresh();
                    }});
                break;
            case TOAST_TIPS_TYPE:
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        ToastUtils.showToast(SessionActivity.this, msg);
                    }});
                break;
        }
	}

    /**
     * Codes 4, 3 and 2 map to wifi, 3g and 2g; any other code falls back to wifi.
     */
    private String getNet() {
        int netType = Utils.getNetWork(SessionActivity.this);
        String network = "wifi";
        switch (netType) {
            case 4:
                network = "wifi";
                break;
            case 3:
                network = "3g";
                break;
            case 2:
                network = "2g";
                break;
        }
        return network;
    }

    /**
     * Collects app config, screen size, saved location and province, carrier, network type, and
     * SIM and device identifiers; both user_id and login_name take the configured user id.
     */
    private DevData getDevData() {
        DevData devData = new DevData();
        final TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        devData.mid = SdkConfig.self().getMid();
        devData.app_name = SdkConfig.self().getAppName();
        devData.app_version =  SdkConfig.self().getApp_version();
        devData.app_channel =  SdkConfig.self().getUmenId();
        devData.os = "Android";
        devData.os_version = android.os.Build.VERSION.SDK_INT;
        devData.model = android.os.Build.MODEL;
        devData.resolution = AppContent.getInstance().getScreentWidth() + "*"+ AppContent.getInstance().getScreenHeight();
        devData.user_id = SdkConfig.self().getUserID();
        devData.login_name = SdkConfig.self().getUserID();
        devData.longitude =  PreferencesUtils.getValueByKey(this, "log_longitude", String.class);
        devData.latitude =  PreferencesUtils.getValueByKey(this, "log_latitude", String.class);
        devData.province = PreferencesUtils.getValueByKey(this, "PROVINCE", String.class);
        devData.warehouse = SdkConfig.self().getWarehouse();
        devData.service_provider = getProvidersName(tm);
        devData.network = getNet();
        devData.imsi = tm.getSubscriberId();
        // Device id and Android id are sent 3DES-encrypted
        devData.cc_id = Des3Helper.des3EncodeECB(tm.getDeviceId(), 0);
        devData.pp_id=	Des3Helper.des3EncodeECB(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID), 0);
        devData.iccid = tm.getSimSerialNumber();
        devData.factory =android.os.Build.MANUFACTURER;
        return devData;
    }

    /**
     * Maps the IMSI prefix to a carrier label and returns an empty string when the IMSI is null or
     * matches none of the listed prefixes.
     */
    public static String getProvidersName(TelephonyManager telephonyManager) {
        String ProvidersName = "";
        String IMSI = telephonyManager.getSubscriberId();
        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                ProvidersName = "CMCC";
            } else if (IMSI.startsWith("46001")) {
                ProvidersName = "CUCC";
            } else if (IMSI.startsWith("46003")) {
                ProvidersName = "CTCC";
            }
        }
        return ProvidersName;
    }

    /**
     * Makes the captcha panel visible before focusing its field; from then on validateVerifyCode
     * and the refresh paths treat the captcha as required.
     */
    private void showVerifyImage(Bitmap bitmap) {
        getVerifyLl().setVisibility(View.VISIBLE);
        getVerifyEt().requestFocus();
        getVerifyImageView().setImageBitmap(bitmap);
    }

    /**
     * Clearing the text fires the TextWatcher, so checkSessionInfoNull runs again.
     */
    private void resetVerifyEt() {
        getVerifyEt().setText("");
    }
}
