/*
 * Shows a countdown as colored HTML text in a TextView: a title tip, then days, hours, minutes and
 * seconds, with numbers in one color and titles and unit labels in another. A start call, given
 * seconds or milliseconds, cancels any running TickTimer and, when the time is positive, creates
 * and starts a new one. That inner timer draws the starting value at once and redraws on every
 * tick. On finish it shows zeros, calls stop() and then notifies the optional TimerListener.
 * Colors and title are read from the outer view at each redraw, so changing them shows up on the
 * next tick, and detaching the view stops the countdown.
 */
package com.velrara.sdk.product.custom.timeticker;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeTickerViewOfDay extends TextView {
	/**
	 * Milliseconds given to the last start call; stop() resets it to 0, and ticks do not update
	 * it.
	 */
	protected long totalLeavingTime;
	protected long lastReadTime;
	protected TimerListener timerListener;
	protected TickTimer timer;
	protected Context mContext;
	protected int mColorTimeText;
	protected int mColorTimeMun;
	protected String mTitleTip = "";
	
	public TimeTickerViewOfDay(Context context) {
		super(context);
		initData(context);
	}
	
	public TimeTickerViewOfDay(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}
	
	public TimeTickerViewOfDay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}
	
	/**
	 * Stores the context and sets the default text and number colors; all three constructors call
	 * it.
	 */
	public void initData(Context context){
		mContext=context;
        setColorTimeText(android.R.color.holo_blue_dark);
        setColorTimeMun(android.R.color.holo_red_dark);
	}
	
	public void setTitleTip(String title){
		mTitleTip = title;
	}

	/**
	 * Takes seconds and ticks once per second.
	 */
	public void start(long time) {
        start(time, 1000);
    }

    public void startInTimeMillis(long timeMillis) {
        startInTimeMillis(timeMillis, 1000);
    }

    /**
     * Converts seconds to milliseconds, so 90 becomes 90000, before delegating.
     */
    public void start(long time, long interval) {
        startInTimeMillis(time * 1000, interval);
    }
    
    /**
     * Takes a color resource id and stores the resolved color value, which getColorString later
     * writes as hex.
     */
    public void setColorTimeText(int resId){
    	mColorTimeText=getResources().getColor(resId);
    }
    
    public void setColorTimeMun(int resId){
    	mColorTimeMun=getResources().getColor(resId);
    }

    /**
     * A non-positive interval falls back to 1000 ms; a non-positive time cancels the old timer,
     * starts none and leaves the text as it was.
     */
    public void startInTimeMillis(long timeMillis, long interval) {
        if (timer != null) timer.cancel();

        totalLeavingTime = timeMillis;
        lastReadTime = SystemClock.elapsedRealtime();
        if (interval <= 0) interval = 1000;

        // the total millis in future
        if (totalLeavingTime <= 0) return;

        // The TickTimer constructor draws the starting value right away, before the first tick
        // arrives.
        timer = new TickTimer(totalLeavingTime, interval);
        timer.start();
    }
	
	/**
	 * Cancels and drops the timer, then zeroes the stored time; with no timer it only zeroes the
	 * time.
	 */
	public void stop(){
		if(timer!=null){
			timer.cancel();
            timer = null;
		}
		totalLeavingTime=0;
	}
	
	/**
	 * Ends the countdown when the view leaves its window, so the timer no longer updates it.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
	}
	
	public void setTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }
	
    public interface TimerListener {
        /** on tick */
        void onTick(long millisUntilFinished);

        /** on finish */
        void onFinish();
    }
    
    /**
     * Empty implementations, so a caller can override only the callback it needs.
     */
    public static class SimpleTimerListener implements TimerListener {
        /** on tick */
        public void onTick(long millisUntilFinished) {
        }

        /** on finish */
        public void onFinish() {
        }
    }
    
    /**
     * Non-static inner class, so it reads the outer colors and title and calls the outer setText.
     */
    public class TickTimer extends CountDownTimer {
        /**
         * Values from the last split; each redraw recomputes them.
         */
        int mSec, mMin, mHour, mDay;

        long leaving;
        String TICK_FORMAT = "%S";

        public TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            // split the starting value into days, hours, minutes and seconds
            long l = millisInFuture / 1000;
            // Example: 90061000 ms is 90061 s, which shows 1 day, 1 hour, 1 minute and 1 second.
            // Days do not wrap.
            mSec = (int) (l % 60);
            mMin = (int) (l / 60 % 60);
            mHour = (int) (l / 60 / 60 % 24);
            mDay = (int) (l / 60 / 60 / 24);

            setText(Html.fromHtml(getHeader(mDay,mHour, mMin, mSec)));
        }

        /**
         * Numbers use mColorTimeMun, while the title and the day, hour, minute and second labels
         * use mColorTimeText.
         */
        protected String getHeader(int d, int h, int m, int s) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(getColorString(mColorTimeText, mTitleTip));
            buffer.append(getColorString(mColorTimeMun,String.valueOf(d)));
            buffer.append(getColorString(mColorTimeText, "天"));
            buffer.append(getColorString(mColorTimeMun,formatTime(h)));
            buffer.append(getColorString(mColorTimeText, "小时"));
            buffer.append(getColorString(mColorTimeMun,formatTime(m)));
            buffer.append(getColorString(mColorTimeText, "分"));
            buffer.append(getColorString(mColorTimeMun,formatTime(s)));
            buffer.append(getColorString(mColorTimeText, "秒"));
            return buffer.toString();
        }
        
        /**
         * Drops the alpha byte and writes six uppercase hex digits, so 0xFF0099CC gives #0099CC;
         * the %S format also upper-cases the content.
         */
        public String getColorString(int color,String content){
        	return "<font color=\"#" + String.format("%06X", color & 0xFFFFFF) + "\">"
        			+ String.format(TICK_FORMAT, content) + "</font>";
        }

        /**
         * Both branches give the plain decimal form: 5 gives "5" and 12 gives "12", with no zero
         * padding.
         */
        protected String formatTime(int t) {
            return t < 10 ? ("" + t) : Integer.toString(t);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time, rounded up to whole seconds, into days, hours, minutes
            // and seconds on every tick.
            long l = (millisUntilFinished + 999) / 1000;
            // Example: 59001 ms gives (59001 + 999) / 1000 = 60 s, shown as 0 days, 0 hours, 1
            // minute and 0 seconds; 60000 ms gives 60 as well.
            mSec = (int) (l % 60);
            mMin = (int) (l / 60 % 60);
            mHour = (int) (l / 60 / 60 % 24);
            mDay = (int) (l / 60 / 60 / 24);
            setText(Html.fromHtml(getHeader(mDay,mHour, mMin, mSec)));

            // The listener gets the raw milliseconds, not the rounded seconds.
            if (timerListener != null) {
                timerListener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            // Zeros are drawn before stop() clears the timer and the stored time, and the listener
            // is told last.
            setText(Html.fromHtml(getHeader(0,0, 0, 0)));
            stop();

            if (timerListener != null) {
                timerListener.onFinish();
            }
        }

    }
}
