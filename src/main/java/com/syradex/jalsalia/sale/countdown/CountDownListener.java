/*
 * Abstract countdown that wraps an Android CountDownTimer and reports progress through tick.
 * setTime stores the interval and finish timestamp, replaces any existing timer with one sized by
 * TimeUtils.getMillisInFuture, and restarts it if it was running. start and stop share the
 * countDown flag. The timer's onFinish calls stop, which sends tick(0) before cancelling.
 */
package com.syradex.jalsalia.sale.countdown;

import android.os.CountDownTimer;

import com.syradex.jalsalia.utils.TimeUtils;

/**
 * 倒计时监听器
 */

public abstract class CountDownListener {

    private CountDownTimer countDownTimer;

    private long countDownInterval;
    private long finishTimeStamp;

    private boolean countDown = false;

    /**
     * Leaves the timer null, so start does nothing until setTime is given a pair that differs from
     * the zero defaults.
     */
    public CountDownListener() {

    }

    public CountDownListener(long countDownInterval, long finishTimeStamp) {
        setTime(countDownInterval, finishTimeStamp);
    }

    public void setCountDownInterval(long countDownInterval) {
        setTime(countDownInterval, finishTimeStamp);
    }

    public void setFinishTimeStamp(long finishTimeStamp) {
        setTime(countDownInterval, finishTimeStamp);
    }

    /**
     * 设置countDownInterval和finishTimeStamp
     * 如果同时设置countDownInterval和finishTimeStamp，必须用此方法
     *
     * @param countDownInterval 倒计时间隔时间
     * @param finishTimeStamp   倒计时结束时间戳
     */
    public void setTime(long countDownInterval, long finishTimeStamp) {
        // An unchanged pair keeps the current timer and its progress; on a new instance,
        // setTime(0, 0) therefore creates no timer.
        if (countDownInterval == this.countDownInterval && finishTimeStamp == this.finishTimeStamp) {
            return;
        }

        this.countDownInterval = countDownInterval;
        this.finishTimeStamp = finishTimeStamp;

        final long millisInFuture = TimeUtils.getMillisInFuture(this.finishTimeStamp);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(millisInFuture, this.countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownListener.this.tick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                CountDownListener.this.stop();
            }
        };

        // The flag is cleared because start refuses to run while countDown is true. For example, a
        // running countdown given a new timestamp is cancelled above and started again here on the
        // new timer.
        if (countDown) {
            countDown = false;
            start();
        }
    }

    public void start() {
        if (!countDown && countDownTimer != null && countDownInterval > 0) {
            countDownTimer.start();
            countDown = true;
        }
    }

    public void stop() {
        // Sends a final 0 to tick even when no timer exists or it has already finished, so
        // subclasses always see 0 on finish or stop.
        tick(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDown = false;
        }
    }

    public abstract void tick(long millisUntilFinished);

}
