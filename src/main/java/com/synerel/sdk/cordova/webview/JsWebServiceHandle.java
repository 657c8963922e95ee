/*
 * A lazily created singleton queue of JsCallMessage tasks, served by one background worker thread.
 * queueTask adds a task under the queue's lock, wakes the worker, and starts a new worker when the
 * status flag says none is running. The worker waits up to 60 seconds for work and hands each
 * polled message to doTask. If the queue is still empty after the wait, the worker exits and sets
 * the flag back so a later task starts a fresh one.
 */
package com.synerel.sdk.cordova.webview;

import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 管理所有回调js的任务
 */

public class JsWebServiceHandle {

	static JsWebServiceHandle instanceHandle;
	/**
	 * The instance is created on first call, without locking.
	 */
	public static JsWebServiceHandle getInstance() {
		if (instanceHandle == null)
			instanceHandle = new JsWebServiceHandle();
		return instanceHandle;
	}
	private TaskDoThread taskDoThread;
	private TaskQueue taskQueue = null;

	private class TaskQueue {
		private Queue<TaskTodo> tasksToDo = new LinkedList<TaskTodo>();
	}

	public class TaskTodo {
		public final JsCallMessage data;

		public TaskTodo(JsCallMessage jsCallMessage) {
			this.data = jsCallMessage;
		}

	}
	/**
	 * true means no worker is running. queueTask sets it false after starting a worker; the worker
	 * sets it true when it exits.
	 */
	private boolean mThreadStatus = true;

	public void queueTask(JsCallMessage jsCallMessage) {

		if (taskQueue == null) {
			taskQueue = new TaskQueue();
		}

		TaskTodo p = new TaskTodo(jsCallMessage);

		synchronized (taskQueue.tasksToDo) {
			taskQueue.tasksToDo.offer(p);
			// Wakes a worker blocked in its 60-second wait so it sees the new task.
			taskQueue.tasksToDo.notifyAll();

			// start thread if it's not started yet
			if (getThreadStatus()) {
				taskDoThread = new TaskDoThread();
				taskDoThread.setPriority(Thread.NORM_PRIORITY - 1);
				taskDoThread.start();
				setThreadStatus(false);
			}
		}

	}

	public void setThreadStatus(boolean statue) {
		mThreadStatus = statue;

	}

	public boolean getThreadStatus() {

		return mThreadStatus;
	}

	private void doTask(JsCallMessage jsCallMessage) {

	}

	class TaskDoThread extends Thread {

		@Override
		public void run() {
			boolean idle = false;
			try {
				while (true) {
					if (taskQueue.tasksToDo.size() == 0) {
						synchronized (taskQueue.tasksToDo) {
							// 60 * 1000 ms is 60 seconds; the wait returns early on notifyAll from
							// queueTask.
							taskQueue.tasksToDo.wait(60 * 1000);
						}
					}
					synchronized (taskQueue.tasksToDo) {
						// Rechecked under the lock. If the queue is still empty after the wait,
						// the thread ends and marks the status true, so the next queueTask starts
						// a new worker.
						if (taskQueue.tasksToDo.size() == 0) {
							// 等待后队列仍为空，结束线程
							idle = true;
							setThreadStatus(true);
							return;
						}
					}

					TaskTodo taskToDo;
					synchronized (taskQueue.tasksToDo) {
						taskToDo = taskQueue.tasksToDo.poll();
					}
					if (taskToDo.data != null) {
						doTask(taskToDo.data);

					}
				}
			} catch (InterruptedException e) {
				Log.d("xxx", e.toString());

			} finally {
				// Runs only when the loop ended by interruption: pending tasks are dropped and a
				// new worker is allowed.
				if (!idle) {
					synchronized (taskQueue.tasksToDo) {
						taskQueue.tasksToDo.clear();
						setThreadStatus(true);
					}
				}
			}

		}

	}

}
