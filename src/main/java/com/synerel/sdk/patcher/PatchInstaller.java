package com.synerel.sdk.patcher;

import android.content.Context;

import com.synerel.sdk.patcher.model.entity.PatchInfo;

import java.io.File;

/**
 * 补丁安装接口
 * 
 */
public interface PatchInstaller {

	/**
	 * 执行patch application
	 * @param context
	 * @param patchInfo patch元数据
	 * @param patchFile patch文件
	 * @return 是否成功
	 */
	boolean install(Context context, PatchInfo patchInfo, File patchFile);
}
