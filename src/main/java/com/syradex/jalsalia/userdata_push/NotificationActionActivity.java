/*
 * Handles the tap on a push notification. It reads the type, value and special data extras, routes
 * the user, then finishes itself. If a task rooted at MainPageFragmentActivity is already running,
 * the type is not 15 and the device model does not start with "mi", it calls onPageJump directly.
 * Otherwise it starts WelcomeActivity with FROM_PUSH set to true and the type, value and special
 * data forwarded under MAIN_PUSH_TYPE, MAIN_PUSH_VALUE and SPECIAL_DATA. onPageJump is public and
 * static and takes the Activity to launch from.
 */
package com.syradex.jalsalia.userdata_push;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.syradex.jalsalia.activity.BaseActivity;
import com.syradex.jalsalia.activity.WelcomeActivity;
import com.syradex.jalsalia.activitynew.MainPageFragmentActivity;
import com.jalsalia.sdk.push.HttpPushMessage;
import com.jalsalia.sdk.push.MqttService;
import com.jalsalia.sdk.util.MyLog;
import com.jalsalia.sdk.util.Utils;

import java.util.Iterator;
import java.util.List;

public class NotificationActionActivity extends BaseActivity {

	/**
	 * These extra names must match the literal keys PushCallbackImp puts on the notification
	 * intent: "type", "value", "push_id", "msg_type" and "special_data".
	 */
	public final static String TYPE = "type";
	public final static String VALUE = "value";
	public final static String PUSH_ID = "push_id";
	public final static String MSG_TYPE = "msg_type";
	public final static String SPECIAL_DATA = "special_data";
	public static final String MAIN_PUSH_TYPE = "MAIN_PUSH_TYPE";
	public static final String MAIN_PUSH_VALUE = "MAIN_PUSH_VALUE";
	public static final String FROM_PUSH = "from_push";
	
	public static final String PAGE_ACTION = "page_action";
	static boolean isXiaoMi = false;
	static {
		// Computed once at class load. For example, model "MI 9" lower-cases to "mi 9" and
		// matches, as does any model whose name begins with those two letters.
		isXiaoMi = Build.MODEL.toLowerCase().startsWith("mi") ;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MqttService.log("click notification, "+"sending message to server");
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		int msg_type = -1;
		if(bundle != null){
			String push_id = intent.getStringExtra(PUSH_ID);
			msg_type = intent.getIntExtra(MSG_TYPE, -1);
		}

		// A missing type reads as -1. That value hits the default branch of onPageJump, so nothing
		// opens if that branch is taken.
		int type = intent.getIntExtra(TYPE, -1);
		String value = intent.getStringExtra(VALUE);
		HttpPushMessage.SpecialData specialData = (HttpPushMessage.SpecialData) intent.getSerializableExtra(SPECIAL_DATA);

		// Direct jumps need a live main task whose top activity is not this one. Type 15 and "mi"
		// devices always go through WelcomeActivity.
		if(isRunning(this, NotificationActionActivity.class.getName()) && type!=15 && !isXiaoMi){
            onPageJump(specialData, type, value, this);
		}else{
			Intent activityIntent =new Intent(this,  WelcomeActivity.class);
			activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activityIntent.putExtra(FROM_PUSH, true);
			activityIntent.putExtra(MAIN_PUSH_TYPE, type);
			activityIntent.putExtra(MAIN_PUSH_VALUE, value);
			activityIntent.putExtra(SPECIAL_DATA, specialData);
			this.startActivity(activityIntent);
		}
		// Runs in both branches, so this activity never stays on the back stack.
		this.finish();
	}
	
	/**
	 * Scans at most 40 running tasks and stops at the first match. A task matches when its top
	 * activity is in the com.syradex.jalsalia package, its base activity is
	 * MainPageFragmentActivity, and its top activity is not className. Passing this activity's own
	 * name means a task with it on top does not count.
	 */
	public static boolean isRunning(Context con, String className) {
		boolean isRunning = false; 
		ActivityManager activityManager = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(40);
		Iterator<ActivityManager.RunningTaskInfo> it = tasks.iterator();
		while(it.hasNext()){
			ActivityManager.RunningTaskInfo in = it.next();
			MyLog.info(Utils.class, in.baseActivity.getClassName());
			if("com.syradex.jalsalia".equals(in.topActivity.getPackageName())
					&& in.baseActivity.getClassName().equals("com.syradex.jalsalia.activitynew.MainPageFragmentActivity")
					&& !in.topActivity.getClassName().equals(className)){
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
	
	
	/**
	 * For the listed types, value must parse as an integer before MainPageFragmentActivity is
	 * started. For example, "42" launches it, while "abc" or null throws NumberFormatException,
	 * which is printed and nothing opens. The parsed number is only checked and is not put on the
	 * intent. Any other type does nothing.
	 */
	public static void onPageJump(HttpPushMessage.SpecialData specialData, final int type, final String value, Activity mContext){
		switch (type) {
		case 0:
		case 2:
		case 3:
		case 9:
		case 12:
		case 13:
		case 14:
		case 17:
		case 18:
		case 19:
		case 20:
			try {
				Integer.valueOf(value);
				Intent mIntent = new Intent(mContext, MainPageFragmentActivity.class);
				mContext.startActivity(mIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		default:
			break;
		}
	}
}
