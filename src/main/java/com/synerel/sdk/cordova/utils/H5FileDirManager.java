package com.synerel.sdk.cordova.utils;

import android.os.Build;
import android.os.Environment;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.cordova.CordovaWebConfig;

import java.io.File;

public class H5FileDirManager {
	public static final String ASSETS_DIR = "/android_asset/www";

	/**
	 * SDK 16 及以上且内置版本不低于本地版本时使用 assets 目录，否则使用 SD 卡或私有目录下的 www
	 */
	public static String getHtmlPath() {
		String h5version = PerfersUtils.getHtml5Version();
		try {
			// 内置版本不低于本地记录的版本时，采用 file:///android_asset/www
			if (Float.valueOf(CordovaWebConfig.h5Version) >= Float.valueOf(h5version)) {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					return H5FileDirManager.ASSETS_DIR;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String filepath = Environment.getExternalStorageDirectory().getAbsolutePath()
					.concat("/")
					.concat(CordovaWebConfig.jsAppInfo.getApp_name())
					.concat("/")
					.concat("www");
			File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
					CordovaWebConfig.jsAppInfo.getApp_name() + "/" + "www");
			if (!file.exists()) {
				// Resetting the stored version to the built-in one makes the next call's
				// comparison an equality, which on SDK above 15 returns assets directly.
				PerfersUtils.setHtml5Version(CordovaWebConfig.h5Version);
				filepath = H5FileDirManager.ASSETS_DIR;
			}
			return filepath;
		} else {
			String filepath = H5FileDirManager.getPrivateFilePath().concat("/").concat("www");
			File file = new File(H5FileDirManager.getPrivateFilePath(), "www");
			// Unlike the external branch, this branch leaves the stored version unchanged.
			if (!file.exists()) {
				filepath = H5FileDirManager.ASSETS_DIR;
			}
			return filepath;
		}
	}

	/**
	 * The returned path always ends with "/". On mounted external storage, the <app name> folder
	 * is created if it is missing; the result of mkdirs is ignored.
	 */
	public static String getHtmlSdCardHostPath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String filepath = Environment.getExternalStorageDirectory().getAbsolutePath()
					.concat("/")
					.concat(CordovaWebConfig.jsAppInfo.getApp_name())
					.concat("/");
			File file = new File(filepath);
			if (!file.exists()) {
				file.mkdirs();
			}
			return filepath;
		} else {
			return H5FileDirManager.getPrivateFilePath() + "/";
		}
	}

	public static String getPrivateFilePath() {
		return BaseApplication.getAppContext().getFilesDir().getAbsolutePath();
	}
}
