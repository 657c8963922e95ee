/*
 * Decides how to show the five-minute cart reminder. A single instance registers a local receiver
 * when it is created. When TIME_TO_NOTIFICATION arrives, it checks whether the app's task comes
 * first in the running-task list, then either shows an in-app prompt chosen by the top activity or
 * posts a system notification. startBgNotication and stopBgNotication start and stop
 * NoticationService, passing how long to wait until five minutes of cart time remain.
 */
package com.syradex.jalsalia.cart.notication;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.syradex.jalsalia.cart.ui.activity.ICartNoticationListener;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.control.CartActionConstants;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;
import com.synerel.sdk.checkout.ui.CheckoutMainActivity;

import java.util.List;

public class NoticationControl {
    public static final String ACTION_SHOW_5MIN_DIALOG  = "action_show_5min_dialog";
	/**
	 * 5 * 60 * 1000 = 300000 ms, the lead time before the cart runs out.
	 */
	public static final Long   FIVE_MIN_TIME = 5*60*1000L;

	private static NoticationControl sInstance;
	private NoticvationReceiver mReceiver;
	
	/**
	 * The first call creates the instance and so registers the receiver; later calls return the
	 * same object.
	 */
	public static NoticationControl getInstance(){
		if(sInstance == null){
			sInstance = new NoticationControl();
		}
		return sInstance;
	}
	
	private NoticationControl(){
		registerLocalReceiver();
	}
	
	/**
	 * 创建广播接收者
	 */
	private void registerLocalReceiver(){
		mReceiver = new NoticvationReceiver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(CartActionConstants.TIME_TO_NOTIFICATION);
		LocalBroadcasts.registerLocalReceiver(mReceiver,myIntentFilter);
	}


    private void checkShow5min(Context ctx){
        // code is the app's index in the running-task list. 0 means its task is the most recent,
        // so the app counts as in the foreground; any other index, or -1 when no task matches,
        // goes to the system notification.
        int code = getAppRunningCode(ctx);
        if(code == 0){// 当前app  在前台
           showDialog5min(ctx,code);
        }else {// 后台
           NoticationUtils.showCart5minNotification(ctx);
        }

    }


    private void showDialog5min(Context ctx,int code){
        // code is always 0 here, so get(0) reads the most recent task.
        String name = getTopClassName(ctx, code);
        if (!TextUtils.isEmpty(name)) {
            // Checkout and cart screens get nothing, the main page gets a local broadcast so it
            // can show the prompt itself, and any other screen gets the dialog activity; a null or
            // empty name shows nothing.
            if (name.equals(CheckoutMainActivity.class.getName())) {
                // 结账页面 top 时候不弹框
            } else if (name.equals(MainPageFragmentActivity.class.getName())) {
                // 主页面top 时候用广播发送
                LocalBroadcasts.sendLocalBroadcast(ACTION_SHOW_5MIN_DIALOG);
            }else if(name.equals(CartMainActivity.class.getName())){
                // 购物车页面top 时候不弹框
            }else{
                // 除特殊页面外 用 activity dialog style 方式弹框
                show5minDialogActivity(ctx);
            }
        }


    }

    private String getTopClassName(Context context,int code){
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningHomeTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        ActivityManager.RunningTaskInfo taskinfo = runningHomeTasks.get(code);
        if(taskinfo!= null && taskinfo.topActivity != null){
            return taskinfo.topActivity.getClassName();
        }
        return null;
    }

    /**
     * 获取本程序所在任务在运行任务列表中的位置，未找到返回 -1
     * @param context
     * @return
     */
    private int getAppRunningCode(Context context){
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningHomeTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        final int size = runningHomeTasks.size();
        // Tasks are matched by the package of each task's base activity, and the first match wins.
        for(int code = 0;code < size ;code++){
            ActivityManager.RunningTaskInfo taskinfo = runningHomeTasks.get(code);
            if(taskinfo.baseActivity.getPackageName().equals(context.getPackageName())){
                return code;
            }
        }
        return -1;
    }

	/**
	 * 5分钟跳转去购物车的dialog
	 * @param context
	 * @param mListener
	 */
	public void show5minGoCartDialog(Context context,ICartNoticationListener mListener){
		NoticationUtils.show5minGoCartDialog(context,mListener);
	}
	/**
	 * 5分钟立即提交订单提示框
	 * @param context
	 * @param mListener
	 */
	public void show5minCartKnowDialog(Context context,ICartNoticationListener mListener){
		NoticationUtils.show5minCartKnowDialog(context, mListener);
	}
	
	/**
	 * app 前台时候显示的5 分钟 提示 dialog activity 
	 */
	public void show5minDialogActivity(Context context){
		DialogActivityNotication.startMe(context, DialogActivityNotication.TYPE_CART);
	}
	
	class NoticvationReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(CartActionConstants.TIME_TO_NOTIFICATION)){
                checkShow5min(context);
            }
		}
		
		
	}

	
	public  void startBgNotication(Context context){
		long remainingTime = Cart.getRemainingTime(); 
		// Example: 12 minutes left is 720000 ms, so the service gets a delay of 420000 ms (7
		// minutes); with 5 minutes or less left, nothing is started.
		if(remainingTime > FIVE_MIN_TIME){
			final long time = remainingTime - FIVE_MIN_TIME;
			Intent intent = new Intent(context,NoticationService.class);
			intent.putExtra("delayed_time", time);
			context.startService(intent);
		}
	}
	
	public  void stopBgNotication(Context context){
		Intent intent = new Intent(context,NoticationService.class);
		context.stopService(intent);
	}
}
