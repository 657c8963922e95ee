package com.synerel.sdk.cordova.webview;

import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 管理所有回调js的任务
 */

public class JsWebServiceHandle {

	static JsWebServiceHandle instanceHandle;
	public static JsWebServiceHandle getInstance() {
		if (instanceHandle == null)
			instanceHandle = new JsWebServiceHandle();
		return instanceHandle;
	}
	private TaskDoThread taskDoThread;
	private TaskQueue taskQueue = null;

	private class TaskQueue {
		private Queue<TaskTodo> photosToLoad = new LinkedList<TaskTodo>();
	}

	public class TaskTodo {
		public final JsCallMessage data;

		public TaskTodo(JsCallMessage jsCallMessage) {
			this.data = jsCallMessage;
		}

	}
	private boolean mThreadStatus = true;

	public void queueTask(JsCallMessage jsCallMessage) {

		if (taskQueue == null) {
			taskQueue = new TaskQueue();
		}

		TaskTodo p = new TaskTodo(jsCallMessage);

		synchronized (taskQueue.photosToLoad) {
			taskQueue.photosToLoad.offer(p);
			taskQueue.photosToLoad.notifyAll();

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
					if (taskQueue.photosToLoad.size() == 0) {
						synchronized (taskQueue.photosToLoad) {
							taskQueue.photosToLoad.wait(60 * 1000);
						}
					}
					synchronized (taskQueue.photosToLoad) {
						if (taskQueue.photosToLoad.size() == 0) {
							// 等待后队列仍为空，结束线程
							idle = true;
							setThreadStatus(true);
							return;
						}
					}

					TaskTodo photoToLoad;
					synchronized (taskQueue.photosToLoad) {
						photoToLoad = taskQueue.photosToLoad.poll();
					}
					if (photoToLoad.data != null) {
						doTask(photoToLoad.data);

					}
				}
			} catch (InterruptedException e) {
				Log.d("xxx", e.toString());

			} finally {
				if (!idle) {
					synchronized (taskQueue.photosToLoad) {
						taskQueue.photosToLoad.clear();
						setThreadStatus(true);
					}
				}
			}

		}

	}

}
