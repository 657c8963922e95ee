/*
 * Runs order payment reminders from a started service. An ACTION_START_TIMER intent carrying the
 * remaining time in milliseconds starts a CountDownTimer, which fires the five-minute reminder
 * once the remaining time drops to five minutes and stops the service at zero. isTimeTo waits on a
 * java.util.Timer. If the app's task is then first in the running list, it opens the order dialog
 * activity unless the orders or checkout screen is on top; otherwise it posts a notification whose
 * tap sends ACTION_JUMP back here to open the orders page.
 */
package com.syradex.jalsalia.cart.notication;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.syradex.jalsalia.R;
import com.syradex.jalsalia.order.ui.activity.MyOrderActivity;
import com.syradex.jalsalia.ui.activity.MainPageFragmentActivity;
import com.syradex.jalsalia.utils.UtilTool;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.checkout.ui.CheckoutMainActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 该service运行在后台，目前对于订单的提醒时间，都由一个Service内的Timer来执行
 */
public class OrderPrepayService extends Service {
	/**
	 * 1000 * 60 * 5 = 300000 ms.
	 */
	public static final long FIVE_MIN = 1000 * 60 * 5;
	public static final int NOTIFY_TYPE_0 = 0; // 0分钟
	public static final int NOTIFY_TYPE_5 = 5; // 5分钟
	public static final String ACTION_START_TIMER = "action_start_timer";
	public static final String ACTION_JUMP = "action_jump";
	public static final String Time = "time";
	private static boolean isTiming = false;    //是否正在timing
	private boolean notify5Min = false;
	/**
	 * Multiplied by 60 * 1000 in onStart, so 1 gives a delay of 60000 ms.
	 */
	private int afterInMin = 1; // 首次提醒时间，默认为1分钟
	
	private static Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			Context context = (Context) msg.obj;
			ToastUtils.showToast(R.string.order_notifi_5_min);
		}
	};

	/**
	 * static公共的判断方法：延时后根据app是否在前台，弹出订单提示框或发送通知
	 */
	public static void isTimeTo(final Context context, final int type,
			long delay, final String orderSN) {
		// Only non-zero types schedule anything; a NOTIFY_TYPE_0 call returns without creating a
		// timer.
		if (type != NOTIFY_TYPE_0) {
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					// The task runs once, so it cancels its timer first, which ends the timer's
					// background thread.
					timer.cancel();
					int code = UtilTool.getAppRunningCode(context);
					String message = type == NOTIFY_TYPE_0 ? context.getString(R.string.order_notication_title)
                            : context.getString(R.string.order_notication_title);

					// Index 0 means the app's task is the most recent, and the code below reads
					// that same task's top activity.
					if (code == 0) {
						message = context.getString(R.string.order_notication_title);
						ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
				        List<ActivityManager.RunningTaskInfo> runningHomeTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
				        ActivityManager.RunningTaskInfo taskinfo = runningHomeTasks.get(code);
				        if(taskinfo == null || taskinfo.topActivity == null){
				            return;
				        }
						String name = taskinfo.topActivity.getClassName();
						if (!name .equals(MyOrderActivity.class.getName())
								&& !name.equals(	CheckoutMainActivity.class.getName())) {
							DialogActivityNotication.startMe(context,
									DialogActivityNotication.TYPE_ORDER);
						}
					} else {
	                    // Background path: type 5 uses the five-minute text and any other type
	                    // uses the zero-minute text.
	                    message = type == NOTIFY_TYPE_5 ? context.getString(R.string.order_notifi_5_min)
	                            : context.getString(R.string.order_notifi_0_min);
						showNotification(context, message, orderSN);
					}
				}
			}, delay);
		}
	}

	/**
	 * Incremented before each notification, so the first one uses 1112 and each later one gets a
	 * new id.
	 */
	private static int notifyId = 1111;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The default Service implementation forwards to onStart, where the intent is handled.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	private static synchronized void showNotification(Context context, String message , String order_sn) {
		// The id is also the pending intent's request code, so with FLAG_UPDATE_CURRENT each
		// notification keeps its own order_sn extra instead of overwriting an earlier one's.
		notifyId++;
		if (message == null)  return;
        try {
            Intent intent = new Intent(context, OrderPrepayService.class);
            intent.setAction(ACTION_JUMP);
            intent.putExtra("order_sn", order_sn);
            Notification notification = new Notification(R.drawable.icon, message, System.currentTimeMillis());

            PendingIntent contentIntent = PendingIntent.getService(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification.defaults = Notification.DEFAULT_SOUND;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification uses a custom layout that shows the app icon and the message.
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notification_text);
            rv.setImageViewResource(R.id.notification_image, R.drawable.icon);
            rv.setTextViewText(R.id.notification_txt, message);

            notification.contentView = rv;
            notification.contentIntent = contentIntent;
            notificationManager.notify(notifyId, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
    @Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (intent != null) {
			final String action = intent.getAction();
			final String order_sn = intent.getStringExtra("order_sn");
			if (action != null) {
				if (action.equals(ACTION_START_TIMER)) {
					// Repeat starts are ignored while the flag is set. It is set here and cleared
					// at the end of this same block once both timers are scheduled.
					if (isTiming) {
						return;
					}

					isTiming = true;
					Bundle data = intent.getExtras();
					if (data != null) {
						long time = data.getLong(Time);
						// Example: a time of 600000 ms (10 min) leaves notify5Min false, so a
						// later tick fires the reminder; 180000 ms (3 min) sets it true, and the
						// countdown fires no reminder.
						if (time > FIVE_MIN) {
							notify5Min = false;
						} else {
							notify5Min = true;
						}

						CountDownTimer timer = new CountDownTimer(time, 1000) {
                            // The timer keeps its own copy of the flag, taken when it is built, so
                            // the one-shot reminder state belongs to each timer.
                            private boolean notify5Min = OrderPrepayService.this.notify5Min;

                            @Override
                            public void onTick(long millisUntilFinished) {
                                if (notify5Min) {
                                    return;
                                }else if(millisUntilFinished<=FIVE_MIN){
                                    notify5Min = true;
                                    isTimeTo(OrderPrepayService.this,
                                            NOTIFY_TYPE_5, 0, order_sn);
                                }
                            }

                            @Override
                            public void onFinish() {
                                // At zero the service stops itself.
                                stopSelf();
                            }
                        };

						timer.start();

						isTimeTo(OrderPrepayService.this, NOTIFY_TYPE_0,
                                afterInMin * 60 * 1000, order_sn);

						isTiming = false;
					}
				} else if (action.equals(ACTION_JUMP)) {

					// The orders page is opened from a service, so the new-task flag is needed;
					// the service stops once the page is launched.
					Intent i = new Intent(this, MainPageFragmentActivity.class);
					i.putExtra("from", "f_browser");
					i.putExtra("url", "syradex://AllOrders");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);

					stopSelf();
				}
			}
		}
	}

	private boolean isRunningForeground(Context c) {
		ActivityManager am = (ActivityManager) c
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals(getPackageName())) {
			return true;
		}
		return false;

	}
}
