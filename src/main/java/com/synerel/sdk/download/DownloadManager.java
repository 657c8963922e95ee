/*
 * Keeps a queue of FileInfo entries and a list of running DownloadAsyncTask entries keyed by file
 * id, and runs a background WaitFilesThread that starts queued downloads. The thread waits on the
 * fileInfoArray monitor while the network is down or MAX_THREAD tasks are listed, and otherwise
 * starts the first STATUS_WAIT entry that has no task. Tasks report back through a Handler whose
 * message codes are DownFileStatus values, and handleMessage turns each report into a
 * changeFileInfoStatus call. changeFileInfoStatus notifies FileDownProgress listeners and drops
 * finished, failed and deleted entries, and each change that can free a slot or add work calls
 * refreshWFThread to wake the thread.
 */
package com.synerel.sdk.download;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.synerel.sdk.download.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 下载文件
 */
public class DownloadManager {

	/**
	 * Limit on network-error reports per entry: iTryCount rises by one on each, and the fifth
	 * report turns the status into STATUS_FAILED, which also removes the entry.
	 */
	private static final int MAX_RETRY_WHEN_NETWORKERR = 5;

	/**
	 * WaitFilesThread waits while mloaderList holds this many entries, so cancelled tasks still
	 * count until their entry is removed.
	 */
	private static final int MAX_THREAD = 3;

	private static final String TAG = "DownloadManager";

	private static DownloadManager instance;

	/**
	 * Created on the first registration.
	 */
	private List<FileDownProgress> fileDownProgressArray;

	/**
	 * Its monitor guards every read and write of the list, and is also the wait/notify object
	 * shared by WaitFilesThread and refreshWFThread.
	 */
	private List<FileInfo> fileInfoArray = new ArrayList<FileInfo>(); // 下载列表数据

	/**
	 * Each map holds "tag", the file id, and "loader", its DownloadAsyncTask.
	 */
	private List<HashMap<String, Object>> mloaderList = new ArrayList<HashMap<String, Object>>(); // 下载任务列表

	/**
	 * Built by initHandler on the first addToDownLoadList call, so it delivers messages to the
	 * Looper of that calling thread.
	 */
	private Handler handler;

	/**
	 * 等待下载的队列 多线程操作fileInfoArray，必须使用fileInfoArray.notifyAll()
	 */
	private WaitFilesThread mWaitFilesThread = null;

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * A listener already in the list by equals is not added twice.
	 */
	public void RegistFileDownProgress(FileDownProgress fp) {
		if (fileDownProgressArray == null) {
			fileDownProgressArray = new ArrayList<FileDownProgress>();
		}
		if (!fileDownProgressArray.contains(fp)) {
			fileDownProgressArray.add(fp);
		}
	}

	public void UnRegistFileDownProgress(FileDownProgress fp) {

		if (fileDownProgressArray != null && fileDownProgressArray.contains(fp)) {
			fileDownProgressArray.remove(fp);
		}

	}

	/**
	 * add the file task to the list
	 * 
	 * @param fileId
	 * @param fileUrl
	 * @return false:not add true:add
	 */
	public boolean addToDownLoadList(String fileId, String fileUrl,
			String md5hash) {

		// Returns true only for a non-empty url whose id is not yet queued; an empty url changes
		// nothing.
		boolean bAdd = false;
		if (!TextUtils.isEmpty(fileUrl)) {

			if (handler == null) {
				initHandler();
			}

			// For a known id, hasFile both answers true and re-queues the entry unless it is
			// downloading, so adding a paused id again resumes it yet returns false.
			if (!hasFile(fileId)) {

				FileInfo info = new FileInfo(fileId, fileUrl, md5hash);
				synchronized (fileInfoArray) {
					fileInfoArray.add(info);
				}

				// No listener is told here, because changeFileInfoStatus reports only downloading,
				// finished, network-error and failed states.
				changeFileInfoStatus(fileId,
						DownFileStatus.STATUS_WAIT,
						info.pro);
				refreshWFThread();
				bAdd = true;
			}
		}
		return bAdd;
	}

	/**
	 * 获取当前线程正在下载的数量
	 * 
	 * @return
	 */
	private int getDownloadTaskNum() {
		// Counts entries still listed, including tasks that ended but were not yet removed.
		synchronized (this.mloaderList) {
			return mloaderList.size();
		}
	}

	/**
	 * Returns null for an unknown id, including once an entry was finished, failed or deleted,
	 * since those are removed.
	 */
	public FileInfo getFileInfo(String fileId) {
		FileInfo mFileInfo = null;
		synchronized (fileInfoArray) {
			for (FileInfo info : fileInfoArray) {
				if (info.id.equals(fileId)) {
					mFileInfo = info;
					break;
				}
			}
		}
		return mFileInfo;
	}

	private void initHandler() {

		// The no-argument Handler binds to the calling thread's Looper; mg.obj carries the file id
		// and mg.arg1 the progress.
		handler = new Handler() {

			@Override
			public void handleMessage(Message mg) {

				switch (mg.what) {
				case DownFileStatus.STATUS_WAIT:
					changeFileInfoStatus((String) mg.obj, DownFileStatus.STATUS_WAIT,
							DownloadAsyncTask.LOAD_START);
					break;
				case DownFileStatus.STATUS_DOWNING:
					changeFileInfoStatus((String) mg.obj,
							DownFileStatus.STATUS_DOWNING, mg.arg1);
					break;
				case DownFileStatus.STATUS_PAUSE:
					// pauseDownLoad with false removes the task entry if the task is already
					// cancelled or finished, and otherwise cancels it, before refreshWFThread
					// looks for a free slot.
					pauseDownLoad((String) mg.obj, false);
					changeFileInfoStatus((String) mg.obj,
							DownFileStatus.STATUS_PAUSE, mg.arg1);
					refreshWFThread();
					break;
				case DownFileStatus.STATUS_FINISH:
					pauseDownLoad((String) mg.obj, false);
					changeFileInfoStatus((String) mg.obj,
							DownFileStatus.STATUS_FINISH,
							DownloadAsyncTask.LOAD_COMPLETE);
					refreshWFThread();
					break;
				case DownFileStatus.STATUS_FAILED:
					pauseDownLoad((String) mg.obj, false);
					changeFileInfoStatus((String) mg.obj,
							DownFileStatus.STATUS_FAILED,
							DownloadAsyncTask.LOAD_START);
					refreshWFThread();
					break;
				case DownFileStatus.STATUS_NETWORKERROR:
					// After the retry count is updated, refreshWFThread's changeFailedToWait puts
					// the entry back to waiting if the network is up.
					pauseDownLoad((String) mg.obj, false);
					changeFileInfoStatus((String) mg.obj,
							DownFileStatus.STATUS_NETWORKERROR, mg.arg1);
					refreshWFThread();
					break;

				default:
					break;
				}
			}

		};

	}

	/**
	 * The task is added to mloaderList just before execute, so taskIsExist reports it from here
	 * on.
	 */
	protected void startNextDownLoad(FileInfo info) {

		DownloadAsyncTask task = new DownloadAsyncTask();
		task.setHandler(handler);
		task.setSoftwareMD5(info.md5hash);
		task.setGameId(info.id);
		addToLoadList(info.id, task);
		// Set before execute so hasFile leaves the entry alone; getAWaitFile also skips it through
		// taskIsExist.
		info.status = DownFileStatus.STATUS_DOWNING;
		task.execute(info.url, info.id);
	}

	private boolean hasFile(String fileId) {
		boolean bHasFile = false;
		synchronized (fileInfoArray) {
			for (FileInfo info : fileInfoArray) {
				if (info.id.equals(fileId)) {
					bHasFile = true;
					// The status is cleared to 0 first, because changeFileInfoStatus ignores any
					// change but a delete while an entry is STATUS_PAUSE. This reset is how a paused file
					// resumes.
					if (info.status != DownFileStatus.STATUS_DOWNING) {
						info.status = 0;
						changeFileInfoStatus(fileId, DownFileStatus.STATUS_WAIT,
								info.pro);
						refreshWFThread();
					}
					break;
				}
			}
		}
		return bHasFile;
	}

	/**
	 * Does nothing for an unknown id, and listeners run on the calling thread while the
	 * fileInfoArray lock is held.
	 */
	protected void changeFileInfoStatus(String fileId, int iStatus, int pro) {

		synchronized (fileInfoArray) {
			Iterator<FileInfo> it = fileInfoArray.iterator();
			while (it.hasNext()) {
				FileInfo info = it.next();
				if (info.id.equals(fileId)) {
					// A paused entry keeps its status against every later report except
					// STATUS_DELETE.
					if (info.status != DownFileStatus.STATUS_PAUSE
							|| iStatus == DownFileStatus.STATUS_DELETE) {
						info.status = iStatus;

						if (info.status == DownFileStatus.STATUS_NETWORKERROR) {
							// Example: after four network errors iTryCount is 4 and the status
							// stays STATUS_NETWORKERROR; the fifth makes it 5, so listeners see
							// STATUS_FAILED and the entry is removed.
							info.iTryCount++;
							if (info.iTryCount >= MAX_RETRY_WHEN_NETWORKERR) {// 超过最大尝试次数
								info.status = DownFileStatus.STATUS_FAILED;
							}
						}
						Log.w("changeFileInfoStatus", "" + info.status);
						if (info.status == DownFileStatus.STATUS_DOWNING
								|| info.status == DownFileStatus.STATUS_FINISH
								|| info.status == DownFileStatus.STATUS_NETWORKERROR
								|| info.status == DownFileStatus.STATUS_FAILED) {
							info.pro = pro;
							updateFileDownProgress(info);
						}
						// Removal comes after the listener call, so listeners still see a finished
						// or failed entry once; a deleted one is dropped without any report.
						if (info.status == DownFileStatus.STATUS_FINISH
								|| info.status == DownFileStatus.STATUS_DELETE
								|| info.status == DownFileStatus.STATUS_FAILED) {
							it.remove();
						}

					}
					break;
				}
			}
		}
	}

	/**
	 * Listeners are called in registration order on a copy of the list, so one may unregister
	 * itself from inside OnFileDownProgress.
	 */
	private void updateFileDownProgress(FileInfo info) {

		if (fileDownProgressArray == null || fileDownProgressArray.size() == 0) {
			return;
		}

		Iterator<FileDownProgress> it = new ArrayList<FileDownProgress>(fileDownProgressArray).iterator();
		while (it.hasNext()) {
			FileDownProgress fp = it.next();
			fp.OnFileDownProgress(info);
		}
	}

	/**
	 * Returns the first waiting entry in insertion order that has no task, or null. It takes
	 * fileInfoArray and then mloaderList inside taskIsExist, an order other code nesting both
	 * locks should keep.
	 */
	private synchronized FileInfo getAWaitFile() {

		FileInfo waitinfo = null;
		synchronized (fileInfoArray) {
			Iterator<FileInfo> it = fileInfoArray.iterator();
			while (it.hasNext()) {
				FileInfo info = it.next();
				if (info.status == DownFileStatus.STATUS_WAIT) {// 获取任务列表中下一个需要下载的数据
					if (!taskIsExist(info.id)) {
						waitinfo = info;
						break;
					}
				}
			}
		}
		return waitinfo;
	}

	public void pauseDownLoad(String fileId, boolean isCurThread) {
		if (isCurThread) {
			// Marking the entry paused first makes changeFileInfoStatus ignore any later report
			// from the task until a delete or a re-add.
			changeFileInfoStatus(fileId, DownFileStatus.STATUS_PAUSE,
					DownloadAsyncTask.LOAD_KEEPCUR);
		}
		synchronized (this.mloaderList) {
			Iterator<HashMap<String, Object>> itTask = mloaderList.iterator();
			while (itTask.hasNext()) {
				HashMap<String, Object> loaderEntry = itTask.next();
				String tagName = (String) loaderEntry.get("tag");
				if (tagName.equals(fileId)) {
					DownloadAsyncTask loader = (DownloadAsyncTask) loaderEntry
							.get("loader");
					if (loader.isCancelled()
							|| loader.getStatus() == AsyncTask.Status.FINISHED) {
						itTask.remove();
					} else {
						// A task that is still running is only cancelled here, so its entry stays
						// and keeps counting toward MAX_THREAD until a later call finds it
						// cancelled or finished, such as the handler's pause, finish, failed or
						// network-error branch.
						loader.cancel(true);
					}
					break;
				}
			}
		}
	}

	/**
	 * The first entry with a matching tag decides: true when it holds a non-null loader.
	 */
	public boolean taskIsExist(String fileId) {

		synchronized (this.mloaderList) {
			Iterator<HashMap<String, Object>> itTask = mloaderList.iterator();
			while (itTask.hasNext()) {
				HashMap<String, Object> loaderEntry = itTask.next();
				String tagName = (String) loaderEntry.get("tag");
				if (tagName.equals(fileId)) {
					DownloadAsyncTask loader = (DownloadAsyncTask) loaderEntry
							.get("loader");
					if (loader != null) {
						return true;
					}
					break;
				}
			}
		}

		return false;
	}

	/**
	 * 暂停由{@link #startNextDownLoad}开启的所有下载线程
	 */
	public void pauseAllDownLoad() {
		synchronized (this.mloaderList) {
			Iterator<HashMap<String, Object>> itTask = mloaderList.iterator();
			while (itTask.hasNext()) {
				HashMap<String, Object> loaderEntry = itTask.next();
				DownloadAsyncTask loader = (DownloadAsyncTask) loaderEntry
						.get("loader");

				if (loader.isCancelled()
						|| loader.getStatus() == AsyncTask.Status.FINISHED) {
					itTask.remove();
				} else {// 取消后将从任务列表中删除
					loader.cancel(true);

					itTask.remove();
				}
			}
		}
	}

	/**
	 * 移除所有下载线程，移除所有文件信息
	 * 
	 * @param deleteFile
	 *            是否删除文件
	 */
	public void removeAllDownloadTask(boolean deleteFile) {
		synchronized (this.mloaderList) {
			Iterator<HashMap<String, Object>> itTask = mloaderList.iterator();
			while (itTask.hasNext()) {
				HashMap<String, Object> loaderEntry = itTask.next();
				if (deleteFile) {
					String tagName = (String) loaderEntry.get("tag");
					FileDirManager.removeTmpFile(tagName);
				}
				DownloadAsyncTask loader = (DownloadAsyncTask) loaderEntry
						.get("loader");
				loader.setStopFlag();
				loader.cancel(true);
				itTask.remove();
			}
		}
		synchronized (this.fileInfoArray) {
			fileInfoArray.clear();
		}
	}

	public void removeDownloadTask(String fileId) {

		// STATUS_DELETE gets past even a paused entry and removes it without a listener call; the
		// loop below stops every task with the id, because it does not break at the first match.
		changeFileInfoStatus(fileId, DownFileStatus.STATUS_DELETE, 0);
		synchronized (this.mloaderList) {
			Iterator<HashMap<String, Object>> itTask = mloaderList.iterator();
			while (itTask.hasNext()) {
				HashMap<String, Object> loaderEntry = itTask.next();
				String tagName = (String) loaderEntry.get("tag");
				if (tagName.equals(fileId)) {
					DownloadAsyncTask loader = (DownloadAsyncTask) loaderEntry
							.get("loader");
					loader.setStopFlag();
					loader.cancel(true);
					itTask.remove();
				}
			}
		}

	}

	private synchronized void addToLoadList(String tag, DownloadAsyncTask task) {

		synchronized (this.mloaderList) {

			HashMap<String, Object> temp = new HashMap<String, Object>();
			temp.put("tag", tag);
			temp.put("loader", task);
			mloaderList.add(temp);
		}
	}

	// -------------------------------------------------------------
	protected WaitFilesThread getWFTInstance() {

		if (mWaitFilesThread == null) {
			mWaitFilesThread = new WaitFilesThread();
			mWaitFilesThread.setPriority(Thread.NORM_PRIORITY - 1);
		}
		return mWaitFilesThread;
	}

	private class WaitFilesThread extends Thread {
		@Override
		public void run() {
			try {
				while (true) {
					// The wait has no timeout, so the thread resumes only on a notifyAll from
					// refreshWFThread, not on the network coming back by itself. Any exception,
					// including an interrupt, ends the loop and the thread.
					if (!NetworkUtil.isNetworkAvailable(Download
							.getApplication())
							|| getDownloadTaskNum() >= MAX_THREAD) {// 无网络或下载任务已满时，线程等待
						synchronized (fileInfoArray) {
							fileInfoArray.wait();
						}
						continue;
					}

					FileInfo info = getAWaitFile();
					if (info != null) {
						startNextDownLoad(info);
					} else {
						// 没有待下载的任务，线程等待
						synchronized (fileInfoArray) {
							// Checked again under the lock, so a notifyAll sent between the first
							// check and the wait is not lost, since refreshWFThread notifies while
							// holding this same lock.
							if (getAWaitFile() == null) {
								fileInfoArray.wait();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void refreshWFThread() {
		synchronized (fileInfoArray) {
			// Runs before the empty check so entries left by network errors are waiting again
			// before the thread is woken.
			changeFailedToWait();
			if (fileInfoArray.isEmpty()) {
				// With an empty queue there is nothing to start, so the thread is neither woken
				// nor started.
				return;
			}
			fileInfoArray.notifyAll();
		}
		try{
			if (getWFTInstance().getState() == Thread.State.NEW) {
				getWFTInstance().start();
			}
		}catch(Exception e){
			// If start throws, the reference is dropped and the next statement builds and starts a
			// fresh thread.
			mWaitFilesThread = null;
		}
		if( mWaitFilesThread==null && getWFTInstance().getState() == Thread.State.NEW ){
			getWFTInstance().start();
		}
	}

	private void changeFailedToWait() {
		// Only network-error entries are reset, and only while the network is available; iTryCount
		// is kept, so they still move toward the retry limit.
		if (NetworkUtil.isNetworkAvailable(Download.getApplication())) {
			synchronized (fileInfoArray) {
				Iterator<FileInfo> it = fileInfoArray.iterator();
				while (it.hasNext()) {
					FileInfo info = it.next();
					if (info.status == DownFileStatus.STATUS_NETWORKERROR) {
						info.status = DownFileStatus.STATUS_WAIT;
					}
				}
			}
		}

	}

	// ----------------------------------------------------
	public static interface FileDownProgress {
		/**
		 * Called on the thread that changed the status, while the fileInfoArray lock is held.
		 */
		public void OnFileDownProgress(FileInfo fileInfo);
	}

	/**
	 * These values are also the Handler message codes that DownloadAsyncTask sends.
	 */
	public class DownFileStatus {
		public static final int STATUS_WAIT = 0;// 等待下载

		public static final int STATUS_DOWNING = 1;// 正在下载

		public static final int STATUS_PAUSE = 2;// 暂停下载

		public static final int STATUS_FINISH = 3;// 下载完成

		public static final int STATUS_FAILED = 4;// 下载失败

		public static final int STATUS_DELETE = 5;// 下载删除

		public static final int STATUS_NETWORKERROR = -1;// 网络错误
	}

	public class FileInfo {
		public String id;

		public String url;

		public String md5hash;

		public int status = DownFileStatus.STATUS_WAIT;

		public long hasDown = 0;

		/**
		 * Progress value reported by the task in mg.arg1, stored only for the states that are
		 * reported to listeners.
		 */
		public int pro = 0;

		public int iTryCount = 0;

		public FileInfo(String _id, String _url, String _md5hash) {
			id = _id;
			url = _url;
			md5hash = _md5hash;
		}
	}

	/**
	 * 获取下载列表中的文件数量
	 * 
	 * @return
	 */
	public int getFileInfoArraySize() {
		// Counts waiting, running and paused entries, since finished, failed and deleted ones are
		// already removed.
		return fileInfoArray.size();
	}

}
