package com.synerel.sdk.utils_lib.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 在Java的FutureTask基础上，加上针对优先级的处理<br>
 * 业务逻辑中执行的任务，如果要加优先级的功能调用使用ComparableFutureTask<br>
 * 比如 execute(new ComparableFutureTask<Object>(new Callable<Object>() {<br>
 *           ...<br>
 *       }){<br>
 *            @Override<br>
 *            public int compareTo(Object another)<br>
 *            {<br>
 *                 ...<br>
 *            }<br>
 *          });
 *
 * @Description: 带优先级的FutureTask
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class ComparableFutureTask<V> extends FutureTask<V> implements Comparable
{

	/**
	 * Creates a FutureTask that will, 
	 * upon running, execute the given Callable.
	 */
	public ComparableFutureTask(Callable callable)
    {
        // The Callable is raw, so the result type is not checked against V.
        super(callable);
    }
	
	/**
     * Creates a FutureTask that will, 
     * upon running, execute the given Runnable, 
     * and arrange that get will return the given result on successful completion.
     */
    public ComparableFutureTask(Runnable runnable, V result)
    {
        super(runnable, result);
    }

    /**
     * 实现Comparable的方法，默认返回0，子类可覆盖以实现优先级比较
     */
    public int compareTo(Object another)
    {
        // Returning 0 makes every task rank equal, so a priority queue keeps no particular order
        // among tasks whose subclass does not override this.
        return 0;
    }
}
