/*
 * Keeps one pending five-minute countdown that each onActivity call restarts, and calls needFinish
 * on the screen when it expires.
 */
package com.fenletro.app.zxing.decoding;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Closes the scan screen (activity or fragment) after five minutes without activity. */
public final class InactivityTimer {

	private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;
	/**
	 * needFinish runs on this executor's own thread, not on the main thread.
	 */
	private final ScheduledExecutorService inactivityTimer = Executors.newSingleThreadScheduledExecutor();
	private final MipcaActivityCaptureInterFace screen;
	private ScheduledFuture<?> inactivityFuture;

	public InactivityTimer(MipcaActivityCaptureInterFace screen) {
		this.screen = screen;
		onActivity();
	}

	public void onActivity() {
		cancel();
		// After shutdown, scheduling would throw RejectedExecutionException, so onActivity then
		// does nothing.
		if (!inactivityTimer.isShutdown()) {
			inactivityFuture = inactivityTimer.schedule(new Runnable() {
				@Override
				public void run() {
					screen.needFinish();
				}
			}, INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
		}
	}

	public void cancel() {
		if (inactivityFuture != null) {
			// Passing true interrupts the callback if it is already running.
			inactivityFuture.cancel(true);
			inactivityFuture = null;
		}
	}

	public void shutdown() {
		cancel();
		inactivityTimer.shutdown();
	}
}
