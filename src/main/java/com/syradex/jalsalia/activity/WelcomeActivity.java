/*
 * Splash screen that, when a network is available, starts two timers and then opens the guide or
 * the main page. After 2 seconds MyHandler gets message 1 and moves on unless a forced update is
 * pending; after 8 seconds message 2 moves on regardless. Both timer tasks post to a handler made
 * on the main thread, so all navigation runs there, and hasStartFlag lets only the first call open
 * a screen. dealwithResult takes update info, decides between a forced and a normal update, and
 * may navigate itself once the 2-second mark has passed. onCreate also starts the location
 * service, startup ad loading and client logging.
 */
package com.syradex.jalsalia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activitynew.MainPageFragmentActivity;
import com.syradex.jalsalia.activitynew.NewGuideActivity;
import com.syradex.jalsalia.ad.ActivityLoadingActivity;
import com.syradex.jalsalia.ad.StartActivityUtils;
import com.syradex.jalsalia.ad.StartupAdvTask;
import com.syradex.jalsalia.handler.LoginHandler;
import com.syradex.jalsalia.http.DownloadManager;
import com.syradex.jalsalia.model.AppUpdateInfo;
import com.syradex.jalsalia.newmodel.LoginResp;
import com.syradex.jalsalia.userdata_push.PushConfig;
import com.syradex.jalsalia.utils.BDLbsService;
import com.syradex.jalsalia.utils.ClickUtils;
import com.syradex.jalsalia.util.NetworkStateUtil;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.Utils;
import com.jalsalia.sdk.viplog.CpClient;
import com.jalsalia.sdk.viplog.CpPage;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener, DownloadManager.FileDownProgress {
	private Timer minTimer, maxTimer;
	private boolean hadTimeOut, hadFinishFlag;
	private boolean needUpdateFlag = false;
	private MyHandler handler;
	private boolean needLogin;
	private boolean hasStartFlag;

	protected boolean hadShowDialog;

	private View layout_error;
	private Dialog dialog;
	private Button btnUpgrade, btnCancel;
	private ProgressBar upgradeProgress;
	private TextView desc;
	private AppUpdateInfo tvboxInfo;
	private DownloadManager downloadManager;

	private LoginHandler mLoginHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
		// The location service is started before anything else, using the application-wide
		// AppContent instance as its context.
		initLbs();
		try {
			this.needLogin = getIntent().getBooleanExtra("needLogin", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		// init starts the countdown only when a network is available; otherwise the countdown
		// waits for the refresh button.
		init();
		checkUpdateVersion();

		mLoginHandler = new LoginHandler(this, mHandler);
		if (PerfersUtils.isAutoLogin() || needLogin) {
			String userName = PerfersUtils.getUserName();
			String pwd = PerfersUtils.getUserPwd();
		}

		StartupAdvTask startupAdvTask = new StartupAdvTask(this);
		startupAdvTask.load();
		initBaiduPush();

		CpClient.startFrom("0");
		PushConfig.makeClientLog(this);

		lp_account = new CpPage("page_youwu_function");
	};

	private void init() {
		layout_error = findViewById(R.id.layout_error);
		findViewById(R.id.txt_refresh).setOnClickListener(this);

		if (Utils.isNetworkAvailable(this)) {
			layout_error.setVisibility(View.GONE);
			startCount();
		}
	}

	/**
	 * 开始倒计时
	 */
	private void startCount() {
		// The handler is created here on the main thread, so the Timer threads below deliver their
		// messages to the main looper.
		handler = new MyHandler();
		minTimer = new Timer();
		maxTimer = new Timer();
		minTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		}, 2 * 1000);
		// This 8-second cap forces navigation even while a forced update holds back the 2-second
		// message.
		maxTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		}, 8 * 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling both timers drops any task still scheduled, so nothing posts to the handler
		// after the activity is gone.
		if (minTimer != null) {
			minTimer.cancel();
		}
		if (maxTimer != null) {
			maxTimer.cancel();
		}
	}

	private void checkUpdateVersion() {
	}

	protected void dealwithResult(AppUpdateInfo result) {
		// Once a result arrives the 8-second cap no longer applies; if that cap already fired,
		// hadFinishFlag is set and the result is ignored.
		this.maxTimer.cancel();
		if (hadFinishFlag) {
			return;
		}
		if (result != null) {
			// Example: a minimum version of 12 against an installed versionCode of 10 is a forced
			// update, which sets needUpdateFlag so that message 1 will not navigate.
			if (needMustUpdate(result)) {// 强制更新
				needUpdateFlag = true;
				tvboxInfo = result;
				upgradeDialog();
			} else {// 需要版本更新且为普通更新
				downLoadUpdateAPk(result);
				needUpdateFlag = false;
				// If the 2-second message came first it skipped navigation only when
				// needUpdateFlag was set, so navigation happens here instead.
				if (hadTimeOut) {
					startNextActivity();
					finish();
				}
			}
		} else {
			needUpdateFlag = false;
			if (hadTimeOut) {
				startNextActivity();
				finish();
			}
		}
	}

	private boolean needMustUpdate(AppUpdateInfo result) {
		try {
			// Any failure reading the installed version is caught, and the result is false, so the
			// update is treated as a normal one.
			if (result.getMinVersion() > getVersionCode()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void upgradeDialog() {
	}

	private void downLoadUpdateAPk(AppUpdateInfo result) {
		// The download is queued right away only on Wi-Fi; otherwise the info is stored in
		// AppContent's list of files waiting for Wi-Fi.
		if (NetworkStateUtil.isWifiActive(this)) {
			downloadManager = DownloadManager.getInstance();
			downloadManager.addToDownLoadList(result);
		} else {
			// 存入需要下载的文件Map 用来做判断
			AppContent.getInstance().addNeedDownAtWifiFile(result);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that come too close together are dropped, so a double tap cannot start the
		// countdown twice.
		if (ClickUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.txt_refresh:
			if (Utils.isNetworkAvailable(this)) {
				layout_error.setVisibility(View.GONE);
				startCount();
			}
			break;
		}
	}

	/**
	 * Message 1 is the 2-second mark and message 2 is the 8-second cap set by startCount.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				hadTimeOut = true;
				if (!needUpdateFlag) {
					startNextActivity();
				}
				break;
			case 2:
				hadFinishFlag = true;
				startNextActivity();
				break;
			}

		}
	}

	private void startNextActivity() {
		// Both timers and dealwithResult can reach this point, and the flag lets only the first of
		// them open a screen.
		if (hasStartFlag) {
			return;
		}
		// When the screen was opened with needLogin it only closes and opens nothing.
		if (needLogin) {
			finish();
		} else {
			hasStartFlag = true;
			if (!PerfersUtils.hasGuided()) {
				startGuide();
			} else {
				startMainPage();
			}
			finish();
		}
	}

	@SuppressWarnings("unused")
	private void startGuide() {
		Intent intent = new Intent(this, NewGuideActivity.class);
		startActivity(intent);
	}

	private void startMainPage() {
		Intent intent = new Intent();
		// StartActivityUtils decides whether the activity pager screen comes before the main page.
		if (StartActivityUtils.showActivityViewPager(this)) {
			intent.setClass(this, ActivityLoadingActivity.class);
			Log.d("startMainPage","ActivityLoadingActivity");
		} else {
			intent.setClass(this, MainPageFragmentActivity.class);
			Log.d("startMainPage","ActivityLoadingActivity");
		}
		startActivity(intent);
	}

	@Override
	public void OnFileDownProgress(DownloadManager.FileInfo fileInfo) {
		upgradeProgress.setProgress(fileInfo.pro);

		if (fileInfo.status == 3) {
		}
	}

	private void showStatusBar() {
		// With a flag value of 0 under the FLAG_FULLSCREEN mask, only the fullscreen bit is
		// cleared.
		getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 获取当前的版本号
	 * 
	 * @return 当前的版本号
	 * @throws Exception
	 */
	private int getVersionCode() throws Exception {
		// This reads the versionCode of the installed package, which needMustUpdate compares with
		// the minimum version.
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		int version = packInfo.versionCode;
		return version;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LoginHandler.LOGIN_SUCCESS:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					LoginResp loginResp = bundle.getParcelable("resp");
				}
				break;
			case LoginHandler.LOGIN_ERROR:
				if (msg.obj != null) {
					return;
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void initBaiduPush() {
	}

	/**
	 * Reads a string from the application's manifest meta-data. It returns null for a null context
	 * or key, when there is no meta-data or no such key, or when the package lookup fails.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		Bundle metaData = null;
		String apiKey = null;
		if (context == null || metaKey == null) {
			return null;
		}
		try {
			// GET_META_DATA is required; without it ai.metaData is not filled in.
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				apiKey = metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return apiKey;
	}

	private void initLbs() {
		// init must come before start, and both go through the same singleton.
		BDLbsService.getInstance().init(AppContent.getInstance());
		BDLbsService.getInstance().start();
	}
}
