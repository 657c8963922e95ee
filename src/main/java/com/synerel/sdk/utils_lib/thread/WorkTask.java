package com.synerel.sdk.utils_lib.thread;

import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * WorkTask 是一个帮助执行后台操作，并将其结果发布到 UI 线程中的线程的一个封装，实际上是 {@link ThreadPoolUtil} 的一个帮助类。
 * <p>
 * 当建立了一个 WorkTask 时，它就在在线程池上执行了。onPreExecute 方法首先被调用;
 * 然后 doInBackground 方法执行;
 * doInBackground 的结果传递给 onPostExecute 到 UI 线程。
 * 可以在程序的任何一个地方调用 publishProgress() 以气氛后台操作过程中的进度。
 * </p>
 * <p>
 * 要取消任务的执行，可以随时调用 cancel() 方法。
 * 这个方法使 isCancelled() 在 onCancelled() 中返回 true。
 * 在 doInBackground 结束之后这个方法被调用，在 onPostExecute 的地方不可调用。
 * </p>
 * <p>
 * 为了避免程序漏洞，使用 WorkTask 需要遵循如下的原则：
 * 1. WorkTask 的对象必须在 UI 线程中开始；
 * 2. execute() 方法必须在 UI 线程中调用；
 * 3. 不要直接调用 onPreExecute()，onPostExecute()，doInBackground()，onProgressUpdate() 方法；
 * </p>
 *
 * @Description: WorkTask 是一个帮助执行后台操作，并将其结果发布到 UI 线程中的线程的一个封装，实际上是 {@link ThreadPoolUtil} 的一个帮助类。
 */
public abstract class WorkTask<Params, Progress, Result>
{

    private final AtomicBoolean mCancelled = new AtomicBoolean();

    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    /**
     * 执行时线程的优先级
     */
    private int mPriority = Process.THREAD_PRIORITY_BACKGROUND;

    private WorkerRunnable<Params, Result> mWorker = new WorkerRunnable<Params, Result>()
    {
        public Result call() throws Exception
        {
            // Set before any work so that done() knows call() started and does not post a second
            // result.
            mTaskInvoked.set(true);
            // set the thread pirority
            Process.setThreadPriority(mPriority);
            Result result = doInBackground(mParams);
            // This queues finish() on the UI thread and returns the same value, so the future's
            // get() also yields it.
            return postResult(result);
        }
    };

    /**
     * Future
     */
    private ComparableFutureTask<Result> mFuture = new ComparableFutureTask<Result>(mWorker)
    {
        @Override
        protected void done()
        {
            try
            {
                // done() runs after call() returns or after cancel(). If call() ran, postResult()
                // has already queued finish(), so nothing is posted here.
                postResultIfNotInvoked(get());
            }
            catch (InterruptedException e)
            {
            }
            catch (ExecutionException e)
            {
                // An exception from doInBackground() arrives wrapped. Its cause is rethrown out of
                // done() on the thread completing the future.
                throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
            }
            catch (CancellationException e)
            {
                // This covers a cancel before call() started: a null result is posted so finish()
                // still runs and calls onCancelled().
                postResultIfNotInvoked(null);
            }
        }
    };

    /**
     * extends from Callable
     *
     * @param <Params>
     * @param <Result>
     */
    private static abstract class WorkerRunnable<Params, Result> implements Callable<Result>
    {
        Params[] mParams;
    }

    /**
     * 执行后台操作的逻辑
     *
     * @param params
     * @return
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * 操作前的准备
     */
    protected abstract void onPreExecute();

    /**
     * post到UI主线程后的回调
     *
     * @param result
     */
    protected void onPostExecute(Result result)
    {
        // do nothing
    }

    /**
     * 将异步任务取消时的回调
     */
    protected void onCancelled()
    {
        // do nothing
    }

    /**
     * 发布结果到UI线程
     *
     * @param result
     * @return
     */
    private Result postResult(final Result result)
    {
        ThreadPoolUtil.runOnUiThread(new Runnable()
        {
            public void run()
            {
                finish(result);
            }
        });
        return result;
    }

    /**
     * 运行在UI线程，向界面发布进度
     *
     * @param values
     */
    protected void onProgressUpdate(Progress... values)
    {
        // do nothing
    }

    /**
     * 后台更新进度
     *
     * @param values
     */
    protected final void publishProgress(final Progress... values)
    {
        // Progress published after cancel() is dropped rather than posted to the UI thread.
        if (!isCancelled())
        {
            ThreadPoolUtil.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    onProgressUpdate(values);
                }
            });
        }
    }

    /**
     * 执行异步任务，必须在UI主线程中启动
     *
     * @param params The parameters of the task.
     */
    public void execute(Params... params)
    {
        // Params are stored before the task is queued so call() sees them.
        mWorker.mParams = params;
        // onPreExecute() runs on the calling thread before queuing, so it always completes before
        // doInBackground() starts.
        onPreExecute();
        // A FutureTask runs at most once. A second execute() still calls onPreExecute(), but its
        // queued run does nothing.
        ThreadPoolUtil.execute(new ProvityRunnable()
        {
            @Override
            public void run()
            {
                super.run();
                mFuture.run();
            }
        });
    }

    /**
     * 结束任务
     *
     * @param result
     */
    private void finish(Result result)
    {
        // A cancel after doInBackground() returned but before this runs still yields
        // onCancelled(), and the result is dropped.
        if (isCancelled())
        {
            onCancelled();
        }
        else
        {
            onPostExecute(result);
        }
    }

    /***
     * 将异步任务取消，在执行doInBackground()时被调用
     * 会调用onCancelled()方法，下一次执行isCancelled()将会返回true,如果异步任务已经完成，则不会有任何结果
     */
    public final boolean cancel(boolean mayInterruptIfRunning)
    {
        // The flag is set before the future is cancelled so that done() and finish() already see
        // isCancelled() as true and call onCancelled() instead of onPostExecute().
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    /***
     * task是否是cancelled
     * 代表一个异步任务何时被cancelled，应该被doInBackground()方法检查，返回true的时候，应该提前结束doInBackground逻辑
     *
     * @return
     */
    public final boolean isCancelled()
    {
        return mCancelled.get();
    }

    private void postResultIfNotInvoked(Result result)
    {
        final boolean wasTaskInvoked = mTaskInvoked.get();
        if (!wasTaskInvoked)
        {
            postResult(result);
        }
    }

}
