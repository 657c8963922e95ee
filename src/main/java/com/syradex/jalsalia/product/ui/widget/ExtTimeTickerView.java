/*
 * Shows a minutes:seconds countdown in this TextView. Each start call converts its duration to
 * milliseconds, cancels any running timer and builds a TickTimer. TickTimer is a CountDownTimer
 * that rewrites the text on every tick and on finish, and forwards both events to an optional
 * TimerListener. stop cancels and drops the timer and zeroes the remaining time; it runs when the
 * view leaves the window and when the timer finishes.
 */
package com.syradex.jalsalia.product.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExtTimeTickerView extends TextView {
	/**
	 * Pattern for minutes then seconds; formatTime pads each part to two digits before they are
	 * inserted.
	 */
	protected static String TICK_FORMAT = "%s:%s";

	/**
	 * Remaining milliseconds as of the last start call; stop resets it to zero.
	 */
	private long totalLeavingTime;

	/**
	 * SystemClock.elapsedRealtime at the last start call; this clock is monotonic and ignores
	 * wall-clock changes.
	 */
	private long lastReadTime;

	private TickTimer timer;

	private Context mContext;

	private int mTextSyle = 0;

	public static final int CART_FLAG = 0;
	
	public static final int ORDER_FLAG = 1;
	
	private int type = CART_FLAG;
	
	private String flag = "";

	public ExtTimeTickerView(Context context) {
		super(context);
		mContext = context;
	}

	public ExtTimeTickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public ExtTimeTickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/** default tick in seconds */
	public void start(long timeLeavingInSeconds) {
		// Uses a one-second tick.
		start(timeLeavingInSeconds, 1000l);
	}

	/** default tick in milliseconds */
	public void startInTimeMillis(long timeLeavingInMilliSeconds) {
		startInTimeMillis(timeLeavingInMilliSeconds, 1000l);
	}

	/**
	 * 
	 * @param timeLeavingInSeconds
	 *            in seconds
	 * @param tickInMilliSeconds
	 *            in milliseconds
	 */
	public void start(long timeLeavingInSeconds, long tickInMilliSeconds) {
		// Converts seconds to milliseconds, so 90 becomes 90000.
		startInTimeMillis(1000l * timeLeavingInSeconds, tickInMilliSeconds);
	}

	/**
	 * 
	 * @param timeLeavingInMilliSeconds
	 *            in milliseconds
	 * @param tickInMilliSeconds
	 *            in milliseconds
	 */
	public void startInTimeMillis(long timeLeavingInMilliSeconds,
			long tickInMilliSeconds) {

		// Cancels the previous countdown first so that only one timer writes to the text.
		if (timer != null) {
			timer.cancel();
		}

		totalLeavingTime = timeLeavingInMilliSeconds;
		lastReadTime = SystemClock.elapsedRealtime();

		// A zero or negative interval is replaced by one second.
		if (tickInMilliSeconds <= 0) {
			tickInMilliSeconds = 1000l;
		}

		// For a zero or negative duration no timer is created, and the text keeps whatever it
		// showed before.
		if (totalLeavingTime > 0) {
			timer = new TickTimer(totalLeavingTime, tickInMilliSeconds);
			timer.start();
		}
	}
	
	@Deprecated
	public void start(long timeLeavingInSeconds, int type, String flag) {
		// type and flag are only stored here; the countdown itself runs on the one-second default.
		this.type = type;
		this.flag = flag;
		this.start(timeLeavingInSeconds);
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		totalLeavingTime = 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.TextView#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the countdown so it no longer sets text on a view that is off screen.
		stop();
	}

	/**
	 * Listener whose callbacks do nothing, so a subclass overrides only the events it needs.
	 */
	public static class SimpleTimerListener implements TimerListener {

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {

		}

	}

	public interface TimerListener {
		public void onTick(long millisUntilFinished);

		public void onFinish();
	}

	private TimerListener timerListener;

	public void setTimerListener(TimerListener timerListener) {
		// The field is read on every tick, so a listener set or cleared mid-countdown takes effect
		// from the next tick.
		this.timerListener = timerListener;
	}

	private class TickTimer extends CountDownTimer {

		int sec, min;
		long leaving;

		public TickTimer(long millisInFuture, long countDownInterval) {
			// Sets the full starting time as text right away, before start posts the first tick.
			super(millisInFuture, countDownInterval);

			long left = millisInFuture / 1000;
			sec = (int) (left % 60);
			// Minutes are taken modulo 60 and hours are dropped: 3725000 ms gives 3725 s, sec 5,
			// min 2, shown as "02:05".
			min = (int) (left / 60 % 60);

			SpannableString headerStr = getHeader(min, sec);
			setText(headerStr);
		}

		private SpannableString getHeader(int min, int sec) {
			String header = String.format(TICK_FORMAT, formatTime(min),
					formatTime(sec));
			return new SpannableString(header);
		}

		private String formatTime(int time) {
			// Pads single digits, so 7 becomes "07" while 12 stays "12".
			return time < 10 ? "0" + time : Integer.toString(time);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			leaving = millisUntilFinished;
			// Integer division truncates, so 59999 ms left shows "00:59".
			long left = millisUntilFinished / 1000;
			int nextSec = (int) (left % 60);
			int nextMin = (int) (left / 60 % 60);
			SpannableString nextSpannable = getHeader(nextMin, nextSec);

			setText(nextSpannable);
			min = nextMin;
			sec = nextSec;

			if (timerListener != null) {
				timerListener.onTick(millisUntilFinished);
			}
		}

		@Override
		public void onFinish() {
			// Writes 00:00 explicitly because the last onTick may have left a nonzero second
			// showing; stop then clears the timer field before the listener is told.
			setText(getHeader(0, 0));
			stop();
			if (timerListener != null) {
				timerListener.onFinish();
			}
		}

	}
}
