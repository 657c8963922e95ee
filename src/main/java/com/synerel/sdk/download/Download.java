/*
 * Stores the application Context and the download directory in static state and passes download
 * requests to the DownloadManager singleton. init must therefore run before downloadFile.
 */
package com.synerel.sdk.download;

import android.content.Context;

/**
 * Entry
 *
 */
public class Download {
	private static Context application;

	/**
	 * 初始化application和下载路径
	 */
	public static void init(Context application, String filePath) {
		Download.application = application;
		FileDirManager.setFilePath(filePath);
	}

	/**
	 * 获取当前的context
	 */
	public static Context getApplication() {
		return application;
	}

	/**
	 * @param fileName 下载完成之后保存的文件名
	 * @param fileUrl 下载地址
	 * @param fileMD5 下载的文件包含的md5值
	 * @throws Exception
	 */
	public static void downloadFile(String fileName, String fileUrl,
			String fileMD5, DownloadManager.FileDownProgress fileDownProgress)
			throws Exception {
		// Only the Context is checked, not the path, so a request made before init fails here and
		// queues nothing.
		if (getApplication() == null) {
			throw new Exception("you must call init & set a Context first");
		}
		DownloadManager.getInstance().RegistFileDownProgress(fileDownProgress);
		DownloadManager.getInstance()
				.addToDownLoadList(fileName, fileUrl, fileMD5);
	}
	/**
	 * 取消下载的回调
	 */
	public static void removeCallBack(DownloadManager.FileDownProgress fileDownProgress){
		  // Removes only the callback; this method does not touch queued downloads.
		  DownloadManager.getInstance().UnRegistFileDownProgress(fileDownProgress);
	  }
}
