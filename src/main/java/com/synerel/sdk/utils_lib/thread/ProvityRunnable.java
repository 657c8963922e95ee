/*
 * Runnable base that names its thread and sets its priority before the subclass's work runs; the
 * default priority is background. The build methods return this, so they can be chained.
 */
package com.synerel.sdk.utils_lib.thread;

import android.os.Process;

/**
 * 带线程名和线程优先级的任务；子类在 run() 开头调用 super.run()
 */
public abstract class ProvityRunnable implements Runnable {
    private String mName;
    private int mProvity = Process.THREAD_PRIORITY_BACKGROUND;

    public ProvityRunnable buildName(String name) {
        mName = name;
        return this;
    }

    public ProvityRunnable buildProvity(int provity) {
        mProvity = provity;
        return this;
    }

    @Override
    public void run() {
        if (mName != null) {
            Thread.currentThread().setName(mName);
        }
        // The priority and name stay on the pooled thread after the task ends, until the next task
        // sets its own.
        Process.setThreadPriority(mProvity);
    }
}
