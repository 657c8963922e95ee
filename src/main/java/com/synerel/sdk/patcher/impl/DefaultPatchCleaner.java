/*
 * Deletes cached patch APKs that no longer match any patch in the latest list. clean picks the
 * cache directory the same way the downloader does, preferring external over internal. It then
 * lists the .apk files in that directory's patches folder and removes each one that canDelete
 * approves, logging whether the delete worked.
 */
package com.synerel.sdk.patcher.impl;

import android.content.Context;

import com.synerel.sdk.base.utils.FWLog;
import com.synerel.sdk.patcher.PatchCleaner;
import com.synerel.sdk.patcher.model.entity.PatchInfo;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

public class DefaultPatchCleaner implements PatchCleaner {
    @Override
    public void clean(Context context, List<PatchInfo> latestPatches) {
        File cacheDir = null;
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null && externalCacheDir.exists()) {
            cacheDir = externalCacheDir;
        } else {
            File internalCacheDir = context.getCacheDir();
            if (internalCacheDir != null && internalCacheDir.exists()) {
                cacheDir = internalCacheDir;
            }
        }

        // listFiles returns null when the folder does not exist, so a missing patches folder means
        // nothing is deleted.
        File patchStoreDirFile = new File(cacheDir, "patches");

        File[] cachedPatchFiles = patchStoreDirFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename != null && filename.trim().endsWith(".apk");
            }
        });

        if (cachedPatchFiles != null) {
            for (File file : cachedPatchFiles) {
                if (canDelete(file, latestPatches)) {
                    boolean deleted = file.delete();
                    FWLog.info("delete no need cached patch file:" + file.getAbsolutePath() + " " + (deleted ? "success" : "failed"));
                }
            }
        }
    }

    /**
     * Keeps a file only if its name is exactly some patch id followed by .apk, e.g. a patch with
     * id 12 keeps 12.apk; an empty list makes every cached APK deletable.
     */
    private boolean canDelete(File file, List<PatchInfo> latestPatches) {
        String fileName = file.getName();
        for (PatchInfo patchInfo : latestPatches) {
            if ((patchInfo.id + ".apk").equals(fileName)) {
                return false;
            }
        }

        return true;
    }
}
