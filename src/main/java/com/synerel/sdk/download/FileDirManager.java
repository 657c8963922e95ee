/*
 * Works out storage paths: a cache directory on external storage that callers can replace, a
 * directory under external storage for a given subdirectory, and the app's private files directory
 * as a fallback when external storage is not mounted.
 */
package com.synerel.sdk.download;

import android.os.Environment;

import java.io.File;

public class FileDirManager {
	
	/**
	 * Computed once when the class loads; the directory itself is not created here.
	 */
	private static String filePath = Environment.getExternalStorageDirectory().getAbsolutePath().concat( "/jalsalia/cache");

	public static String getFilePath() {
		return filePath;
	}

	/**
	 * Creates the directory before storing the new path.
	 */
	public static void setFilePath(String filePath) {

		File f = new File(filePath);
		if(!f.exists()){
			f.mkdirs();
		}
		FileDirManager.filePath = filePath;
	}

	
	/**
	 * Both branches return a path ending in "/"; the external directory is created if it is
	 * missing.
	 */
	public static String getSdCardPath(String subDir) {
		boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
		String sdCardPath = null;
		if (exist) {
			sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(subDir).concat("/");
			File f = new File(sdCardPath);
			if (!f.exists()) {
				f.mkdirs();
			}
		} else {
			sdCardPath = getPrivateFilePath() + "/";
		}

		return sdCardPath;
	}

	public static  String getPrivateFilePath() {
		
		return Download.getApplication().getFilesDir().getAbsolutePath();
	}

	public static void removeTmpFile(String tagName) {

	}

}
