/*
 * Resolves where the app keeps downloaded packages, ad files and HTML pages. It uses a "syradex"
 * folder on external storage when that is mounted, and the app's private files directory
 * otherwise. getFilePath is the base for the package helpers: a download with id 12 is written as
 * "12.apk.tmp" and finished as "12.apk", and the delete and remove methods look for exactly those
 * names. getHtmlPath picks between bundled assets and a downloaded "www" folder by comparing a
 * stored HTML5 version with PushConfig.H5_VERSION. The two package readers inspect an archive file
 * without installing it.
 */
package com.syradex.jalsalia.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.userdata_push.PushConfig;

import java.io.File;

public class FileDirManager {

	/**
	 * The external branch creates "syradex/cache" when it is missing, so callers can write to the
	 * returned path at once. The fallback returns the private files directory itself, with no
	 * "cache" subfolder, so it is the same folder that getAdFilePath falls back to.
	 */
	public static String getFilePath() {
		String path;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			{
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath().concat("/syradex/cache");

				// 判断目录是否存在，不存在则直接创建
				File dir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath(), "syradex/cache");
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}

		} else {
			path = AppContent.getInstance().getFilesDir().getAbsolutePath();
		}
		return path;
	}
	public static String getAdFilePath() {
		String path;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			{
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath().concat("/syradex/ad");

				// 判断目录是否存在，不存在则直接创建
				File dir = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath(), "syradex/ad");
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}

		} else {
			path = AppContent.getInstance().getFilesDir().getAbsolutePath();
		}
		return path;
	}
	
	public static String getHtmlPath() {
		String path;
		String html5Version = com.syradex.jalsalia.util.PerfersUtils
				.getHtml5Version();
		try {
			// A null or non-numeric stored version throws inside this try; it is printed and the
			// choice falls through to the folder checks below. Example: stored "1.2" and bundled
			// "1.3" give 1.3 >= 1.2, so assets are used on API 16 and up; stored "2.0" uses the
			// downloaded folder if it exists.
			float version = Float.valueOf(html5Version);
			float verAssets = Float.valueOf(PushConfig.H5_VERSION);
			if (verAssets >= version&&Build.VERSION.SDK_INT>15) {
				return "/android_asset/www";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory()
					.getAbsolutePath().concat("/syradex/www");
			// 目录不存在时使用assets中的页面
			File dir = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath(), "syradex/www");
			// Unlike getFilePath, this never creates the folder; when no download is present, the
			// bundled pages are served.
			if (!dir.exists()) {
				path = "/android_asset/www";
			}

		} else {
			path = getPrivateFilePath().concat("/www");
			File dir = new File(getPrivateFilePath(), "www");
			if (!dir.exists()) {
				path = "/android_asset/www";
			}
		}
		return path;
	}

	public static String getHtmlSdCardHostPath(){
		String path;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory()
					.getAbsolutePath().concat("/syradex/");
		} else {
			path =  getPrivateFilePath() + "/";
		}
		return path;
	}
	public static String getPrivateFilePath() {
		return AppContent.getInstance().getFilesDir().getAbsolutePath();
	}

	/**
	 * Looks in the cache path first and falls back to the private directory, returning that second
	 * path even when no file exists there either.
	 */
	public static String getApkFilePath(String strGameName) {
		StringBuilder locationPathName = new StringBuilder().append(getFilePath()).append("/").append(strGameName);
		File fl = new File(locationPathName.toString());
		if (!fl.exists()) {
			locationPathName.delete(0, locationPathName.length());
			locationPathName.append(getPrivateFilePath()).append("/").append(strGameName);
		}
		return (locationPathName.toString());
	}

	public static String getGameFilePath(int nGameId) {
		return (getFilePath() + "/" + nGameId + ".apk");
	}

	public static String getDownloadingGameFilePath(int nGameId) {
		return (getFilePath() + "/" + nGameId + ".apk" + ".tmp");
	}

	/**
	 * 删除下载的apk文件
	 * 
	 * @param nGameId
	 */
	public static boolean deleteDownloadApkFile(int nGameId) {
		boolean result = false;
		// An id of 0 is never looked up and gives false. The ".apk.tmp" file is only checked when
		// the finished ".apk" is absent, so one call removes at most one file.
		if (nGameId != 0) {
			File file = new File(FileDirManager.getGameFilePath(nGameId));
			if (file.exists()) {
				file.delete();
				result = true;
			} else {
				file = new File(
						FileDirManager.getDownloadingGameFilePath(nGameId));
				if (file.exists()) {
					file.delete();
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * 删除下载临时文件
	 * 
	 * @param fileName
	 *            临时文件的名称
	 */
	public static void removeTmpFile(String fileName) {
		String path = FileDirManager.getFilePath();
		File file = new File(path, fileName + ".apk" + ".tmp");
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 获取非安装apk的package name
	 * 
	 * @param strGameName
	 * @return
	 */
	public static String getUninstallPackageName(String strGameName) {
		// When the file cannot be read as a package, getPackageArchiveInfo returns null and this
		// returns "" rather than null; strGameName must be a full file path.
		String strPackageName = "";
		PackageManager pm = AppContent.getInstance().getPackageManager();
		PackageInfo packInfo = pm.getPackageArchiveInfo(strGameName,
				8192);
		if (packInfo != null)
			strPackageName = packInfo.packageName;
		return strPackageName;
	}

	/**
	 * 获取非安装apk的版本号
	 * 
	 * @param strGameName
	 * @return
	 */
	public static String getUninstallPackageVersion(String strGameName) {
		String strPackageVersionName = "";
		PackageManager pm = AppContent.getInstance().getPackageManager();
		PackageInfo packInfo = pm.getPackageArchiveInfo(strGameName,
				8192);
		if (packInfo != null)
			strPackageVersionName = packInfo.versionName;
		return strPackageVersionName;
	}
}
