package com.syradex.jalsalia.utils;

import android.view.View;

/**
 * Guards against repeated taps.
 */
public class ClickUtils {
    private static final long INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * True when the previous call was less than 500 ms ago.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClickTime < INTERVAL;
        sLastClickTime = now;
        return fast;
    }

    /**
     * Makes the view ignore taps for 500 ms.
     */
    public static void delayedClick(final View view) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, INTERVAL);
    }
}
