/*
 * Measures elapsed milliseconds between start and getDuration for the same tag, using one shared
 * static map; each read removes the tag.
 */
package com.synerel.sdk.base.utils;

import android.util.Log;

import java.util.HashMap;

/**
 * 本类主要操作耗时；
 * 1: 通过一个Tag 生成一个标记.然后在执行结束的地方 计算中间的时间
 * 2: 打印代码执行的耗时.
 *
 */
public final class Duration {
    static String TAG = Duration.class.getSimpleName();
    private static HashMap<String, Long> sDurations = new HashMap<String, Long>();

    public static void start(String tag) {

        sDurations.put(tag, System.nanoTime());
    }

    public static long getDuration(String tag) {
        long end = System.nanoTime();
        // start must already have run for this tag, since a missing entry unboxes null and throws
        // NullPointerException.
        long start = sDurations.get(tag);
        sDurations.remove(tag);
        // Converts nanoseconds to milliseconds, truncating: 2,500,000 ns gives 2.
        return (end - start) / 1000000;
    }

    public static void printDuration(String tag) {
        Log.d(TAG, tag + " duration :" + getDuration(tag));
    }

}
