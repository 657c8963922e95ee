/*
 * Downloads a file over HTTP into a .tmp file, resuming from the temp file's length with a Range
 * header, then renames it to its final name and can check its MD5. execute takes the URL and a
 * name; the name serves as the file name, as the tag on every message and as the key for
 * DownloadManager's notification. Progress, pause, failure and completion go to the Handler from
 * setHandler, with obj set to the tag, what to a DownFileStatus value and arg1 to the percentage.
 * setStopFlag or cancelling stops the copy loop after the current buffer.
 */
package com.syradex.jalsalia.http;

import com.synerel.sdk.download.HttpHelper;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.notify.NotifyMessageInfo;
import com.syradex.jalsalia.util.FileDirManager;
import com.synerel.sdk.download.utils.MD5;
import com.syradex.jalsalia.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * <br>
 * Description:软件下载异步类
 */
public class DownloadAsyncTask extends AsyncTask<String, Integer, File> {
	private final static String TAG = "DownloadAsyncTask";
	public static int LOAD_START = 0;
	public static int LOAD_COMPLETE = 100;
	public static int LOAD_KEEPCUR = -1;
	/**
	 * Waits between attempts grow as RETRY_INTERVEL_TIME times the attempt index: 0, 6000 and
	 * 12000 ms.
	 */
	private static final int RETRY = 3;// 重试下载次数
	private static int RETRY_INTERVEL_TIME = 6000;// 等待时间

	private long fileSize = 0;// 下载文件总大小
	private long loadedSize = 0;// 已下载文件大小
	/**
	 * Runs from 0 to 100; LOAD_COMPLETE is reached only when the whole size is written, and
	 * doInBackground and onPostExecute treat it as the success test.
	 */
	private int loadedPro = LOAD_START;// 已下载文件大小的百分比
	/**
	 * Volatile so a write from another thread is seen by the copy loop in doInBackground.
	 */
	private volatile boolean mStopFlag = false;
	private Handler _h;
	/**
	 * Set when the last attempt failed or the finished file failed its MD5 check; onPostExecute
	 * picks the status from it.
	 */
	private boolean mNetworkError = false;
	private String mMD5 = "";
	private String tag;
	private File downloadfile = null;
	private final String mSoftwareSuffix = "";
	private String downloadFilePath = "";

	// 单次下载字节数
	private static final int READ_STREAM_ONCE = 1024 * 64;

	protected String getSuffix() {
		return mSoftwareSuffix;
	}

	@Override
    protected File doInBackground(String... p) {
		// p[0] is the URL and p[1] the name; p[1] replaces any tag set by setGameId.
		tag = p[1];
		String tmp_suffix = getSuffix();
		File file = null;
		// 已下载完成,就不进行下载操作
		String Filename = FileDirManager.getFilePath();
		file = new File(Filename, p[1].concat(tmp_suffix));
		if (!file.exists()) {
			file = new File(FileDirManager.getPrivateFilePath(), p[1].concat(tmp_suffix));
		}
		boolean exist = file.exists();
		if (exist) {
			// Without an expected MD5 an existing file is accepted as is. With one, an empty file
			// fails and a non-empty one must match, otherwise it is deleted and fetched again.
			boolean bmd5pass = StringUtil.isEmptyOrNull(mMD5);
			if (file.length() > 0 && !StringUtil.isEmptyOrNull(mMD5)) {
				bmd5pass = CheckMD5(mMD5, file.getPath());
			}
			if (bmd5pass) {
				loadedPro = LOAD_COMPLETE;
				return file;
			}
			file.delete();
		}

		// The parent chosen here is compared with the private path in downloadURL to pick the
		// output stream.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			downloadfile = new File(Filename, p[1].concat(tmp_suffix) + ".tmp");
		} else {
			downloadfile = new File(FileDirManager.getPrivateFilePath(), p[1].concat(tmp_suffix) + ".tmp");
		}
		if (downloadfile.exists()) {
			// The bytes already in the temp file become the offset of the Range request.
			loadedSize = (int) downloadfile.length();
			Log.w(TAG, "downoffset======" + loadedSize);
		} else {
			try {
				downloadfile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		String DownloadUrl = p[0];
		downloadURL(DownloadUrl);

		file = null;
		// Only a complete copy is renamed; otherwise null is returned and the temp file stays for
		// a later resume.
		if (loadedPro == LOAD_COMPLETE) {
			file = new File(downloadfile.getParent(), p[1].concat(tmp_suffix));
			downloadfile.renameTo(file);
			downloadFilePath = file.getPath();
			boolean bmd5pass = true;
			if (!StringUtil.isEmptyOrNull(mMD5)) {
				bmd5pass = CheckMD5(mMD5, downloadFilePath);
			}
			if (!bmd5pass) {
				// A mismatch deletes the file, and mNetworkError makes onPostExecute report
				// STATUS_FAILED even though arg1 shows 100.
				file.delete();
				mNetworkError = true;
			}
		}

		return file;
	}

	@Override
    protected void onPostExecute(File result) {
		Message m = new Message();
		m.obj = tag;

		// Incomplete downloads report a network error or a plain failure depending on
		// mNetworkError. Complete ones report finish or, after a failed MD5 check, failure, and
		// carry the path under "filepath".
		if (loadedPro != LOAD_COMPLETE) {
			m.arg1 = loadedPro;
			if (mNetworkError)
				m.what = DownloadManager.DownFileStatus.STATUS_NETWORKERROR;
			else
				m.what = DownloadManager.DownFileStatus.STATUS_FAILED;
		} else {
			if (!mNetworkError) {
				m.what = DownloadManager.DownFileStatus.STATUS_FINISH;
			} else {
				m.what = DownloadManager.DownFileStatus.STATUS_FAILED;// 文件损坏
			}
			Bundle b = new Bundle();
			b.putString("filepath", downloadFilePath);
			m.setData(b);
		}
		m.arg1 = loadedPro;
		_h.sendMessage(m);
		super.onPostExecute(result);
	}

	@Override
    protected void onCancelled() {
		super.onCancelled();
		mStopFlag = true;
	}

	@Override
    protected void onPreExecute() {
		super.onPreExecute();
	}

	public void setHandler(Handler h) {
		this._h = h;
	}

	public void setStopFlag() {
		mStopFlag = true;
	}

	public void setSoftwareMD5(String md5) {
		mMD5 = md5;
	}

	public void setGameId(String gameId) {
		tag = gameId;
	}

	private void downloadURL(String urlString){
		if(mStopFlag||isCancelled()){
			cancelMessage();
			return;
		}
		FileOutputStream fos = null;
		InputStream is = null;
		HttpHelper http = new HttpHelper();
		for (int i = 0; i < RETRY; i++) {
			mNetworkError = false;
			try {
				http.readMode()
				.url(urlString)
				.header("Connection", "keep-alive")
				.header("Range", "bytes=" + loadedSize + "-")
				.send();
				if(http.isSuccessful()) {
					long tmpFileSize = http.getContentLength();
					// An unknown length ends the download at once as a network error, with no
					// further attempts.
					if (tmpFileSize == -1){
						mNetworkError = true;
						return;
					}
					// A server that ignores the range sends the whole file again, which then replaces
					// the partial one.
					if (loadedSize > 0 && http.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
						loadedSize = 0;
					}
					Log.w(TAG, "start offset:" + loadedSize + " partial size:" + tmpFileSize);
					// The total is the offset plus the remaining bytes; for example, 4,000,000
					// saved plus 6,000,000 sent gives 10,000,000.
					fileSize = loadedSize+tmpFileSize;

					is = http.getBody();
					// Both branches append when the offset is nonzero and truncate when it is
					// zero.
					if ((downloadfile.getParent()).equals(FileDirManager.getPrivateFilePath())) {
						fos = AppContent.getInstance().getApplicationContext()
								.openFileOutput(downloadfile.getName(), (loadedSize > 0 ? Context.MODE_APPEND : Context.MODE_PRIVATE) | Context.MODE_WORLD_READABLE);
					} else {
						fos = new FileOutputStream(downloadfile, loadedSize > 0);
					}

					byte[] buffer = new byte[READ_STREAM_ONCE];

					NotifyMessageInfo info = DownloadManager.getInstance().getGameInfo(tag);

					int numRead = 0;
					int iCurReadBytes = 0;
					int iReportEveryReadbytes = 0;

					// Reports come about every 1% of the total, e.g. every 100,000 bytes of
					// 10,000,000. A total under 100 gives 0, so every buffer reports.
					iReportEveryReadbytes = (int) (fileSize / 100);
					if (fileSize != 0) {
						loadedPro = (int) (loadedSize * 100 / fileSize);
					}

					while ((numRead = is.read(buffer)) != -1) {
						fos.write(buffer, 0, numRead);
						loadedSize += numRead;

						iCurReadBytes += numRead;
						if (loadedSize >= fileSize || iCurReadBytes >= iReportEveryReadbytes) {
							iCurReadBytes = 0;

							if (loadedSize >= fileSize) {
								loadedPro = LOAD_COMPLETE;
							} else {
								// Kept below LOAD_COMPLETE until every byte is written, so 100
								// never marks a partial copy.
								loadedPro = getProgress(loadedSize);
								if (loadedPro == LOAD_COMPLETE) {
									loadedPro -= 1;
								}
							}

							if (!mStopFlag && !isCancelled()) {
								if (info != null) {
									// The notification is refreshed only at multiples of 3
									// percent.
									if (loadedPro % 3 == 0) {
										DownloadManager.getInstance().updateDownloadingNotify(tag);
									}
								}

								Message m = new Message();
								m.obj = tag;
								m.what = DownloadManager.DownFileStatus.STATUS_DOWNING;
								m.arg1 = loadedPro;
								_h.sendMessage(m);
							}
						}
						// Checked after each buffer; flushing keeps all written bytes in the temp
						// file for a later resume.
						if (mStopFlag || isCancelled()) {
							fos.flush();
							cancelMessage();
							return;
						}
					}
					return;
				}
				// A non-success status counts as a failed attempt and is retried.
				mNetworkError = true;
			}
			catch (ConnectTimeoutException e) {
				mNetworkError = true;
				e.printStackTrace();
			} catch (IOException e) {
				mNetworkError = true;
				e.printStackTrace();
			} finally {
				//关闭流和链接
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				http.close();
			}
			try {
				Thread.sleep(RETRY_INTERVEL_TIME * i);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Restores the interrupt flag and abandons the remaining attempts.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	private void cancelMessage() {
		Message m = new Message();
		m.obj = tag;
		m.what = DownloadManager.DownFileStatus.STATUS_PAUSE;
		m.arg1 = loadedPro;
		_h.sendMessage(m);
	}

	private int getProgress(long readLength) {
		int progress = 0;
		if (fileSize > 1) {
			// Truncates, so 2,500,000 of 10,000,000 gives 25; sizes of 0 or 1 give 0.
			float p = (float) readLength / fileSize * 100;
			progress = (int) p;
		}
		return progress;
	}

	private boolean CheckMD5(String md5, String filename)
	{
		String md5sum = MD5.md5sum(filename);
		// Compared ignoring case, so upper- and lower-case hex digests both match.
		return md5.equalsIgnoreCase(md5sum);
	}
	/**
	 * 默认不检查文件头，子类可覆盖
	 */
	protected boolean CheckFileAtBegining(byte[] buf, int bufLen) {
		return true;
	}
	public String getDownloadFilePathName() {
		return downloadFilePath;
	}
}
