/*
 * Accepts a patch file only when its MD5, computed by ConfigUtiles.getMD5, equals the checksum the
 * patch info declares, and reports each result to an optional PatchVerifyListener.
 */
package com.synerel.sdk.patcher.impl;

import android.content.Context;

import com.synerel.sdk.base.utils.FWLog;
import com.synerel.sdk.patcher.PatchVerifier;
import com.synerel.sdk.patcher.model.entity.PatchInfo;
import com.jalsalia.sdk.config.ConfigUtiles;

import java.io.File;

public class MD5PatchVerifier implements PatchVerifier {
    private PatchVerifyListener verifyListener;

    @Override
    public boolean verify(Context context, PatchInfo patch, File patchFile) {
        String patchFileMd5 = ConfigUtiles.getMD5(patchFile);
        // Only the declared checksum is lowercased, so a match needs getMD5 to return lowercase
        // hex; a null hash or a null checksum counts as a failure and is reported as
        // "md5_verify_failed".
        boolean verified = patchFileMd5 != null && patch.checksum != null && patchFileMd5.equals(patch.checksum.toLowerCase());
        FWLog.info("file md5:" + patchFileMd5 + ", api md5:" + patch.checksum);
        if (verifyListener != null) {
            verifyListener.onVerify(patch, verified, verified ? "" : "md5_verify_failed");
        }

        return verified;
    }

    public void setVerifyListener(PatchVerifyListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public interface PatchVerifyListener {
        void onVerify(PatchInfo patch, boolean verified, String reason);
    }
}
