/*
 * Builds the app's Patcher from the default fetcher, downloader, cleaner and installer, plus a
 * chain verifier made from an MD5 and a signature verifier. Every component's listener reports
 * through CpEvent under "active_te_put_patch", with the patch id as a JSON string.
 */
package com.synerel.sdk.patcher;

import com.synerel.sdk.patcher.impl.DefaultChainPatchVerifier;
import com.synerel.sdk.patcher.impl.DefaultPatchCleaner;
import com.synerel.sdk.patcher.impl.DefaultPatchDownloader;
import com.synerel.sdk.patcher.impl.DefaultPatchFetcher;
import com.synerel.sdk.patcher.impl.DexposedPatchInstaller;
import com.synerel.sdk.patcher.impl.MD5PatchVerifier;
import com.synerel.sdk.patcher.impl.SignaturePatchVerifier;
import com.synerel.sdk.patcher.model.entity.PatchInfo;
import com.synerel.sdk.statistics.CpEvent;

/**
 * 补丁的Config
 */
public class PatcherConfig {


    /**
     * local_reversion is passed to DefaultPatchFetcher. Each call builds new components and a new
     * Patcher.
     */
    public static Patcher initPatcher(String local_reversion) {
        PatchDownloader patchDownloader = new DefaultPatchDownloader();
        ((DefaultPatchDownloader) patchDownloader).setDownloadListener(new DefaultPatchDownloader
                .PatchDownloadListener() {
            @Override
            public void onDownload(PatchInfo patchInfo, boolean isSuccess, String detail) {
                if (!isSuccess) {
                    // Download and verify listeners report only failures. For patch id "7", the
                    // payload is {"patch_id":"7"}, together with the detail text.
                    CpEvent.trig("active_te_put_patch", String.format("{\"patch_id\":\"%s\"}", patchInfo
                            .id), detail, isSuccess);
                }

            }
        });

        PatchVerifier md5PatchVerifier = new MD5PatchVerifier();
        ((MD5PatchVerifier) md5PatchVerifier).setVerifyListener(new MD5PatchVerifier.PatchVerifyListener() {
            @Override
            public void onVerify(PatchInfo patchInfo, boolean isSuccess, String detail) {
                if (!isSuccess) {
                    CpEvent.trig("active_te_put_patch", String.format("{\"patch_id\":\"%s\"}", patchInfo
                            .id), detail, isSuccess);
                }
            }
        });

        PatchVerifier sigPatchVerifier = new SignaturePatchVerifier();
        ((SignaturePatchVerifier) sigPatchVerifier).setVerifyListener(new SignaturePatchVerifier
                .PatchVerifyListener() {
            @Override
            public void onVerify(PatchInfo patchInfo, boolean isSuccess, String detail) {
                if (!isSuccess) {
                    CpEvent.trig("active_te_put_patch", String.format("{\"patch_id\":\"%s\"}", patchInfo
                            .id), detail, isSuccess);
                }
            }
        });

        // The MD5 verifier is passed before the signature verifier; both report their own failures
        // through their listeners.
        PatchVerifier patchVerifier = new DefaultChainPatchVerifier(md5PatchVerifier, sigPatchVerifier);

        PatchInstaller patchInstaller = new DexposedPatchInstaller();
        ((DexposedPatchInstaller) patchInstaller).setApplyListener(new DexposedPatchInstaller.PatchApplyListener() {
            @Override
            public void onPatchApplied(PatchInfo patchInfo, boolean isSuccess, String detail) {
                // Unlike the other listeners, the install listener reports both success and
                // failure.
                CpEvent.trig("active_te_put_patch", String.format("{\"patch_id\":\"%s\"}",
                        patchInfo.id), detail, isSuccess);
            }
        });

        // build() throws IllegalArgumentException if any collaborator is null; all five are set
        // here.
        return new Patcher.Builder()
                .setPatchFetcher(new DefaultPatchFetcher(local_reversion))
                .setPatchDownloader(patchDownloader)
                .setPatchVerifier(patchVerifier)
                .setPatchInstaller(patchInstaller)
				.setPatchCleaner(new DefaultPatchCleaner()).build();
    }
}
