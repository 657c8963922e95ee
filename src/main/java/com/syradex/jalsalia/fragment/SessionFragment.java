/*
 * Base fragment for a login or registration flow that first creates a server session and may
 * require a captcha before it continues. A subclass calls initVerifyViewer with its layout, which
 * wires the captcha input and refresh button and builds a JSON device profile once. doWork or
 * startSessionProcess then validates input and starts a CREATE_SESSION request through async.
 * onConnection sends the session type, device JSON and refresh flag via UserService, and
 * onProcessData either shows a scaled captcha image or calls next(). Whether the captcha layout is
 * visible decides if a submit goes straight to next() or asks for a new session.
 */
package com.syradex.jalsalia.fragment;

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
import com.syradex.jalsalia.fds.IView;
import com.syradex.jalsalia.utils.BMapUtil;
import com.syradex.jalsalia.util.ToastUtils;
import com.jalsalia.sdk.middleware.model.syradex.FdsSessionResult;
import com.jalsalia.sdk.middleware.service.UserService;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.util.Des3Helper;
import com.jalsalia.sdk.util.PreferencesUtils;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.util.Utils;

/**
 * Session流程基础类
 */
public abstract class SessionFragment extends BaseDataFragment implements View.OnClickListener,
		com.syradex.jalsalia.fds.ISessionView {
	
	/**
	 * View found as view_bg_verify; edits to the captcha field enable it and focus on that field
	 * toggles its activated state.
	 */
	protected View verify_dliver;

	/**
	 * Host activity saved in onAttach and used as the Context for services, the animation, toasts
	 * and runOnUiThread, so it must be set before initVerifyViewer runs.
	 */
	protected Activity mActivity;

	// 请求类型
	public static final int IS_USERNAME_EXSIT = 11;
	/**
	 * Action code passed to async and matched in onConnection, onProcessData and onException.
	 */
	public static final int CREATE_SESSION = 12;

	// 对应的sessionType
	public static final String REGISTER_SESSION = "REGISTER";
	public static final String LOGIN_SESSION = "LOGIN";

	/**
	 * Message kinds for showMsg: both show a toast, but DIALOG_TIPS_TYPE also calls refresh()
	 * afterwards.
	 */
	protected final int DIALOG_TIPS_TYPE = 1;
	protected final int TOAST_TIPS_TYPE = 2;

	private ImageView passport_iv;
	private ImageButton refresh_btn;
	private RelativeLayout passport_ll;
	private EditText passport_et;
	/**
	 * Session id from the last successful CREATE_SESSION response; each new response overwrites
	 * it.
	 */
	protected String sid;

	/**
	 * Trimmed captcha text, filled by validateVerifyCode only while the captcha layout is shown.
	 */
	protected String verify_code;
	/**
	 * Last session type passed to startSessionProcess; the refresh paths and showDefaultMsg reuse
	 * it.
	 */
	protected String session_type;
	/**
	 * Gson JSON of DevData, built once in SessionPresenter and sent with every session request.
	 */
	private String devDataJson;
	private Animation animation;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
	}

	/**
	 * 初始化验证码视图
	 * 
	 * @param v
	 */
	protected void initVerifyViewer(View v) {

		passport_iv = (ImageView) v.findViewById(R.id.passport_iv);
		refresh_btn = (ImageButton) v.findViewById(R.id.refresh_btn);
		passport_ll = (RelativeLayout) v.findViewById(R.id.passport_ll);
		verify_dliver = v.findViewById(R.id.view_bg_verify);
		passport_et = (EditText) v.findViewById(R.id.passport_et);
		passport_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			    verify_dliver.setEnabled(true);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Each edit re-runs checkSessionInfoNull so subclasses can update their views from
				// the current input.
				checkSessionInfoNull();
			}
		});
		
		passport_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			    verify_dliver.setActivated(hasFocus);
			}
		});
		
		refresh_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.refresh_btn:
					// A refresh value of 1 forces a new session without validation.
					startSessionProcess(session_type, 1, false);
					break;
				}
			}
		});

		// Must run after mActivity is set, since it reads device data and loads the spin
		// animation.
		SessionPresenter();
	}

	@Override
	public ImageView getVerifyImageView() {
		return passport_iv;
	}

	@Override
	public RelativeLayout getVerifyLl() {
		return passport_ll;
	}

	@Override
	public EditText getVerifyEt() {
		return passport_et;
	}

	@Override
	public ImageButton getRefreshBtn() {
		return refresh_btn;
	}

	/**
	 * With the captcha already shown, a valid submit goes straight to next() with the held sid;
	 * otherwise it validates and requests a session. Both paths pass refresh 0, so validation
	 * always runs.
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

	public void SessionPresenter() {
		// Collected once, so later session requests carry the values read at this point.
		devDataJson = new Gson().toJson(getDevData());
		animation = AnimationUtils.loadAnimation(mActivity,
				R.anim.account_icon_refresh_anim);
		animation.setInterpolator(new LinearInterpolator());
	}

	@Override
	public Object onConnection(int action, Object... ps) throws Exception {
		RestResult<FdsSessionResult> result = null;
		switch (action) {
		case CREATE_SESSION:
			startRefreshAnim();
			// Pauses the calling thread half a second before the request; startRefreshAnim posts
			// through runOnUiThread, so it does not depend on which thread calls this.
			Thread.sleep(500);
			UserService userService = new UserService(mActivity);
			// ps follows the async arguments in startSessionProcess: ps[0] is the session type and
			// ps[1] the boxed refresh flag.
			result = userService.createSession((String) ps[0], devDataJson,
					(Integer) ps[1]);
			break;
		}
		return result;
	}

	@Override
	public void onProcessData(int action, Object object, Object... ps) {
		switch (action) {
		case CREATE_SESSION:
			stopRefreshAnim();
			// A null result only stops the animation; no status callback runs.
			if (object != null) {
				RestResult<FdsSessionResult> result = (RestResult<FdsSessionResult>) object;
				// Code 1 is success; any other code passes the server msg to setSessionStatus.
				if (result.code == 1) {
					FdsSessionResult data = result.data;
					sid = data.getSid();
					if (data.getNeed_verify() == 1) {
						// Ends the busy state before the captcha is shown.
						setSessionStatus(false, null);
						// 需要验证数据；
						Bitmap bmp = BMapUtil.base64ToBitmap(data.getVerify_str());
						int bmpWidth = bmp.getWidth();
						int bmpHeight = bmp.getHeight();
						// 按75dp宽度等比缩放验证码图片
						int newWidth = 75;
						// For example, at density 2.0 with_dpi is 150, and a 120x48 bitmap gives
						// height_dpi 150*48/120 = 60; the integer division truncates any fraction.
						int with_dpi = (int) (newWidth * getResources()
								.getDisplayMetrics().density);
						int height_dpi = with_dpi * bmpHeight / bmpWidth;
						bmp = BMapUtil.zoomImage(bmp, with_dpi, height_dpi);
						showVerifyImage(bmp);
					} else {
						// No captcha is needed, so the flow continues directly.
						next();
					}
				} else {
					setSessionStatus(false, result.msg);
				}
			}
			break;
		}
	}

	@Override
	public void onException(int action, Exception e, Object... ps) {
		switch (action) {
		case CREATE_SESSION:
			stopRefreshAnim();
			// Any failure in the request ends the busy state with the get_passport_error text,
			// then the base class handles the exception.
			setSessionStatus(false, getString(R.string.get_passport_error));
			break;
		}
		super.onException(action, e, ps);
	}

	private void startRefreshAnim() {
		// The spin only runs while the captcha layout is visible.
		if (getVerifyLl().isShown()) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getRefreshBtn().startAnimation(animation);
				}
			});
		}
	}

	private void stopRefreshAnim() {
		// Uses the same visibility check as startRefreshAnim.
		if (getVerifyLl().isShown()) {
			getRefreshBtn().clearAnimation();
		}
	}
	
	/**
	 * Any refresh other than 0 skips form and captcha validation and always requests a new
	 * session. The refresh button and refresh() depend on this.
	 */
	public void startSessionProcess(String session_type, int refresh,
			boolean isHasVerifyCode) {
		this.session_type = session_type;

		// On a normal submit, validation gates both next() and the session request; failed
		// validation stops here after the messages validateCode shows.
		if (refresh == 0) {
			if (validate()) {
				if (isHasVerifyCode) {
					next();
				} else {
					setSessionStatus(true, null);
					async(CREATE_SESSION, session_type, refresh);
				}
			}
		} else {
			setSessionStatus(true, null);
			async(CREATE_SESSION, session_type, refresh);
		}
	}

	private boolean validate() {
		// 先验证表单，再验证验证码
		if (validateForm()) {
			return validateCode();
		}
		return false;
	}

	/**
	 * 
	 * @return 表单中所有项是否为null或空
	 */
	abstract protected boolean otherInfoHasNull();

	abstract protected boolean validateForm();

	/**
	 * Session验证，验证码的验证
	 */
	protected boolean validateCode() {
		// An empty captcha shows a toast and moves focus to the captcha field.
		if (!validateVerifyCode()) {// 检查验证码
			showMsg(TOAST_TIPS_TYPE, R.string.login_user_passport_blank);
			getVerifyEt().requestFocus();
			return false;
		}
		return true;
	}

	protected boolean validateVerifyCode() {
		// While hidden, the captcha counts as filled, so forms without a captcha pass.
		if (getVerifyLl().isShown()) {
			verify_code = getVerifyEt().getText().toString().trim();
			if (verify_code.trim().equals("")) {
				return false;
			}
		}
		return true;
	}

	protected void showDefaultMsg() {
		// Chooses by session_type, so it relies on startSessionProcess having run first.
		if (session_type.equals(LOGIN_SESSION)) {
			showMsg(TOAST_TIPS_TYPE, R.string.toast_error_login_fail);
		} else {
			showMsg(TOAST_TIPS_TYPE, R.string.regist_failed);
		}
	}

	private Runnable getDialogCallBack() {
		// Builds a callback only while the captcha is visible: it clears the input and forces a
		// new session; otherwise it returns null.
		if (getVerifyLl().isShown()) {
			return new Runnable() {
				@Override
				public void run() {
					resetVerifyEt();
					startSessionProcess(session_type, 1, false);
				}
			};
		} else {
			return null;
		}
	}

	protected void showMsg(int type, final int msgResId) {
		// Messages are skipped once the activity is finishing; the toast is posted to the UI
		// thread, so callers may be on any thread.
		if (this != null && !mActivity.isFinishing()) {
			switch (type) {
			case DIALOG_TIPS_TYPE:
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(mActivity, getString(msgResId));
						refresh();
					}
				});
				break;
			case TOAST_TIPS_TYPE:
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(mActivity, getString(msgResId));
					}
				});
				break;
			}
		}
	}

	/**
	 * 验证码显示时，清空输入并重新获取验证码
	 */
	public void refresh() {
		// Does nothing when no captcha is shown, so a DIALOG_TIPS_TYPE message triggers no session
		// request then.
		if (getVerifyLl().isShown()) {
			resetVerifyEt();
			startSessionProcess(session_type, 1, false);
		}
	}

	protected void showMsg(int type, final String msg) {
		if (this != null && !mActivity.isFinishing()) {
			switch (type) {
			case DIALOG_TIPS_TYPE:
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(mActivity, msg);
						refresh();
					}
				});
				break;
			case TOAST_TIPS_TYPE:
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showToast(mActivity, msg);
					}
				});
				break;
			}
		}
	}

	/**
	 * Gson serializes these public fields by name into devDataJson, so renaming a field changes
	 * the JSON key sent with createSession.
	 */
	private class DevData {
		public String mid;
		public String app_name;
		public String app_version;
		public String app_channel;
		public String os;
		public int os_version;
		public String model;// 设备型号
		public String resolution;// 分辨率
		public String login_name;
		public String user_id;
		public String longitude;
		public String latitude;
		public String province;
		public String warehouse;
		public String service_provider;// 运营商
		public String network;// 网络
		public String imsi;// 国际移动用户识别码
		public String cc_id;// 加密后的设备ID
		public String pp_id;// 加密后的ANDROID_ID
		public String iccid;// 集成电路卡识别码(即 SIM 卡卡号)
		public String factory;// 生产厂商,
	}

	private String getNet() {
		// The default "wifi" also covers any net type other than 2 and 3; 4 maps explicitly to the
		// same value.
		String network = "wifi";
		int net_type = Utils.getNetWork(mActivity);
		switch (net_type) {
		case 2:
			network = "2g";
			break;
		case 3:
			network = "3g";
			break;
		case 4:
			network = "wifi";
			break;
		default:
			break;
		}
		return network;
	}

	private DevData getDevData() {
		DevData devData = new DevData();

		TelephonyManager tm = (TelephonyManager) mActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		devData.mid = SdkConfig.self().getMid();
		devData.app_name = SdkConfig.self().getAppName();
		devData.app_version = SdkConfig.self().getApp_version();
		devData.app_channel = SdkConfig.self().getUmenId();
		devData.os = "Android";
		devData.os_version = Build.VERSION.SDK_INT;
		devData.model = Build.MODEL;
		// Width and height are joined as "W*H", for example "1080*1920".
		devData.resolution = AppContent.getInstance().getScreentWidth() + "*"
				+ AppContent.getInstance().getScreenHeight();
		devData.user_id = SdkConfig.self().getUserID();
		// login_name and user_id both take the user id value.
		devData.login_name = SdkConfig.self().getUserID();
		devData.longitude = PreferencesUtils.getValueByKey(mActivity,
				"log_longitude", String.class);
		devData.latitude = PreferencesUtils.getValueByKey(mActivity,
				"log_latitude", String.class);
		devData.province = PreferencesUtils.getValueByKey(mActivity,
				"PROVINCE", String.class);
		devData.warehouse = SdkConfig.self().getWarehouse();
		devData.service_provider = getProvidersName(tm);
		devData.network = getNet();
		devData.imsi = tm.getSubscriberId();
		// Device id and ANDROID_ID pass through Des3Helper.des3EncodeECB before sending; the IMSI
		// and SIM serial go as read.
		devData.cc_id = Des3Helper.des3EncodeECB(tm.getDeviceId(), 0);
		devData.pp_id = Des3Helper.des3EncodeECB(Settings.Secure.getString(
				mActivity.getContentResolver(), Settings.Secure.ANDROID_ID),
				0);
		devData.iccid = tm.getSimSerialNumber();
		devData.factory = Build.MANUFACTURER;

		return devData;
	}

	/**
	 * 运营商
	 */
	public static String getProvidersName(TelephonyManager telephonyManager) {
		// Returns "" when the IMSI is null or matches none of the listed prefixes; two prefixes
		// map to the first code.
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
	 * 显示验证码布局
	 */
	private void showVerifyImage(Bitmap bmp) {
		// Made visible first so later isShown() checks treat the captcha as present, then focus
		// moves to the input.
		getVerifyLl().setVisibility(View.VISIBLE);
		getVerifyEt().requestFocus();
		getVerifyImageView().setImageBitmap(bmp);
	}

	/**
	 * 重置verifyEt的值
	 */
	private void resetVerifyEt() {
		getVerifyEt().setText("");
	}

	@Override
	public Context getContext() {
		return mActivity;
	}
	
	public void checkSessionInfoNull(){
		// isNull is true when a subclass field is empty or a visible captcha field is blank.
		boolean isNull = otherInfoHasNull() || !validateVerifyCode();
		setViewBySessionInfoNull(isNull);
	}
	
	//回调
	/**
	 * Session流程通过后的后续操作
	 */
	abstract protected void next();
	
	/**
	 * 调整view的状态
	 */
	abstract protected void setViewBySessionInfoNull(boolean result);
	
	/**
	 * 调整view的状态【Session流程执行前和后】
	 */
	abstract protected void setSessionStatus(boolean isAsyncBefore, String msg);

	/**
	 * Nested interface with the same name as the implemented
	 * com.syradex.jalsalia.fds.ISessionView; this class implements the fds one, not this one.
	 */
	public interface ISessionView extends IView {
		ImageButton getRefreshBtn();

		EditText getVerifyEt();

		ImageView getVerifyImageView();

		LinearLayout getVerifyLl();
	}
	
}
