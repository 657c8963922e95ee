package com.synerel.sdk.patcher;

import android.content.Context;

import com.synerel.sdk.patcher.model.entity.PatchInfo;

import java.io.File;

/**
 * patch下载接口
 * 
 */
public interface PatchDownloader {

    /**
     * 下载给定的patch
     * @param context
     * @param patchInfo 待下载的Patch信息
     * @return 下载到本地的patch file。如果没有下载到任何文件，则返回null。
     */
    File download(Context context, PatchInfo patchInfo);
}
