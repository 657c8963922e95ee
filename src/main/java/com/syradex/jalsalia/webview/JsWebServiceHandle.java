/*
 * Runs web-page service requests on a background worker thread. queueTask puts each JsCallMessage
 * on a shared LinkedList, and a TaskDoThread polls it, so requests run one at a time in arrival
 * order. doTask parses the message into a JsService and adds the user token when the service needs
 * authorization. It then sends a GET or POST and replies to the page with a JSON result or an
 * error code. The thread-status flag, read and written under the queue's lock, lets queueTask
 * start a worker only while it is true; the worker sets it back to true when it exits.
 */
package com.syradex.jalsalia.webview;

import android.util.Log;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.userdata_push.UserInfoManager;
import com.synerel.sdk.cordova.webview.jsmodel.BaseJsResponse;
import com.synerel.sdk.cordova.webview.jsmodel.JsService;
import com.jalsalia.sdk.exception.UserTokenErrorException;
import com.jalsalia.sdk.middleware.service.BaseService;
import com.jalsalia.sdk.rest.BaseJsApi;
import com.jalsalia.sdk.rest.JalsaliaService;
import com.jalsalia.sdk.util.JsonUtils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * @todo: JS移动端交互(JS调用本地WebService接口并返回Json字符串)
 * 
 */
public class JsWebServiceHandle {

	static JsWebServiceHandle instanceHandle;
	private TaskQueue taskQueue = null;
	private TaskDoThread taskDoThread;

	public static JsWebServiceHandle getInstance() {
		if (instanceHandle == null)
			instanceHandle = new JsWebServiceHandle();
		return instanceHandle;
	}

	public void queueTask(JsCallMessage task) {
		if(taskQueue == null){
			taskQueue = new TaskQueue();
		}
		TaskTodo taskTodo = new TaskTodo(task);
		// Offering and notifying under the queue lock wakes a worker that is blocked in its
		// 60-second wait.
		synchronized (taskQueue.photosToLoad) {
			taskQueue.photosToLoad.offer(taskTodo);
			taskQueue.photosToLoad.notifyAll();
			// Clearing the flag inside the same lock that checked it stops a second caller from
			// also starting a worker before this one runs.
			if (getThreadStatus()) {
				taskDoThread = new TaskDoThread();
				taskDoThread.setPriority(Thread.NORM_PRIORITY - 1);
				taskDoThread.start();
				setThreadStatus(false);
			}
		}

	}

	/**
	 * 用于轮询的队列
	 */
	private class TaskQueue {
		private Queue<TaskTodo> photosToLoad = new LinkedList<TaskTodo>();
	}

	/**
	 * 任务线程的状态
	 */
	private boolean mThreadStatus = true;

	/**
	 * 设置线程的状态
	 */
	public void setThreadStatus(boolean mThreadStatus) {
		this.mThreadStatus = mThreadStatus;
	}

	/**
	 * 获得当前线程状态
	 */
	public boolean getThreadStatus() {
		return mThreadStatus;
	}

	/**
	 * 任务 ToDo
	 */
	public class TaskTodo {
		public final JsCallMessage data;

		public TaskTodo(JsCallMessage task) {
			data = task;
		}
	}

	/**
	 * Counts consecutive token-error retries in doTask, which allows at most four (mCount 0 to 3);
	 * it is reset to 0 only when a request reaches the end of doTask.
	 */
	private int mCount;// 防止当AuthCode 失效的时候，无限递归

	/**
	 * TaskDoThread 队列轮询服务
	 *
	 */
	class TaskDoThread extends Thread {

		@Override
		public void run() {
			boolean idle = false;
			try {
				while (true) {
					//如果没有数据1分钟退出任务队列
					synchronized (taskQueue.photosToLoad) {
						// Waits only on an empty queue; a notifyAll from queueTask or the 60000 ms
						// timeout ends the wait.
						if (taskQueue.photosToLoad.size() == 0) {
							//1分钟没有数据退出线程
							taskQueue.photosToLoad.wait(60000);
						}
					}

					synchronized (taskQueue.photosToLoad) {
						// Rechecks under the lock after waking. An empty queue here means the wait
						// ended with nothing queued, so the flag is set back before exiting and
						// the next queueTask starts a new worker.
						idle = taskQueue.photosToLoad.size() == 0;
						if (idle) {
							setThreadStatus(true);
						}
					}
					if (idle) {
						break;
					} else {
						TaskTodo taskTodo = null;
						synchronized (taskQueue.photosToLoad) {
							taskTodo = taskQueue.photosToLoad.poll();
						}

						if (taskTodo.data != null) {
							doTask(taskTodo.data);
						}
					}
				}
			} catch (InterruptedException e) {
				Log.d("xxx", e.toString());
			} finally {
				// When the loop ends by interruption, pending tasks are dropped and the flag is
				// reset, so a later queueTask can start a fresh thread.
				if (!idle) {
					synchronized (taskQueue.photosToLoad) {
						taskQueue.photosToLoad.clear();
						setThreadStatus(true);
					}
				}
			}
		}
	}

	private void doTask(JsCallMessage jsCallMessage) {
		//Json 映射过程

        JsService service = null;
        try {
            service = JsonUtils.parseJson2Obj(jsCallMessage.message, JsService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A message that does not parse into a JsService gets a code 0 reply, and no request is
        // made.
        if (service == null) {
            BaseJsResponse<Object> nativeResult = new BaseJsResponse<Object>();
            nativeResult.setCode(0);
            jsCallMessage.sendAyncMessage(nativeResult);
            return;
        }
        jsCallMessage.service= service;
		// 请求业务数据
		BaseJsApi baseJsApi = new BaseJsApi(jsCallMessage.service.getService());
		try {
			// Services marked as needing authorization require login; without it the page gets
			// code 5 and no request is sent.
			if(jsCallMessage.service.isAuthorize()){
				if(AppContent.getInstance().getmIsLogin()){
					baseJsApi.setParam("user_token", UserInfoManager
							.getInstance().getmUserToken().getTokenId());
				}else{
					BaseJsResponse<Object> nativeResult = new BaseJsResponse<Object>();
					nativeResult.setCode(5);
					jsCallMessage.sendAyncMessage(nativeResult);
					return;
				}
				
			}
			// The service's data is turned into a map and added as request parameters. An
			// exception here is only printed, and the request still goes out with the parameters
			// set so far.
			baseJsApi.setParam(JsonUtils.parseJson2Map(jsCallMessage.service
					.getData().toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String resultMessage = null;
		try {
			// A null type or "GET" sends a GET built from getRequest; any other type sends a POST
			// with the whole BaseJsApi. Both use a 10-second timeout.
			if (jsCallMessage.service.getType() == null
					|| jsCallMessage.service.getType().equals("GET")) {
				resultMessage = JalsaliaService.get(AppContent.getInstance(),
						baseJsApi.getRequest(), 10 * 1000, 2);
			} else {
				resultMessage = JalsaliaService.post(AppContent.getInstance(),
						baseJsApi, 10 * 1000, 2);
			}
			// 验证是否有效
			if (!BaseService.validateMessage(resultMessage)) {
				resultMessage = null;
			}
		} catch (Exception e) {
			// On a token error while logged in, the user is logged out and the same message is run
			// again by recursion. Other exceptions fall through to the reply step.
			if (e instanceof UserTokenErrorException && mCount < 4) {//Token 失效自动登录
				mCount++;
				if (AppContent.getInstance().getmIsLogin()) {
					UserInfoManager.getInstance().logout(AppContent.getInstance());
					doTask(jsCallMessage);
					e.printStackTrace();
					return;
				}
			}
		}
		BaseJsResponse<Object> nativeResult = new BaseJsResponse<Object>();
		
		try {
			//判断获取到的业务数据是否为空，不为空的话返回业务数据，否则，访问接口失败
			if (resultMessage != null) {
				// 对返回的业务结果进行封装
				StringBuilder result = new StringBuilder();
				// Wraps the raw response without re-parsing it, and the keys are unquoted. For
				// example, a response {"a":1} for service x gives
				// {code:1,data:{"a":1},service:"x"}.
				result.append("{").append("code:").append(1)
						.append(",").append("data:").append(resultMessage)
						.append(",").append("service:").append("\"").append(jsCallMessage.service.getService()).append("\"")
						.append("}");
				jsCallMessage.sendAyncMessage(result.toString());
			}else{
				nativeResult.setCode(8);
				jsCallMessage.sendAyncMessage(nativeResult);
			}
		} catch (Exception e) {
			nativeResult.setCode(0);
			jsCallMessage.sendAyncMessage(nativeResult);
		}
		mCount =0;
	}

}
