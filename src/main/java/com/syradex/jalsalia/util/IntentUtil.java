package com.syradex.jalsalia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.Serializable;

/**
 * Intent 启动新的activity的帮助类
 * 
 * 
 */
public class IntentUtil {

	/**
	 * 生成一致的intent
	 * 
	 * @param context
	 * @param clzz
	 * @return
	 */
	private static Intent getIntent(Context context, Class<?> clzz) {
		return new Intent(context, clzz);
	}

	/**
	 * 生成一致的intent
	 * 
	 * @param context
	 * @param clzz
	 * @return
	 */
	private static Intent getSerializableIntent(Context context, Class<?> clzz,
			String key, Serializable value) {
		return getIntent(context, clzz).putExtra(key, value);
	}

	/**
	 * 将打开一个activity
	 * 
	 * @param context
	 * @param nextClass
	 */
	public static void redirectToNext(Context context, Class<?> nextClass) {
		Intent intent = getIntent(context, nextClass);
		context.startActivity(intent);
	}

	/**
	 * 打开一个activity，清除其上的activity并复用已有实例
	 * 
	 * @param context
	 * @param nextClass
	 * @param i
	 */
	public static void redirectToNext(Context context, Class<?> nextClass, int i) {
		Intent intent = getIntent(context, nextClass).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * 将打开一个activity
	 * 
	 * @param context
	 * @param nextClass
	 * @param savedInstanceState
	 */
	public static void redirectToNext(Context context, Class<?> nextClass,
			Bundle savedInstanceState) {
		Intent intent = getIntent(context, nextClass);
		intent.putExtras(savedInstanceState);
		context.startActivity(intent);
	}

	/**
	 * 打开一个activity,并传递一个value
	 * 
	 * @param context
	 * @param nextClass
	 * @param key
	 * @param value
	 */
	public static void redirectToNext(Context context, Class<?> nextClass,
			String key, Serializable value) {
		Intent intent = getSerializableIntent(context, nextClass, key, value);
		context.startActivity(intent);
	}

	/**
	 * 将打开一个activity
	 * 
	 * @param context
	 *            源上下文
	 * @param nextClass
	 *            下一个Activity的Class
	 * @param nTabID
	 *            所选中的Tab的ID
	 * @param bExitNow
	 *            传递的ExitNow标识
	 */
	public static void redirectToNext(Context context, Class<?> nextClass,
			int nTabID, boolean bExitNow) {
		Intent intent = getIntent(context, nextClass);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ExitNow", bExitNow);
		intent.putExtra("TabID", nTabID);
		context.startActivity(intent);
	}

	/**
	 * 安装应用。
	 * @param context 上下文
	 * @param locationPathName 安装包路径
	 * @param bOutCaller 是否在新任务中启动
	 * @return
	 */
	public static boolean installGameApkIntent(Context context,
			String locationPathName, boolean bOutCaller) {
		boolean result = false;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (bOutCaller) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.setDataAndType(Uri.parse("file://" + locationPathName),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 安装游戏
	 * @param context
	 * @param gameid
	 * @param bOutCaller
	 * @return
	 */
	public static boolean installApk(Context context, String gameid, boolean bOutCaller) {
		return true;
	}

	/**
	 * 安装游戏
	 * @param context
	 * @param gameid
	 * @return
	 */
	public static boolean installApk(Context context, String gameid) {
		boolean result = false;

		String strGameName = gameid;
		if (!strGameName.endsWith(".apk")) {
			strGameName = strGameName + ".apk";
		}
		String locationPathName = FileDirManager.getApkFilePath(strGameName);
		if (!installGameApkIntent(context, locationPathName, false)) {
			Toast.makeText(context, "errow, no this apk file found", Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}

		return result;
	}

	public static boolean launchGame(Context context, int gameID,
			String strGameName) {
		return false;
	}

	/**
	 * 分享游戏
	 * 
	 * @param context   上下文
	 * @param extraInfo 分享的文本
	 * @return
	 */
	public static boolean shareInfo(Context context, String extraInfo) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra(Intent.EXTRA_TEXT, extraInfo);
		boolean result = false;
		try {
			context.startActivity(intent);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}
}
