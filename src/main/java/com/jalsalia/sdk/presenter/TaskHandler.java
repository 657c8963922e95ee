/*
 * Runs a listener's work on Bolts executors. asyncTask calls onConnection on the background
 * executor, then on the UI thread executor reports the finished task to exactly one of onCancel,
 * onException or onProcessData. The action number and params given to asyncTask reach every
 * callback unchanged, so one listener can tell requests apart. The returned TaskCompletionSource
 * is the handle cancelTask needs.
 */
package com.jalsalia.sdk.presenter;

import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class TaskHandler {
    private OnTaskHandlerListener mOnTaskHandlerListener;

    public TaskHandler(OnTaskHandlerListener onTaskHandlerListener) {
        mOnTaskHandlerListener = onTaskHandlerListener;
    }

    /**
     * Runs callable on executor and completes the returned source with its value or its exception;
     * the source is returned at once, before the callable has run.
     */
    public static <TResult> Task<TResult>.TaskCompletionSource callAndReturnTaskCompletionSource(
            final Callable<TResult> callable, final Executor executor) {

        final Task<TResult>.TaskCompletionSource tcs = Task.create();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the source was already cancelled, setResult throws, and the catch's
                    // trySetError leaves the cancelled state in place, so the late result is
                    // dropped.
                    tcs.setResult(callable.call());
                } catch (Exception e) {
                    tcs.trySetError(e);
                }
            }
        });
        return tcs;
    }

    /**
     * 异步任务加载数据， 返回TaskCompletionSource， 可用来cancel task().
     *
     * @param action
     * @param params
     * @return TaskCompletionSource
     */
    public Task<Object>.TaskCompletionSource asyncTask(final int action, final Object... params) {

        // background job
        Task<Object>.TaskCompletionSource taskCompletionSource = callAndReturnTaskCompletionSource(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (mOnTaskHandlerListener == null) {
                    throw new IllegalArgumentException("mOnTaskHandlerListener can not be null.");
                }
                // Any exception thrown here faults the task, so it reaches onException instead of
                // onProcessData.
                return mOnTaskHandlerListener.onConnection(action, params);
            }
        }, Task.BACKGROUND_EXECUTOR);

        // process result
        taskCompletionSource.getTask().continueWith(new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> objectTask) throws Exception {
                if (mOnTaskHandlerListener == null) {
                    throw new IllegalArgumentException("mOnTaskHandlerListener can not be null.");
                }
                if (objectTask.isCancelled()) {//取消
                    mOnTaskHandlerListener.onCancel(action, params); // notify
                } else {
                    if (objectTask.isFaulted()) {// has exception
                        mOnTaskHandlerListener.onException(action, objectTask.getError(), params); // notify
                    } else {
                        try {
                            mOnTaskHandlerListener.onProcessData(action, objectTask.getResult(), params); // notify
                        } catch (Exception e) {
                            Log.e("TaskHandler", "onProcessData failed for action " + action, e);
                            // Rethrowing faults only the task returned by continueWith, which is
                            // not kept, so the error is not visible through the returned
                            // TaskCompletionSource.
                            throw e;
                        }
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

        return taskCompletionSource;
    }

    /**
     * 取消任务
     */
    public boolean cancelTask(Task<Object>.TaskCompletionSource taskCompletionSource) {
        // Cancelling only marks the task; a callable already running keeps going and its result is
        // dropped while the continuation calls onCancel. Returns false for null or an already
        // completed task.
        if (taskCompletionSource != null) {
            return taskCompletionSource.trySetCancelled();
        }
        return false;
    }

    public OnTaskHandlerListener getTaskHandlerListener(){
        return mOnTaskHandlerListener;
    }
}
