/*
 * Both members are static and built once when the class loads; execute sends work off the main
 * thread and runOnUiThread brings it back.
 */
package com.syradex.jalsalia.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background pool plus a main-thread handler.
 */
public class ThreadPoolUtil {
    /**
     * Cached pool: reuses idle threads and starts new ones, with no limit, while all are busy.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        sExecutor.execute(task);
    }

    public static void runOnUiThread(Runnable r) {
        // On the main thread the task runs at once, before the call returns; on any other thread
        // it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sHandler.post(r);
        }
    }
}
