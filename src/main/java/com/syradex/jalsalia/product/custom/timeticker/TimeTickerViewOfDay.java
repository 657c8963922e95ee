/*
 * A TextView that counts down a remaining time and shows it as colored HTML text: an optional
 * title, then days, hours, minutes and seconds. Callers set the colors, title and listener, then
 * call one of the start methods. Every start method ends in startInTimeMillis, which cancels any
 * running TickTimer and starts a new one with the chosen refresh interval. TickTimer, an inner
 * CountDownTimer, splits the remaining seconds into parts, rebuilds the HTML string and passes
 * each tick and the finish on to the TimerListener. Detaching the view from its window stops the
 * countdown.
 */
package com.syradex.jalsalia.product.custom.timeticker;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 距离活动的时间到了多少天、多少小时、多少分钟、多少秒
 */
public class TimeTickerViewOfDay extends TextView {
    protected Context mContext;
    // 显示在时间前面的标题
    protected String mTitleTip = "";
    /**
     * Optional; when null, ticks and the finish only update the text.
     */
    protected TimerListener timerListener;
    /**
     * The countdown that writes to this view, or null after stop; startInTimeMillis cancels any
     * earlier one so two timers never update the same text.
     */
    protected TickTimer timer;
    /**
     * Resolved color int used for the title and the unit labels.
     */
    protected int mColorTimeText;
    /**
     * Resolved color int used for the number parts.
     */
    protected int mColorTimeMun;
    /**
     * 上次读取时的系统时间
     */
    protected long lastReadTime;
    /**
     * 剩余的时间，毫秒
     */
    protected long totalLeavingTime;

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
     * Every constructor calls this, so a new view shows blue labels and red numbers until the
     * setters change them.
     */
    public void initData(Context context) {
        mContext = context;
        setColorTimeText(android.R.color.holo_blue_dark);
        setColorTimeMun(android.R.color.holo_red_dark);
    }

    public void setTitleTip(String data) {
        mTitleTip = data;
    }

    /**
     * 开始计时
     *
     * @param time 剩余时间，秒
     */
    public void start(long time) {
        // Delegates with a one-second refresh interval.
        this.start(time, 1000L);
    }

    /**
     * 开始计时
     *
     * @param timeMillis 剩余时间，毫秒
     */
    public void startInTimeMillis(long timeMillis) {
        this.startInTimeMillis(timeMillis, 1000L);
    }

    /**
     * 开始计时
     *
     * @param time     剩余时间，秒
     * @param millisInFuture 时间间隔，单位毫秒，定义刷新时间
     */
    public void start(long time, long millisInFuture) {
        // Seconds are turned into milliseconds here; for example, 90 becomes 90000.
        startInTimeMillis(time * 1000L, millisInFuture);
    }

    public void setColorTimeText(int resId) {
        // Takes a color resource id, not a color value, and resolves it at once; later headers
        // read the resolved int.
        mColorTimeText = getResources().getColor(resId);
    }

    public void setColorTimeMun(int resId) {
        mColorTimeMun = getResources().getColor(resId);
    }

    /**
     * 开始计时
     *
     * @param timeMillis     剩余时间，毫秒
     * @param millisInFuture 时间间隔，单位毫秒，定义刷新时间
     */
    public void startInTimeMillis(long timeMillis, long millisInFuture) {
        // Cancel first so an earlier countdown stops writing to this view.
        if (null != timer) {
            timer.cancel();
        }
        totalLeavingTime = timeMillis;
        lastReadTime = SystemClock.elapsedRealtime();
        // A zero or negative interval falls back to one second.
        if (millisInFuture <= 0) {
            millisInFuture = 1000L;
        }
        // With no time left, no timer starts and the text keeps what it showed before.
        if (totalLeavingTime > 0) {
            timer = new TickTimer(totalLeavingTime, millisInFuture);
            timer.start();
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Reset so the remaining time reads as zero once the countdown is stopped.
        totalLeavingTime = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the CountDownTimer so it no longer updates a view that has left its window.
        stop();
    }

    public void setTimerListener(TimerListener listener) {
        this.timerListener = listener;
    }

    /**
     * 计时器接口
     */
    public interface TimerListener {
        public void onTick(long millisUntilFinished);

        public void onFinish();
    }

    /**
     * No-op implementation, so callers can override only the callback they need.
     */
    public static class SimpleTimerListener implements TimerListener {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

        }
    }

    // 计时器
    public class TickTimer extends CountDownTimer {
        int mSec;
        int mMin;
        int mHour;
        int mDay;
        String TICK_FORMAT = "%S";
        long leaving;

        public TickTimer(long millisInFuture, long countDownInterval) { // 需要countDownInterval参数,刷新时间
            super(millisInFuture, countDownInterval);
            // Example: 90061000 ms gives 90061 s, shown as 1 day 01 hour 01 min 01 s. Days do not
            // wrap, so 366 days shows as 366.
            long diff = millisInFuture / 1000;
            mSec = (int) (diff % 60);
            mMin = (int) (diff / 60 % 60);
            mHour = (int) (diff / 60 / 60 % 24);
            mDay = (int) (diff / 60 / 60 / 24);
            setText(Html.fromHtml(getHeader(mDay, mHour, mMin, mSec)));
        }

        /**
         * Reads its arguments rather than the fields, which lets onFinish pass all zeros; days are
         * not padded, and the other parts always have two digits.
         */
        protected String getHeader(int d, int h, int m, int s) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(getColorString(mColorTimeText, mTitleTip));
            buffer.append(getColorString(mColorTimeMun, String.valueOf(d)));
            buffer.append(getColorString(mColorTimeText, "天"));
            buffer.append(getColorString(mColorTimeMun, formatTime(h)));
            buffer.append(getColorString(mColorTimeText, "小时"));
            buffer.append(getColorString(mColorTimeMun, formatTime(m)));
            buffer.append(getColorString(mColorTimeText, "分"));
            buffer.append(getColorString(mColorTimeMun, formatTime(s)));
            buffer.append(getColorString(mColorTimeText, "秒"));
            return buffer.toString();
        }

        public String getColorString(int color, String content) {
            String timeString = String.format(TICK_FORMAT, content);
            // color & 0xFFFFFF drops the alpha and %06X prints six uppercase hex digits, so
            // 0xFF0099CC becomes 0099CC; the %S in TICK_FORMAT upper-cases Latin letters in the
            // content.
            return String.format("<font color=\"#%06X\">%s</font>", color & 0xFFFFFF, timeString);
        }

        protected String formatTime(int t) {
            // 7 gives "07" and 12 gives "12".
            return t < 10 ? "0" + t : Integer.toString(t);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The fields are worked out from millisUntilFinished, rounded up to whole seconds, so
            // the shown time follows real time for any refresh interval.
            long diff = (millisUntilFinished + 999) / 1000;
            // For example, 59001 ms rounds up to 60 s, shown as 0 days, 00 hours, 01 minute and 00
            // seconds.
            mSec = (int) (diff % 60);
            mMin = (int) (diff / 60 % 60);
            mHour = (int) (diff / 60 / 60 % 24);
            mDay = (int) (diff / 60 / 60 / 24);
            setText(Html.fromHtml(getHeader(mDay, mHour, mMin, mSec)));
            if (timerListener != null) {
                // The listener gets the raw remaining milliseconds, not the rounded seconds.
                timerListener.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            // Passes zeros directly, because the last onTick may still show one second.
            setText(Html.fromHtml(getHeader(0, 0, 0, 0)));
            // Clears the timer and the remaining time before the listener runs, so a listener that
            // calls start again keeps its new timer.
            stop();
            if (timerListener != null) {
                timerListener.onFinish();
            }
        }
    }
}
