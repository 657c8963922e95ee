package com.syradex.jalsalia.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Counts seconds down for the invite screen, so it survives the screen being closed and opened
 * again: each second listeners get the seconds left, and stop() at the end.
 */
public class TimerService extends Service {

	public interface Update {
		void onUpdate(int count);

		void stop();
	}

	public class MyBinder extends Binder {
		public TimerService getTimerService() {
			return TimerService.this;
		}

		public void addUpdateListener(Update update) {
			listener = update;
		}
	}

	private final MyBinder binder = new MyBinder();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Update listener;
	private int count;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			count--;
			if (count > 0) {
				if (listener != null) {
					listener.onUpdate(count);
				}
				handler.postDelayed(this, 1000);
			} else if (listener != null) {
				listener.stop();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void startTick(int seconds) {
		handler.removeCallbacks(tick);
		count = seconds + 1;
		tick.run();
	}

	public boolean isTick() {
		return count > 0;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tick);
		super.onDestroy();
	}
}
