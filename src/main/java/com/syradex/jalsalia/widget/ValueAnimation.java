package com.syradex.jalsalia.widget;

import android.os.SystemClock;

/**
 * A value running linearly from one number to another over a duration, stepped by animate()
 * from a draw loop.
 */
public class ValueAnimation {
    private float from;
    private float to;
    private long duration;
    private long startTime;
    private float value;
    private boolean finished = true;

    public void start(int from, int to, int duration) {
        this.from = value = from;
        this.to = to;
        this.duration = Math.max(1, duration);
        startTime = SystemClock.uptimeMillis();
        finished = false;
    }

    public void animate() {
        float fraction = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        value = from + (to - from) * fraction;
        finished = fraction >= 1f;
    }

    public float getValue() {
        return value;
    }

    public boolean isFinished() {
        return finished;
    }
}
