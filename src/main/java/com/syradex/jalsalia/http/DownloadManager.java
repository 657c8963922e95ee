/*
 * Queues downloads by id, runs at most three at a time through DownloadAsyncTask, and tracks each
 * one's status and progress. A caller adds an id, URL and MD5; the entry goes into fileInfoArray
 * as waiting, and refreshWFThread wakes a background WaitFilesThread. That thread waits on
 * fileInfoArray's monitor while the network is down, three tasks are registered or nothing is
 * waiting; otherwise it starts the next waiting file. Running tasks report back through a Handler
 * whose cases funnel into changeFileInfoStatus, which updates the entry, calls FileDownProgress
 * listeners and notifications, and then refreshWFThread lets the next file start. mloaderList
 * pairs each id with its task so pause, remove and cancel calls can find it.
 */
package com.syradex.jalsalia.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syradex.jalsalia.model.AppUpdateInfo;
import com.syradex.jalsalia.notify.NotifyManager;
import com.syradex.jalsalia.notify.NotifyMessageInfo;
import com.syradex.jalsalia.util.FileDirManager;
import com.syradex.jalsalia.util.NetworkStateUtil;
import com.syradex.jalsalia.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadManager {

	/**
	 * Counts entries in mloaderList, not running tasks: pauseDownLoad leaves a cancelled live task
	 * in the list until a later call for the same id removes it.
	 */
	private static final int MAX_THREAD = 3;
	private static final int MAX_RETRY_WHEN_NETWORKERR = 5;
	private Handler handler;
	/**
	 * Created on the first getInstance call; every caller shares this one queue.
	 */
	private static DownloadManager instance;
	private List<FileInfo> fileInfoArray = new ArrayList<FileInfo>();
	/**
	 * Each map holds "tag", the file id as a String, and "loader", its DownloadAsyncTask.
	 */
	private List<HashMap<String, Object>> mloaderList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Maps a file id to its notification info; while it is null or lacks the id, updateNotify and
	 * cancelNotify do nothing for that file.
	 */
	private HashMap<String, NotifyMessageInfo> mapGamedownloadTask_ = null;
	private WaitFilesThread mWaitFilesThread = null;
	/**
	 * Created on first registration; contains() keeps a listener from being added twice.
	 */
	private List<FileDownProgress> fileDownProgressArray;
	private static final String TAG = "DownloadManager";
	private NotifyManager notifyManager_;

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void RegistFileDownProgress(FileDownProgress fileDownProgress) {
		if (fileDownProgressArray == null) {
			fileDownProgressArray = new ArrayList<DownloadManager.FileDownProgress>();
		}
		if (!fileDownProgressArray.contains(fileDownProgress)) {
			fileDownProgressArray.add(fileDownProgress);
		}
	}

	public void UnRegistFileDownProgress(FileDownProgress fileDownProgress) {
		if (fileDownProgressArray != null) {
			if (fileDownProgressArray.contains(fileDownProgress)) {
				fileDownProgressArray.remove(fileDownProgress);
			}
		}
	}

	public boolean addToDownLoadList(NotifyMessageInfo object) {
		if (mapGamedownloadTask_ == null) {
			mapGamedownloadTask_ = new HashMap<String, NotifyMessageInfo>();
		}
		return false;
	}

	/**
	 * Holds this object's lock for the whole add, then delegates with the update's id, URL and
	 * MD5.
	 */
	public synchronized void addToDownLoadList(AppUpdateInfo result) {
		addToDownLoadList(result.getId(), result.getDownloadUrl(),
				result.getMd5hash());
	}

	/**
	 * Returns false for an empty URL or a known id; for a known id, hasFile has already requeued
	 * the entry unless it is downloading. The Handler is built lazily here, and Android's
	 * no-argument Handler binds to the calling thread's Looper, so the first add must come from a
	 * thread that has one.
	 */
	public boolean addToDownLoadList(String id, String url, String md5hash) {
		if (StringUtil.isEmptyOrNull(url)) {
			return false;
		}
		if (handler == null) {
			initHandler();
		}
		if (hasFile(id)) {
			return false;
		} else {
			FileInfo fileInfo = new FileInfo(id, url, md5hash);
			synchronized (fileInfoArray) {
				fileInfoArray.add(fileInfo);
			}
			// WAIT does not store the progress argument, but it is neither PAUSE nor DOWNING, so
			// the notification is updated.
			changeFileInfoStatus(id, DownFileStatus.STATUS_WAIT, fileInfo.pro);
			refreshWFThread();
			return true;
		}
	}

	private int getDownloadTaskNum() {
		synchronized (mloaderList) {
			return mloaderList.size();
		}
	}

	public FileInfo getFileInfo(String id) {
		synchronized (fileInfoArray) {
			for (FileInfo fileInfo : fileInfoArray) {
				if (fileInfo.id.equals(id)) {
					return fileInfo;
				}
			}
			return null;
		}

	}

	private void initHandler() {

		// msg.obj carries the file id and arg1 the progress. For PAUSE, FINISH, FAILED and
		// NETWORKERROR, pauseDownLoad(id, false) first cancels or drops the task entry without
		// touching status; the status is then changed, and refreshWFThread wakes the queue because
		// a slot may be free.
		this.handler = new Handler() {

			public void handleMessage(Message msg) {

				switch (msg.what) {
				// Each such message raises iTryCount; until the fifth one, the entry stays and
				// refreshWFThread turns it back to WAIT if the network is available. Example:
				// iTryCount 4 becomes 5, the status becomes FAILED, and the entry is removed.
				case DownFileStatus.STATUS_NETWORKERROR:
					pauseDownLoad((String) msg.obj, false);
					changeFileInfoStatus((String) msg.obj,
							DownFileStatus.STATUS_NETWORKERROR, msg.arg1);
					refreshWFThread();
					break;

				// changeFileInfoStatus does not store the progress for WAIT.
				case DownFileStatus.STATUS_WAIT:

					changeFileInfoStatus((String) msg.obj, DownFileStatus.STATUS_WAIT,
							DownloadAsyncTask.LOAD_START);

					break;

				// Stores the progress and calls listeners but skips the notification; ignored
				// while the entry is paused.
				case DownFileStatus.STATUS_DOWNING:

					changeFileInfoStatus((String) msg.obj,
							DownFileStatus.STATUS_DOWNING, msg.arg1);

					break;

				case DownFileStatus.STATUS_PAUSE:
					pauseDownLoad((String) msg.obj, false);
					changeFileInfoStatus((String) msg.obj,
							DownFileStatus.STATUS_PAUSE, msg.arg1);
					refreshWFThread();
					break;

				case DownFileStatus.STATUS_FINISH:
					pauseDownLoad((String) msg.obj, false);
					changeFileInfoStatus((String) msg.obj,
							DownFileStatus.STATUS_FINISH,
							DownloadAsyncTask.LOAD_COMPLETE);
					refreshWFThread();
					break;

				// LOAD_START is stored as the progress, and listeners see it just before the entry
				// is removed.
				case DownFileStatus.STATUS_FAILED:
					pauseDownLoad((String) msg.obj, false);
					changeFileInfoStatus((String) msg.obj,
							DownFileStatus.STATUS_FAILED,
							DownloadAsyncTask.LOAD_START);
					refreshWFThread();
					break;

				}

			}

		};
	}

	/**
	 * Runs on WaitFilesThread. The task is registered in mloaderList before execute so taskIsExist
	 * and the slot count see it at once. The status is set directly, so no listener or
	 * notification is called for the start.
	 */
	protected void startNextDownLoad(FileInfo fileInfo) {
		DownloadAsyncTask downloadAsyncTask = new DownloadAsyncTask();
		downloadAsyncTask.setHandler(handler);
		downloadAsyncTask.setSoftwareMD5(fileInfo.md5hash);
		downloadAsyncTask.setGameId(fileInfo.id);
		addToLoadList(fileInfo.id, downloadAsyncTask);
		fileInfo.status = DownFileStatus.STATUS_DOWNING;
		downloadAsyncTask.execute(fileInfo.url, fileInfo.id);
	}

	/**
	 * Setting WAIT directly before calling changeFileInfoStatus is what lets a paused entry leave
	 * PAUSE; changeFileInfoStatus alone would ignore the change.
	 */
	private boolean hasFile(String id) {
		synchronized (fileInfoArray) {
			for (FileInfo fileInfo : fileInfoArray) {
				if (fileInfo.id.equals(id)) {
					if (fileInfo.status != DownFileStatus.STATUS_DOWNING) {
						fileInfo.status = DownFileStatus.STATUS_WAIT;
						changeFileInfoStatus(id, DownFileStatus.STATUS_WAIT,
								fileInfo.pro);
						refreshWFThread();
					}
					return true;
				}
			}

		}

		return false;

	}

	/**
	 * Entries in STATUS_PAUSE ignore every status change but a delete, so a paused download stays
	 * paused until it is requeued through hasFile or removed. A fifth network error (iTryCount
	 * reaches 5) turns into STATUS_FAILED. FINISH, DELETE and FAILED drop the entry from fileInfoArray.
	 */
	protected void changeFileInfoStatus(String id, int status, int pro) {
		synchronized (fileInfoArray) {
			for (FileInfo fileInfo : fileInfoArray) {

				if (fileInfo.id.equals(id)) {

					if (fileInfo.status != DownFileStatus.STATUS_PAUSE
							|| status == DownFileStatus.STATUS_DELETE) {
						fileInfo.status = status;
						if (fileInfo.status == DownFileStatus.STATUS_NETWORKERROR) {
							fileInfo.iTryCount++;
							if (fileInfo.iTryCount >= MAX_RETRY_WHEN_NETWORKERR) {
								fileInfo.status = DownFileStatus.STATUS_FAILED;
							}
						}
						Log.w("changeFileInfoStatus", "" + fileInfo.status);
						// For WAIT, PAUSE and DELETE the pro argument is dropped and listeners are
						// not called.
						if (fileInfo.status == DownFileStatus.STATUS_DOWNING
								|| fileInfo.status == DownFileStatus.STATUS_FINISH
								|| fileInfo.status == DownFileStatus.STATUS_NETWORKERROR
								|| fileInfo.status == DownFileStatus.STATUS_FAILED) {
							fileInfo.pro = pro;
							updateFileDownProgress(fileInfo);
						}
						// WAIT, FINISH, FAILED, NETWORKERROR and DELETE update the notification.
						if (fileInfo.status != DownFileStatus.STATUS_PAUSE
								&& fileInfo.status != DownFileStatus.STATUS_DOWNING) {
							updateNotify(fileInfo);
						}
						if (fileInfo.status == DownFileStatus.STATUS_FINISH
								|| fileInfo.status == DownFileStatus.STATUS_DELETE
								|| fileInfo.status == DownFileStatus.STATUS_FAILED) {
							// safe: the loop is left right after this removal
							fileInfoArray.remove(fileInfo);
						}
					}
					// Only the first matching id is handled; addToDownLoadList rejects duplicate
					// ids through hasFile.
					break;
				}

			}
		}

	}

	private NotifyMessageInfo getGameInfo(FileInfo fileInfo) {
		if (mapGamedownloadTask_ != null) {
			NotifyMessageInfo gameInfo = mapGamedownloadTask_.get(fileInfo.id);
			return gameInfo;
		}
		return null;
	}

	public NotifyMessageInfo getGameInfo(String strGameId) {
		if (mapGamedownloadTask_ != null) {
			NotifyMessageInfo gameInfo = mapGamedownloadTask_.get(strGameId);
			return gameInfo;
		}
		return null;
	}


	public static NotifyMessageInfo getGameInfobyPackage(String gamePackageName) {

		return null;

	}

	/**
	 * Skips unknown or paused ids, so a paused download's notification is not refreshed.
	 */
	public void updateDownloadingNotify(String strGameID) {
		if (notifyManager_ == null) {
			notifyManager_ = NotifyManager.getInstance();
		}
		FileInfo fileInfo = getFileInfo(strGameID);
		if (fileInfo == null || fileInfo.status == DownFileStatus.STATUS_PAUSE) {
			return;
		}
		NotifyMessageInfo gameInfo = getGameInfo(fileInfo);
		if (gameInfo != null) {
			notifyManager_.update(gameInfo);
		}
	}

	/**
	 * registerNotify runs before each change. Of the statuses changeFileInfoStatus passes in,
	 * FAILED cancels, FINISH completes, and WAIT, NETWORKERROR and DELETE fall through to update.
	 */
	private void updateNotify(FileInfo fileInfo) {

		NotifyMessageInfo gameInfo = getGameInfo(fileInfo);
		if (gameInfo == null) {
			return;
		}

		if (notifyManager_ == null) {
			notifyManager_ = NotifyManager.getInstance();
		}

		notifyManager_.registerNotify(gameInfo, null);

		if (fileInfo.status == DownFileStatus.STATUS_PAUSE
				|| fileInfo.status == DownFileStatus.STATUS_FAILED) {
			notifyManager_.cancel(gameInfo);
		} else if (fileInfo.status == DownFileStatus.STATUS_FINISH) {
			notifyManager_.updateComplete(gameInfo);
		} else {
			notifyManager_.update(gameInfo);
		}

	}

	/**
	 * Does nothing until updateNotify or updateDownloadingNotify has created notifyManager_.
	 */
	public void cancelNotify(NotifyMessageInfo gameInfo) {
		if (gameInfo == null || notifyManager_ == null) {
			return;
		}
		notifyManager_.cancel(gameInfo);
	}

	public void cancelNotify(FileInfo fileInfo) {
		NotifyMessageInfo gameInfo = getGameInfo(fileInfo);
		cancelNotify(gameInfo);

	}

	public void cancelNotify(String pagekageName) {
		NotifyMessageInfo gameInfo = DownloadManager
				.getGameInfobyPackage(pagekageName);
		cancelNotify(gameInfo);
	}

	/**
	 * Called while the fileInfoArray lock is held, so listeners run under that lock on whichever
	 * thread changed the status.
	 */
	private void updateFileDownProgress(FileInfo fileInfo) {
		if (fileDownProgressArray == null || fileDownProgressArray.size() == 0) {
			return;
		}
		Iterator<FileDownProgress> it = fileDownProgressArray.iterator();
		while (it.hasNext()) {
			FileDownProgress fd = it.next();
			fd.OnFileDownProgress(fileInfo);
		}
	}

	/**
	 * taskIsExist keeps a waiting entry whose task is still in mloaderList from being started a
	 * second time.
	 */
	private synchronized FileInfo getAWaitFile() {
		synchronized (fileInfoArray) {
			for (FileInfo fileInfo : fileInfoArray) {
				if (fileInfo.status == DownFileStatus.STATUS_WAIT
						&& !taskIsExist(fileInfo.id)) {
					return fileInfo;
				}
			}
			return null;
		}
	}

	/**
	 * With bSetDownloadingState true, the entry is marked PAUSE first. Only the first task with
	 * this tag is handled: a live task is cancelled but kept in the list, and one already
	 * cancelled or finished is removed. So the handler's later pauseDownLoad(id, false) for that
	 * file drops the entry.
	 */
	public void pauseDownLoad(String gameSlug, boolean bSetDownloadingState) {
		if (bSetDownloadingState) {
			changeFileInfoStatus(gameSlug, DownFileStatus.STATUS_PAUSE,
					DownloadAsyncTask.LOAD_KEEPCUR);
		}
		synchronized (mloaderList) {

			Iterator<HashMap<String, Object>> it = mloaderList.iterator();
			while (it.hasNext()) {

				HashMap<String, Object> map = it.next();
				String tag = (String) map.get("tag");

				if (tag.equals(gameSlug)) {
					DownloadAsyncTask loader = (DownloadAsyncTask) map
							.get("loader");

					if (!loader.isCancelled()
							&& loader.getStatus() != AsyncTask.Status.FINISHED) {
						loader.cancel(true);
					} else {
						it.remove();
					}
					break;
				}
			}

		}
	}

	/**
	 * Checks only the first entry with this tag, and reports it only when its loader is non-null.
	 */
	public boolean taskIsExist(String gameSlug) {
		synchronized (mloaderList) {
			Iterator<HashMap<String, Object>> it = mloaderList.iterator();
			while (it.hasNext()) {

				HashMap<String, Object> map = it.next();
				String tag = (String) map.get("tag");

				if (tag.equals(gameSlug)) {
					DownloadAsyncTask loader = (DownloadAsyncTask) map
							.get("loader");

					if (loader != null) {
						return true;
					} else {
						return false;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Empties mloaderList and cancels live tasks but leaves every status in fileInfoArray as it
	 * was.
	 */
	public void pauseAllDownLoad() {

		synchronized (mloaderList) {

			Iterator<HashMap<String, Object>> it = mloaderList.iterator();
			while (it.hasNext()) {

				HashMap<String, Object> map = it.next();
				DownloadAsyncTask loader = (DownloadAsyncTask) map.get("loader");

				if (!loader.isCancelled()
						&& loader.getStatus() != AsyncTask.Status.FINISHED) {
					loader.cancel(true);
					it.remove();
				} else {
					it.remove();
				}

			}

		}

	}

	/**
	 * Stops every task and, when asked, deletes each temp file keyed by id. It then clears
	 * fileInfoArray directly, so no status change, listener call or per-file notification update
	 * happens; cancelAllGames clears the notifications instead.
	 */
	public void removeAllDownloadTask(boolean bDeleteCompletely) {
		synchronized (mloaderList) {

			Iterator<HashMap<String, Object>> it = mloaderList.iterator();
			while (it.hasNext()) {

				HashMap<String, Object> map = it.next();
				if (bDeleteCompletely) {
					String tag = (String) map.get("tag");
					FileDirManager.removeTmpFile(tag);
				}
				DownloadAsyncTask loader = (DownloadAsyncTask) map.get("loader");

				loader.setStopFlag();
				loader.cancel(true);

				it.remove();

			}

		}
		synchronized (fileInfoArray) {
			fileInfoArray.clear();
		}
		if (notifyManager_ != null) {
			notifyManager_.cancelAllGames();
		}
	}

	/**
	 * DELETE is applied even to a paused entry, removing it and updating its notification; every
	 * task with this tag is then stopped and removed.
	 */
	public void removeDownloadTask(String tag) {
		FileDirManager.removeTmpFile(tag);
		changeFileInfoStatus(tag, DownFileStatus.STATUS_DELETE, 0);
		synchronized (mloaderList) {

			Iterator<HashMap<String, Object>> it = mloaderList.iterator();
			while (it.hasNext()) {

				HashMap<String, Object> map = it.next();
				String id = (String) map.get("tag");

				if (id.equals(tag)) {

					DownloadAsyncTask loader = (DownloadAsyncTask) map
							.get("loader");

					loader.setStopFlag();
					loader.cancel(true);

					it.remove();

				}

			}

		}

	}

	private synchronized void addToLoadList(String tag,
			DownloadAsyncTask downloadTask) {

		synchronized (mloaderList) {
			HashMap<String, Object> softwareLoader = new HashMap<String, Object>();
			softwareLoader.put("tag", tag);
			softwareLoader.put("loader", downloadTask);
			mloaderList.add(softwareLoader);
		}

	}

	/**
	 * Priority 4 is one below Thread.NORM_PRIORITY.
	 */
	protected WaitFilesThread getWFTInstance() {
		if (mWaitFilesThread == null) {
			mWaitFilesThread = new WaitFilesThread();
			mWaitFilesThread.setPriority(4);
		}
		return mWaitFilesThread;
	}

	/**
	 * Network-error entries are turned back into waiting ones first. An empty queue returns before
	 * notifyAll and before the thread is started. If start throws, the field is cleared so the
	 * next check builds a fresh thread and starts it.
	 */
	public void refreshWFThread() {

		synchronized (fileInfoArray) {
			changeFailedToWait();
			if (fileInfoArray.isEmpty()) {
				return;
			}
			fileInfoArray.notifyAll();
		}
		try {
			if (getWFTInstance().getState() == Thread.State.NEW) {
				getWFTInstance().start();
			}
		} catch (Exception e) {
			mWaitFilesThread = null;
		}

		if (mWaitFilesThread == null
				&& getWFTInstance().getState() == Thread.State.NEW) {
			getWFTInstance().start();
		}

	}

	/**
	 * Only runs while the network is available; iTryCount is not reset, so errors add up across
	 * retries.
	 */
	private void changeFailedToWait() {
		if (NetworkStateUtil.getInstance().IsNetworkAvailable()) {
			synchronized (fileInfoArray) {
				for (FileInfo fileInfo : fileInfoArray) {
					if (fileInfo.status == DownFileStatus.STATUS_NETWORKERROR) {
						fileInfo.status = DownFileStatus.STATUS_WAIT;
					}
				}
			}
		}
	}

	/**
	 * pro holds the last progress value sent by the task; iTryCount counts network errors for
	 * MAX_RETRY_WHEN_NETWORKERR.
	 */
	public class FileInfo {

		public FileInfo(String id, String url, String md5hash) {
			super();
			this.id = id;
			this.url = url;
			this.md5hash = md5hash;
		}

		public String id;
		public String url;
		public String md5hash;
		public int status = DownFileStatus.STATUS_WAIT;
		public long hasDown = 0L;
		public int pro = 0;
		public int iTryCount = 0;
	}

	/**
	 * The same values serve as Message.what codes in the handler.
	 */
	public class DownFileStatus {
		public static final int STATUS_WAIT = 0;
		public static final int STATUS_DOWNING = 1;
		public static final int STATUS_PAUSE = 2;
		public static final int STATUS_FINISH = 3;
		public static final int STATUS_FAILED = 4;
		public static final int STATUS_DELETE = 5;
		public static final int STATUS_NETWORKERROR = -1;

	}

	public interface FileDownProgress {
		void OnFileDownProgress(FileInfo fileInfo);
	}

	/**
	 * Waits on fileInfoArray's monitor and is woken only by notifyAll in refreshWFThread; each
	 * continue rechecks the network and slot count from the top. Any exception, including
	 * InterruptedException from wait, ends the thread.
	 */
	private class WaitFilesThread extends Thread {

		public void run() {
			try {
				while (true) {
					if (!NetworkStateUtil.getInstance().IsNetworkAvailable()) {
						synchronized (fileInfoArray) {
							fileInfoArray.wait();
							continue;
						}
					}
					if (getDownloadTaskNum() >= MAX_THREAD) {
						synchronized (fileInfoArray) {
							fileInfoArray.wait();
							continue;
						}
					}
					FileInfo fileInfo = getAWaitFile();
					if (fileInfo != null) {
						startNextDownLoad(fileInfo);
					} else {
						synchronized (fileInfoArray) {
							fileInfoArray.wait();
						}
					}
				}
			} catch (Exception e) {
				return;
			}
		}
	}

	/**
	 * Reads the size without taking the fileInfoArray lock.
	 */
	public int getFileInfoArraySize() {
		return fileInfoArray.size();
	}

}
