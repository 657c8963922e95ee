/*
 * Runs ProvityRunnable tasks on one shared cached pool and posts other work to the main thread.
 */
package com.synerel.sdk.utils_lib.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    public static void execute(ProvityRunnable runnable) {
        // A cached pool reuses idle threads and creates new ones without limit, so submitted tasks
        // never wait in a queue.
        sExecutor.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // The runnable is always queued, even when the caller is already on the main thread.
        sUiHandler.post(runnable);
    }
}
