/*
 * A countdown view that shows only the largest non-zero unit of the remaining time: days, else
 * hours, else minutes, else seconds. That unit follows the title tip, and each piece is wrapped by
 * getColorString. Starting again cancels any running timer and replaces it with a OneTickTimer,
 * whose getHeader builds this text.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.syradex.jalsalia.product.custom.timeticker.TimeTickerViewOfDay;

/**
 * 仅显示一个时间单位
 * 
 *
 */
public class TimeTickerViewOfOne extends TimeTickerViewOfDay {


	public TimeTickerViewOfOne(Context context) {
		super(context);
	}

	public TimeTickerViewOfOne(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeTickerViewOfOne(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Only this constructor sets the black colours; the two shorter ones call the parent
		// directly and leave the parent's colours.
		setColorTimeText(android.R.color.black);
		setColorTimeMun(android.R.color.black);

	}

	/**
	 * 再次开始！，如果正在run，会停止当前计时再开始一次。如果没有run,就开始run
	 * 
	 * @param leftTime
	 * @param countInterval
	 */
	@Override
	public void startInTimeMillis(long leftTime, long countInterval) {
		// 取消正在计时的timeTicker
		if (timer != null) {
			timer.cancel();
		}

		totalLeavingTime = leftTime;
		// elapsedRealtime is a monotonic clock, so the recorded start time is unaffected by
		// changes to the wall clock.
		lastReadTime = SystemClock.elapsedRealtime();

		// A zero or negative interval falls back to one tick per 1000 ms.
		countInterval = countInterval <= 0 ? 1000l : countInterval;

		// With no time left, the old timer is still cancelled but no new one starts.
		if (totalLeavingTime > 0)
		{
			timer = new OneTickTimer(totalLeavingTime, countInterval);
			timer.start();
		}
	}
	
	protected class OneTickTimer extends TickTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public OneTickTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		protected String getHeader(int day, int hour, int minute, int second)
		{
			StringBuffer sb = new StringBuffer();
			sb.append(getColorString(
					mColorTimeText, mTitleTip));
			// For example, 1 day 5 hours shows just "1天", and 0 days 3 hours shows formatTime(3)
			// followed by "小时". Days use String.valueOf rather than formatTime. All zeros reaches
			// the seconds branch and shows formatTime(0).
			if (day > 0)
			{
				sb.append(getColorString(mColorTimeMun, String.valueOf(day)));
				sb.append(getColorString(mColorTimeText, "天"));

			} else if (hour > 0)
			{
				sb.append(getColorString(mColorTimeMun, formatTime(hour)));
				sb.append(getColorString(
						mColorTimeText, "小时"));
				
			}  else if (minute > 0) {
				sb.append(getColorString(
						mColorTimeMun, formatTime(minute)));
				sb.append(getColorString(
						mColorTimeText, "分"));
			} else {
				sb.append(getColorString(
						mColorTimeMun, formatTime(second)));
				sb.append(getColorString(
						mColorTimeText, "秒"));
			}
			return sb.toString();
		}
	}

}
