/*
 * Runs one piece of work on a background pool and reports progress and the result back on the UI
 * thread, in the pattern of Android's AsyncTask. execute stores the arguments in the worker, calls
 * onPreExecute on the caller's thread and hands the FutureTask to ThreadPoolUtil. The worker then
 * runs doInBackground and posts finish to the UI thread, which picks onPostExecute or onCancelled
 * from the shared cancel flag. The invoked flag lets the future's done hook post a result only
 * when the worker never ran, so a single run reaches finish once.
 */
package com.syradex.jalsalia.thread;

import android.os.Process;

import com.synerel.sdk.base.utils.FWLog;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class WorkTask<Params, Progress, Result> 
{
	// 是否已取消
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    // 任务调用
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
    
    /**
     * Applied to the pool thread only when the worker starts, so setPriority has effect only if it
     * is called before that point.
     */
    private int mPriority = Process.THREAD_PRIORITY_BACKGROUND;
	
	 /**
     * 每个任务要运行的工作线程
     */
    private abstract static class WorkerRunnable<Params, Result> implements Callable<Result> 
    {
        Params[] mParams;
    }
    
    /**
     * 执行耗时操作
     */
    @SuppressWarnings("unchecked")
	private WorkerRunnable<Params, Result> mWorker = new WorkerRunnable<Params, Result>() 
    {
        public Result call() throws Exception 
        {
            // Set before doInBackground so that a cancellation arriving mid-run does not make done
            // post a second, null result; the worker posts its own.
            mTaskInvoked.set(true);
            Process.setThreadPriority(mPriority);
            
            // The future also holds this value, but done does not post it again because
            // mTaskInvoked is already true.
            return postResult(doInBackground(mParams));
        }
    };
    /**
     * 任务执行结果
     */
    private FutureTask<Result> mFuture = new FutureTask<Result>(mWorker) 
    {
        @Override
        protected void done() 
        {
            try 
            {
                // get does not block here because done runs only after the future has completed;
                // for a normal run this call posts nothing.
                postResultIfNotInvoked(get());
            } 
            catch (InterruptedException e) 
            {
            	FWLog.error(e.getMessage());
            } 
            catch (ExecutionException e) 
            {
                // Exceptions thrown by doInBackground are rethrown unchecked on the pool thread,
                // and neither onPostExecute nor onCancelled is called for them.
                throw new RuntimeException("An error occured while executing doInBackground()",
                        e.getCause());
            } 
            catch (CancellationException e)
            {
                // Reached after cancel; if the worker never started, null is posted and finish,
                // seeing the cancel flag, calls onCancelled.
                postResultIfNotInvoked(null);
            }
        }
    };
    
    protected void setPriority(int priority)
    {
    	mPriority = priority;
    }
    
    /**
     * 任务执行结果返回到UI线程
     */
    private Result postResult(final Result result) 
    {
    	// ThreadPoolUtil hands the result to finish on the UI thread, while this method returns at
    	// once with the same value.
    	ThreadPoolUtil.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				finish(result);
			}
		});
        return result;
    }
    
    protected abstract void onPreExecute();
    
    /**
     * 执行的耗时操作
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * 在UI线程中执行
     */
    protected void onPostExecute(Result result)
    {
    	
    }
    
    /**
     * @see #publishProgress
     * @see #doInBackground
     */
    @SuppressWarnings("unchecked")
	protected void onProgressUpdate(Progress... values) 
    {
    	
    }
    /**
     * @see #onProgressUpdate
     * @see #doInBackground
     */
    @SuppressWarnings("unchecked")
	protected final void publishProgress(final Progress... values) 
    {
        // Progress published after cancel is dropped; the values array goes to the UI thread as
        // is, so it should not be changed afterwards.
        if (!isCancelled()) 
        {
        	ThreadPoolUtil.runOnUiThread(new Runnable()
			{
				@Override
				public void run() 
				{
					onProgressUpdate(values);
				}
			});
        }
    }
    
    /**
     * A FutureTask runs at most once, so calling execute again on the same instance repeats
     * onPreExecute but does not rerun doInBackground.
     */
    public void execute(Params... params) 
    {
        mWorker.mParams = params;
        onPreExecute();
        ThreadPoolUtil.execute(mFuture);
    }

    private void finish(Result result) 
    {
        // Checked on the UI thread at delivery time, so a cancel made after doInBackground
        // returned still turns the result into onCancelled.
        if (isCancelled()) 
        {
            onCancelled();
        } 
        else 
        {
            onPostExecute(result);
        }
    }
    
	/**
     * @see #onCancelled()
     */
    public final boolean cancel(boolean mayInterruptIfRunning)
    {
        // The flag is set before the future is cancelled so that done and finish already see the
        // task as cancelled.
        mCancelled.set(true);
        // Returns false when the future had already completed or been cancelled.
        return mFuture.cancel(mayInterruptIfRunning);
    }
    /**
     * @see #cancel(boolean)
     * @see #isCancelled()
     */
    protected void onCancelled() 
    {
    	
    }
	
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
