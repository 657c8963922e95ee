package com.synerel.sdk.patcher;

import android.content.Context;

import com.synerel.sdk.patcher.model.entity.PatchInfo;

import java.io.File;

/**
 * patch合法性验证接口
 * 
 */
public interface PatchVerifier {
	/**
	 * 
	 * @param context
	 * @param patchInfo
	 * @param patchFile
	 * @return 是否合法
	 */
	boolean verify(Context context, PatchInfo patchInfo, File patchFile);
}
