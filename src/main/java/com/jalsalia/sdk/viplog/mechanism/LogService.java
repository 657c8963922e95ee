/*
 * Runs an Android service that starts one background looper thread and keeps a runner on it that
 * uploads cached logs through DataStrategy.Upload and then waits in TimeStrategy.DecideSending
 * before the next upload. onStart first scans the process for a live, still-available sender
 * thread and only builds a new thread, handler and runner when none is found. onDestroy stops the
 * runner loop, drops any runner post still queued and quits the thread.
 */
package com.jalsalia.sdk.viplog.mechanism;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

public class LogService extends Service {

	private static final String SENDER = "vip_send";

	private Handler handler;

	private SenderThread send_thread;

	private StrategyRunner send_runner;

	@Override
	public void onCreate() {

		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// When a sender from an earlier start is found, this instance keeps null fields, so its
		// onDestroy leaves that thread running.
		SenderThread when_thread = retrieveThread();
		if (when_thread == null) {
			send_thread = new SenderThread(SENDER);
			send_thread.start();

			// getLooper waits until the started thread has prepared its looper, so start must come
			// first.
			handler = new Handler(send_thread.getLooper());
			send_runner = new StrategyRunner();

			handler.post(send_runner);
		}
		super.onStart(intent, startId);
	}

	private SenderThread retrieveThread() {
		SenderThread when_thread = null;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof SenderThread && SENDER.equals(t.getName())) {
				SenderThread sender = (SenderThread) t;
				// A thread whose postEnd has run reports unavailable, so it is skipped even while
				// it is still winding down.
				if (sender.isAvailable()) {
					when_thread = sender;
					break;
				}
			}
		return when_thread;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Clearing the runner flag first lets a loop already inside Upload or DecideSending exit
		// at its next check; removeCallbacks only drops a post that has not started yet.
		if (send_runner != null)
			send_runner.postEnd();
		if (handler != null)
			handler.removeCallbacks(send_runner);
		if (send_thread != null)
			send_thread.postEnd();
		super.onDestroy();
	}

	private static class SenderThread extends HandlerThread {

		private boolean runnable = true;

		public SenderThread(String name) {
			super(name);
		}

		public boolean isAvailable() {
			return runnable;
		}

		void postEnd() {
			runnable = false;
			quit();
		}
	}

	private static class StrategyRunner implements Runnable {

		/**
		 * Written by postEnd on the service thread and read by run on the sender thread.
		 */
		private volatile boolean runnable = true;

		@Override
		public void run() {
			// The flag is checked both before and after DecideSending because that call can block
			// for a long time; a postEnd during the wait still stops the loop before another
			// upload.
			do {
				// may block several minutes
				DataStrategy.Upload();
			} while (runnable && TimeStrategy.DecideSending() && runnable);
		}

		void postEnd() {
			runnable = false;
		}

	}

}
