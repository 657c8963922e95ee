/*
 * Crash handler that logs and reports the throwable and shows a toast. For an OutOfMemoryError it
 * also schedules WelcomeActivity to start again before the app exits. init must run first: it
 * stores the context and the previous default handler, which dealException forwards to, then
 * installs this instance. getInstance lazily creates one shared instance.
 */
package com.syradex.jalsalia.exception;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.ui.activity.WelcomeActivity;
import com.jalsalia.sdk.util.MyLog;
import com.jalsalia.sdk.viplog.CpError;

public class VipExceptionHandler implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private static VipExceptionHandler InsHandler;
	private Context mContext;
	private boolean isResetApp = false;

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		MyLog.error(VipExceptionHandler.class, "Fatal Error", ex);
		CpError.summit(ex);
		ex.printStackTrace();
		dealException(thread, ex);
	}

	public void init(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static VipExceptionHandler getInstance() {
		if (InsHandler == null) {
			InsHandler = new VipExceptionHandler();
		}
		return InsHandler;
	}

	public void dealException(final Thread thread, final Throwable ex) {
		if (ex != null && ex instanceof OutOfMemoryError) {
			isResetApp = true;
		}

		// A toast needs a thread with a Looper, so a new thread prepares and loops one just to
		// show the message.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				if (isResetApp)
					Toast.makeText(mContext, "亲,很抱歉,系统内存不足,即将重启应用.",
							Toast.LENGTH_LONG).show();
				else
					Toast.makeText(mContext, "亲,很抱歉,程序出现异常,即将退出.",
							Toast.LENGTH_LONG).show();
				Looper.loop();
			}
		}.start();

		try {
			// The one-second pause gives the toast time to appear before the process is torn down.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (isResetApp) {
			Intent intent = new Intent(mContext.getApplicationContext(),
					WelcomeActivity.class);
			PendingIntent restartIntent = PendingIntent.getActivity(mContext
					.getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);

			AlarmManager mgr = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);
			// The alarm fires one second later in wall-clock time and relaunches WelcomeActivity
			// after this process has gone.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
					restartIntent);
		}
		// Forwards to the handler saved by init, then asks AppContent to exit the app.
		mDefaultHandler.uncaughtException(thread, ex);
		killProcess();
	}

	public void killProcess() {
		AppContent.getInstance().exitApp();
	}
}
