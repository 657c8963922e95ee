package com.synerel.sdk.patcher;

import android.content.Context;

import com.synerel.sdk.patcher.model.entity.PatchInfo;

import java.util.List;

/**
 * 清理patch文件的接口
 * 
 */
public interface PatchCleaner {

	/**
	 * 该方法将在patch apply过程执行完成后调用，负责清理无效的patch文件。
	 * 
	 * @param context
	 * @param appliedPatches
	 *            本次处理的patch列表
	 */
	void clean(Context context, List<PatchInfo> appliedPatches);
}
