/*
 * Keeps one-second countdowns for pending orders and sends notices through OrderPrepayService when
 * an order nears and reaches its expiry. Each of the three static starters restarts the service
 * with one kind of request: a map of order number to expiry time, one order number to drop, or an
 * exit flag. onStart turns the intent into a Handler message. The handler adds or removes
 * OrderTimerModel entries in the static orderTimerModels list, and calculateOrderTime then starts
 * a CountDownTimer for each entry that has none. The static list and map outlive any one service
 * instance, so entries survive the stop-and-start that each starter performs.
 */
package com.syradex.jalsalia.cart.notication;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.sina.weibo.sdk.utils.LogUtil;
import com.syradex.jalsalia.control.ServiceTimeManager;
import com.synerel.sdk.base.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderTimerService extends Service {

	public final static String jalsalia_purchase_order = "jalsalia.purchase.order";
	public final static String action = "action";
	public final static String action_name = "action_ordermap";
	public final static String action_ordersn = "action_ordersn";
	public final static String action_exitapp = "action_exitapp";
	private String intentAction = "";
	/**
	 * Holds the last received map of order number to absolute expiry time in ms. Each map request
	 * replaces it, and the handler reads it.
	 */
	private static HashMap<String, Long> orderTimerMap = null;
	/**
	 * Static, so entries and their remaining times outlast a service restart. Each order number
	 * appears at most once, because adds skip numbers already present.
	 */
	public static ArrayList<OrderTimerModel> orderTimerModels;

	private final int HALDER_CLEAR_ORDER = 12309846;
	private final int HALDER_ADD_ORDER = 12309845;

	/**
	 * Set in onCreate. It is the outer instance for new OrderTimerModel objects and the Context
	 * passed to OrderPrepayService.
	 */
	private OrderTimerService instance;

	public static void startOrderTimeService(HashMap<String, Long> orderTimerMap, Context context) {

		Intent orderTipsIntent = new Intent(jalsalia_purchase_order);
		orderTipsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		orderTipsIntent.setClass(context, OrderTimerService.class);
		orderTipsIntent.putExtra(action_name, orderTimerMap);
		// Stopping first makes a running instance's onDestroy cancel every timer. The models stay
		// in the static list with expireTime holding their last remaining time, so the next
		// calculateOrderTime restarts their timers from there.
		context.stopService(orderTipsIntent);
		context.startService(orderTipsIntent);

	}

	public static void startOrderTimeService(String ordersn, Context context) {


		Intent orderTipsIntent = new Intent(jalsalia_purchase_order);
		orderTipsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		orderTipsIntent.setClass(context, OrderTimerService.class);
		orderTipsIntent.putExtra(action_ordersn, ordersn);
		context.stopService(orderTipsIntent);
		context.startService(orderTipsIntent);

	}

	public static void startOrderTimeService(boolean exit, Context context) {
		if (exit) {
			Intent orderTipsIntent = new Intent(context, OrderTimerService.class);
			orderTipsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			orderTipsIntent.setAction(jalsalia_purchase_order);
			// onStart checks only that this extra is present, not its value.
			orderTipsIntent.putExtra(action_exitapp, action_exitapp);
			context.stopService(orderTipsIntent);
			context.startService(orderTipsIntent);
		}
	}

	@Override
	public void onCreate() {
		instance = this;
	}

	private Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HALDER_ADD_ORDER:
				if (orderTimerModels == null)
					orderTimerModels = new ArrayList<OrderTimerModel>();
				if (orderTimerMap != null && orderTimerMap.size() > 0) {
					Set<Map.Entry<String, Long>> s = orderTimerMap.entrySet();
					Iterator<Map.Entry<String, Long>> it = s.iterator();
					while (it.hasNext()) {
						Map.Entry<String, Long> entry = it.next();
						OrderTimerModel model = instance.new OrderTimerModel();
						model.expireTime = orderTimerMap.get(entry.getKey());
						// Turns the absolute expiry into remaining time as expiry minus now plus
						// the server time gap. For example, expiry 1,000,000, now 400,000 and gap
						// 0 give 600,000 ms, ten minutes.
						model.expireTime = model.expireTime - System.currentTimeMillis() + ServiceTimeManager.getInstance().getTimeGapWithServerTime();
						model.odersn = entry.getKey().toString();
						// Orders already expired are dropped. An order number already in the list
						// keeps its existing model and timer rather than being replaced.
						if (model.expireTime > 0L) {
							boolean containSns = false;
							for (OrderTimerModel omodel : orderTimerModels) {
								if (omodel.odersn.equals(model.odersn)) {
									containSns = true;
									break;
								}
							}
							if (!containSns)
								orderTimerModels.add(model);
						}
					}
				}
				break;
			case HALDER_CLEAR_ORDER:
				if (msg.obj != null) {
					String ordersn = msg.obj.toString();
					if (orderTimerModels != null && orderTimerModels.size() > 0) {
						// Only the first model with a matching number is stopped. When none
						// matches, tempmodel stays null and remove leaves the list unchanged.
						OrderTimerModel tempmodel = null;
						for (OrderTimerModel model : orderTimerModels) {
							if (model.odersn.equals(ordersn)) {
								tempmodel = model;
								tempmodel.stopDownTimer();
								break;
							}
						}
						orderTimerModels.remove(tempmodel);
					}
				}
				break;
			}
			// Runs after every message, including one whose what matched neither case. It only
			// starts timers for models that lack one.
			calculateOrderTime();
		}

	};

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LogUtil.d(getClass().getName(), "----------------------------i am in on star");
		if (intent != null) {
			intentAction = intent.getAction();
			if (!Utils.isNull(intentAction)) {
				Message msg = Message.obtain();
				if (intent.hasExtra(action_name)) {
					orderTimerMap = (HashMap<String, Long>) intent.getExtras().getSerializable(action_name);
					msg.what = HALDER_ADD_ORDER;
				}
				// If both the map and order-number extras are present, this later assignment wins
				// and the message clears that order, though the map is still stored. With neither
				// extra, what stays 0 and the handler only runs calculateOrderTime.
				if (intent.hasExtra(action_ordersn)) {
					msg.what = HALDER_CLEAR_ORDER;
					msg.obj = intent.getStringExtra(action_ordersn);
				}
				// Exit cancels all timers but leaves the models in the list. It returns before
				// sending, so the obtained message is recycled unused.
				if (intent.hasExtra(action_exitapp)) {
					msg.what = HALDER_CLEAR_ORDER;
					stopDownTimer();
					msg.recycle();
					return;
				}
				// Sent to the front of the queue so this request is handled before other pending
				// handler messages.
				mHanlder.sendMessageAtFrontOfQueue(msg);
			}
		}
	}

	/**
	 * Cancels each model's timer and resets its untilFinished to -1, which lets calculateOrderTime
	 * start it again later.
	 */
	private void stopDownTimer() {
		if (orderTimerModels != null && orderTimerModels.size() > 0) {
			for (OrderTimerModel model : orderTimerModels) {
				model.stopDownTimer();
			}
		}
	}

	/**
	 * 检测服务是否开启
	 */
	public static boolean isServiceRunning(Context mContext, String className) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services are checked, so a match beyond that count reports
		// false.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);
		if (serviceList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(className) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The default implementation calls onStart, where the intent is handled.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopDownTimer();
	};

	private void calculateOrderTime() {
		LogUtil.d(getClass().getName(), "----------------------------i am in jalsalia downtimer");
		if (orderTimerModels != null && orderTimerModels.size() > 0) {
			for (final OrderTimerModel model : orderTimerModels) {
				// A model with no timer and untilFinished -1 is not counting and gets a timer.
				// Models already counting are left alone.
				if (model.downTimerJalsalia == null && model.untilFinished == -1L) {
					model.downTimerJalsalia = new CountDownTimer(model.expireTime, 1000) {
						@Override
						public void onFinish() {
							// Clearing the state and removing the model before notifying means a
							// later calculateOrderTime will not restart this order.
							model.untilFinished = -1L;
							model.stopDownTimer();
							if (orderTimerModels != null)
								orderTimerModels.remove(model);
							try {
								// A failing notice is printed and swallowed, so the expiry
								// bookkeeping above still stands.
								OrderPrepayService.isTimeTo(instance, OrderPrepayService.NOTIFY_TYPE_0, 0, model.odersn);
							} catch (Exception e) {
								e.printStackTrace();
							} catch (Throwable e) {
								e.printStackTrace();
							}
							cancel();
						}

						@Override
						public void onTick(long millisUntilFinished) {
							LogUtil.e("odersn&notify5Min", "millisUntilFinished:" + millisUntilFinished);
							LogUtil.e("odersn&notify5Min", "model.odersn:" + model.odersn + ",model.notify5Min:" + model.notify5Min);
							// Saving the remaining time lets a restarted service resume the
							// countdown from this point rather than from the first value.
							model.expireTime = millisUntilFinished;
							// The five-minute notice fires once, on the first tick at or below
							// FIVE_MIN.
							if (!model.notify5Min && millisUntilFinished <= OrderPrepayService.FIVE_MIN) {
								model.notify5Min = true;
								try {
									OrderPrepayService.isTimeTo(instance, OrderPrepayService.NOTIFY_TYPE_5, 0, model.odersn);
								} catch (Exception e) {
									e.printStackTrace();
								} catch (Throwable e) {
									e.printStackTrace();
								}
							}
							model.untilFinished = millisUntilFinished;
						};
					};
					// Orders that start with under 300,000 ms left are marked as already notified,
					// so they get only the expiry notice.
					model.notify5Min = model.expireTime < 1000 * 60 * 5;
					model.downTimerJalsalia.start();
				}
			}
		}
	}

	public class OrderTimerModel {

		/**
		 * Stays -1 until the running timer ticks, and returns to -1 when stopped. Otherwise it
		 * holds the latest remaining ms.
		 */
		public long untilFinished = -1L;
		private CountDownTimer downTimerJalsalia = null;
		public boolean notify5Min = false;
		public long expireTime = 0L;
		public String odersn;

		public void stopDownTimer() {
			if (downTimerJalsalia != null) {
				downTimerJalsalia.cancel();
				downTimerJalsalia = null;
				untilFinished = -1L;
			}
		}
		 
	}
}
