/*
 * Applies a downloaded patch file to the running app through AndFixManager.fix and reports whether
 * it worked. install returns true and tells the optional PatchApplyListener "apply_success". If
 * fix throws, it logs the SDK level, reports "not_supported" and returns false.
 */
package com.synerel.sdk.patcher.impl;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alipay.euler.andfix.AndFixManager;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.FWLog;
import com.synerel.sdk.patcher.PatchInstaller;
import com.synerel.sdk.patcher.model.entity.PatchInfo;

import java.io.File;

public class DexposedPatchInstaller implements PatchInstaller {
    private static final String OPT_DIR = "apatch_opt";

    private PatchApplyListener applyListener;
    private AndFixManager mAndFixManager;

    /**
     * The AndFixManager is built from BaseApplication's app context when the installer is
     * constructed, not from the Context later passed to install, so BaseApplication must be set up
     * before this installer is created.
     */
    public DexposedPatchInstaller() {
        mAndFixManager = new AndFixManager(BaseApplication.getAppContext());
    }

    @Override
    public boolean install(Context context, PatchInfo patchInfo, File patchFile) {
        boolean loaded = true;
        try {
            mAndFixManager.fix(patchFile.getAbsolutePath());
            FWLog.info("patch:" + patchInfo.id + " is applyed successfully.");
            if (applyListener != null) {
                applyListener.onPatchApplied(patchInfo, true, "apply_success");
            }
        } catch (Exception e) {
            Log.e("AndFix", "pacth", e);
            FWLog.info("Dexposed can't support this platform, android os version:" + Build.VERSION.SDK_INT);
            loaded = false;
            if (applyListener != null) {
                applyListener.onPatchApplied(patchInfo, false, "not_supported");
            }
        }

        return loaded;
    }

    public void setApplyListener(PatchApplyListener applyListener) {
        this.applyListener = applyListener;
    }

    public interface PatchApplyListener {
        void onPatchApplied(PatchInfo patch, boolean applyed, String reason);
    }
}
