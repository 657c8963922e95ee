/*
 * Base screen that wires shared lifecycle behavior: page-view and analytics hooks, a single
 * loading dialog, a TaskHandler for async actions with default callbacks, and logout handling when
 * the user token becomes invalid. Subclasses start work with async and override onConnection and
 * onProcessData for their action ids. onException hides the loading dialog and toasts a mapped
 * error message. EventBus registration is tied to onStart and onStop and guarded by a flag, so
 * only started screens receive the token-invalid event. The login flag is saved with instance
 * state so that a restored screen can send the user back through the welcome screen.
 */
package com.syradex.jalsalia.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import bolts.Task;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.session.ui.activity.LoginActivity;
import com.syradex.jalsalia.ui.activity.WelcomeActivity;
import com.syradex.jalsalia.exception.ExceptionHandler;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.syradex.jalsalia.utils.DialogUtil;
import com.syradex.jalsalia.util.ExceptionUtils;
import com.syradex.jalsalia.util.ToastUtils;
import com.tendcloud.tenddata.TCAgent;
import com.jalsalia.sdk.event.SdkEvent;
import com.jalsalia.sdk.exception.UserTokenErrorException;
import com.jalsalia.sdk.presenter.OnTaskHandlerListener;
import com.jalsalia.sdk.presenter.TaskHandler;
import com.jalsalia.sdk.push.NotificationManage;
import com.jalsalia.sdk.viplog.CpPage;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 
 * @description: 页面基类.
 * 
 */
public class BaseActivity extends FragmentActivity implements
		OnTaskHandlerListener {
	BaseActivity mActivity;
	public static final int LOGIN_SUCCEND = 10;
	public static final boolean DEV = false;
	private Dialog dialog = null;
	private TaskHandler mTaskHandler; 

	protected CpPage lp_account;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Created here, so a subclass must not call async before super.onCreate.
		mTaskHandler = new TaskHandler(this);
		ExceptionHandler.register(this);
		
		// Registering here as well as in onStart is harmless, because registerEventBus checks the
		// flag first.
		registerEventBus();
	}
	

	@Override
	protected void onStart() {
		super.onStart();
		registerEventBus();
		// A subclass that sets lp_account before onStart gets a page-enter record here. When it is
		// null, nothing is reported.
		if(lp_account != null)
		CpPage.enter(lp_account);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the app-wide exited flag is set, the screen closes as soon as it resumes instead of
		// becoming the current activity.
		if (AppContent.getInstance().isExited()) {
			finish();
		} else {
			AppContent.getInstance().setCurrentActivity(this);
			TCAgent.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		View v = getCurrentFocus();
		// The keyboard is hidden only when an EditText has focus, so it does not stay open over
		// the next screen.
		if(v instanceof EditText){
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
		}
		
	}

	@Override
	public void finish() {
		super.finish();
		// Page leave is recorded in finish, not onStop, so it is logged when the screen closes and
		// not when it is merely covered.
		if(lp_account != null)
		CpPage.leave(lp_account);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		hideLoading();
		return null;
	}

	protected Dialog showLoading() {
		// At most one loading dialog exists: repeated calls return the one already showing.
		if (dialog == null) {
			dialog = DialogUtil.getLoadingDialog(this);
			dialog.show();
		}
		return dialog;
	}

	protected void hideLoading() {
		if (dialog != null) {
			dialog.dismiss();
			// Cleared so that the next showLoading builds and shows a fresh dialog.
			dialog = null;
		}
	}

	public void setTitleText(String title) {
		TextView titleTextView = (TextView) findViewById(com.syradex.jalsalia.R.id.textview_title);
		if (titleTextView != null) {
			titleTextView.setText(title);
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("is_login", AppContent.getInstance().getmIsLogin());
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		boolean isLogin = savedInstanceState.getBoolean("is_login", false);
		// Example: the screen was saved while the user was logged in, but after restore the
		// in-memory flag is false, so the user is sent to WelcomeActivity with needLogin set.
		if(isLogin && !AppContent.getInstance().getmIsLogin()){
			Intent intent = new Intent(this, WelcomeActivity.class);
			intent.putExtra("needLogin", true);
			startActivity(intent);
		}
	}
	
	/**
	 * ------------------------------------BEGIN OnTaskHandlerListener------------------------------------
	 */
	@Override
	public Object onConnection(int action, Object... params) throws Exception {
		return null;
	}


	@Override
	public void onCancel(int action, Object... params) {
		
	}


	@Override
	public void onProcessData(int action, Object data, Object... params)
			throws Exception {
		
	}


	@Override
	public void onException(int action, Exception exception, Object... params) {
		hideLoading();
		// Token errors are skipped without a toast. Other exceptions map to a type code and then
		// to a message, and an empty message also means no toast.
		if(!(exception instanceof UserTokenErrorException)){
			//异常处理
			int exCode = ExceptionUtils.getExceptionType(exception);
			String exceptionMsg = ExceptionUtils.getFailMsg(exCode);
			if(!TextUtils.isEmpty(exceptionMsg)) ToastUtils.showToast(this, exceptionMsg);
		}
	}
	protected Task<Object>.TaskCompletionSource async(int action, Object... params) {
		return mTaskHandler.asyncTask(action, params);
	}
	/**
	 * ------------------------------------END OnTaskHandlerListener------------------------------------
	 */
	
	/**
	 * eventbus监听用户 清除
	 */
	public void onEventMainThread(SdkEvent.UserTokenInvalidEvent event) {		
		// Only the screen whose simple class name appears in the top activity's class name handles
		// the event, so a broadcast that every registered screen receives triggers one logout.
		boolean isMine = false;
        try {
        	String className = getClass().getSimpleName();
	        ActivityManager activityManager = (ActivityManager)getSystemService(
	               Context.ACTIVITY_SERVICE);
	        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
	        if(runningTaskInfos!= null && !runningTaskInfos.isEmpty()
	        		&& runningTaskInfos.get(0).topActivity != null
	        			&& runningTaskInfos.get(0).topActivity.getClassName() != null
	        				&& runningTaskInfos.get(0).topActivity.getClassName().contains(className)){
	        	isMine = true;
	        }
		} catch (Exception e) {
			e.printStackTrace();
			// If the task lookup fails, this screen handles the event anyway instead of skipping
			// the logout.
			isMine = true;
		}
		if(isMine) doUserTokennException();
	}

	protected void doUserTokennException() {
		//TODO 何时重新登录
		ToastUtils.showToast(this, getString(R.string.usertoken_invalid));
		UserInfoManager.getInstance().logout(this);
		NotificationManage.register(this, false);
		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 10024);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private boolean isRegisterUserToken = false;
	private void registerEventBus() {
		try{
			// The older main page and web brand page, which were never registered, are not in this
			// version. The flag prevents registering the same instance twice.
			if(!isRegisterUserToken){
				EventBus.getDefault().register(this);
				isRegisterUserToken = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void unregisterEventBus() {
		try{
			if(isRegisterUserToken){
				EventBus.getDefault().unregister(this);
				isRegisterUserToken = false;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters on every stop. onStart registers again.
		unregisterEventBus();
	}
}
