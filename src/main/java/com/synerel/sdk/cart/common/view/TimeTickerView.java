/*
 * TextView that counts down as mm:ss. End instants are kept per key on the elapsedRealtime clock,
 * so a later start with the same key ignores the new seconds and resumes toward the first end.
 * Each start cancels this view's previous timer, and detaching from the window stops it; the
 * listener hears every tick and the finish.
 */
package com.synerel.sdk.cart.common.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 倒计时文本 mm:ss。同一个 key 的结束时刻只在第一次 start 时确定，列表行复用、重新绑定时倒计时接着走。
 */
public class TimeTickerView extends TextView {
    /**
     * Entries stay for the life of the process; a key whose end has passed shows 00:00 and its
     * timer finishes at once.
     */
    private static final Map<String, Long> END_TIMES = new HashMap<String, Long>();

    private CountDownTimer mTimer;
    private TimerListener mListener;

    public TimeTickerView(Context context) {
        super(context);
    }

    public TimeTickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimerListener(TimerListener listener) {
        mListener = listener;
    }

    /**
     * @param seconds  剩余秒数
     * @param interval 刷新间隔（秒）
     * @param key      计时对象（如订单号）
     */
    public void start(long seconds, int interval, String key) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // elapsedRealtime keeps counting through sleep and ignores changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        Long end = END_TIMES.get(key);
        if (end == null) {
            end = now + seconds * 1000;
            END_TIMES.put(key, end);
        }
        // Sets the text immediately, before the timer delivers its first tick.
        show(end - now);
        // A remaining time below zero becomes 0, so the timer finishes right away; interval is
        // widened to long before being multiplied by 1000.
        mTimer = new CountDownTimer(Math.max(0, end - now), interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                show(0);
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        }.start();
    }

    private void show(long millis) {
        // Adding 500 ms rounds to the nearest second: 61,400 ms shows 01:01 and 61,600 ms shows
        // 01:02. Negative input shows 00:00, and minutes are not capped, so 6,000 s shows 100:00.
        long second = Math.max(0, millis + 500) / 1000;
        setText(String.format("%02d:%02d", second / 60, second % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The key's end time stays in END_TIMES, so a later start with that key resumes the same
        // countdown.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
