/*
 * Fetches a patch APK from its download URL into a patches folder of the app cache and returns the
 * file, or null on failure. download first reuses a file already stored for the patch id in either
 * cache. Otherwise it picks the external cache over the internal one, checks the network and tries
 * the URL up to three times. An optional PatchDownloadListener hears the outcome of the network
 * step; a cache hit, an empty URL or no usable cache directory produce no callback.
 */
package com.synerel.sdk.patcher.impl;

import android.content.Context;
import android.text.TextUtils;

import com.synerel.sdk.base.utils.FWLog;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.patcher.PatchDownloader;
import com.synerel.sdk.patcher.model.entity.PatchInfo;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DefaultPatchDownloader implements PatchDownloader {

    private static final int IO_BUFFER_SIZE = 4 * 1024;
    private static final int CONNECT_TIMEOUT_MS = 15 * 1000;
    private static final int READ_TIMEOUT_MS = 30 * 1000;

    private PatchDownloadListener downloadListener;

    @Override
    public File download(Context context, PatchInfo patch) {
        FWLog.debug("start to download patch: " + patch.id);

        // Looks for <id>.apk in the external cache and then the internal one, so a file saved to
        // either is returned without any network access.
        File patchDest = checkPathAlreadyDownloaded(context, patch);
        if (patchDest != null) {
            FWLog.debug("patch is found in location: " + patchDest.getAbsolutePath() + ", path id is " + patch.id);
            return patchDest;
        }


        FWLog.debug("patch is not found , path id is " + patch.id + " , try to download.");
        String downloadUrl = patch.download_url;
        if (TextUtils.isEmpty(downloadUrl)) {
            FWLog.debug("patch id: " + patch.id + " download url is empty? WTF.");
            return null;
        }

        // Prefers the external cache when it exists, falling back to the internal one;
        // DefaultPatchCleaner makes the same choice, so both work on one patches folder.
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

        if (cacheDir == null) {
            FWLog.debug("both external cache dir and internal cache dir can't be used. WTF. so I can't download the patch: " + patch.id);
            return null;
        }

        // The folder must exist before FileOutputStream opens patches/<id>.apk inside it, or
        // opening the file would throw on every attempt.
        File patchStoreDirFile = new File(cacheDir, "patches");
        if (!patchStoreDirFile.exists()) {
            patchStoreDirFile.mkdirs();
        }

        // check network
        if (!Utils.isNetworkAvailable(context)) {
            FWLog.debug("no network detected, download failed.");
            if (downloadListener != null) {
                downloadListener.onDownload(patch, false, "download_failed");
            }

            return null;
        }

        // first attempt plus two retries
        for (int i = 0; i <= 2; i++) {
            InputStream input = null;
            OutputStream output = null;
            try {
                // Each attempt opens a fresh connection with a 15 s connect timeout and a 30 s
                // read timeout, and there is no delay between attempts.
                URLConnection connection = new URL(downloadUrl).openConnection();
                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);
                input = connection.getInputStream();

                // Opened only after the input stream is obtained, so a failed connection creates
                // no file; FileOutputStream truncates, so each new attempt rewrites the file from
                // the start.
                patchDest = getPatchDestFile(cacheDir, patch);
                output = new BufferedOutputStream(new FileOutputStream(patchDest));
                copy(input, output);
                FWLog.debug("patch download successfully, in file: " + patchDest.getAbsolutePath());
                if (downloadListener != null) {
                    downloadListener.onDownload(patch, true, "");
                }

                return patchDest;
            } catch (Exception e) {
                FWLog.error("failed to download the patch:" + patch.id, e);
            } finally {
                if (input != null) {
                    close(input);
                }

                if (output != null) {
                    close(output);
                }
            }
        }

        FWLog.debug("failed to download patch:" + patch.id + ", retry 3 times.");
        if (downloadListener != null) {
            downloadListener.onDownload(patch, false, "download_failed");
        }

        return null;
    }

    private File checkPathAlreadyDownloaded(Context context, PatchInfo patch) {
        File externalCacheDir = context.getExternalCacheDir();
        File patchDest;
        if (externalCacheDir != null && externalCacheDir.exists()) {
            patchDest = getPatchDestFile(externalCacheDir, patch);
            if (patchDest.exists()) {
                return patchDest;
            }
        }

        File internalCacheDir = context.getCacheDir();
        if (internalCacheDir != null && internalCacheDir.exists()) {

            patchDest = getPatchDestFile(internalCacheDir, patch);
            if (patchDest.exists()) {
                return patchDest;
            }
        }

        return null;
    }

    /**
     * Builds <cacheDir>/patches/<id>.apk, e.g. id 7 under /cache gives /cache/patches/7.apk; the
     * lookup, the download and DefaultPatchCleaner all rely on this naming.
     */
    private File getPatchDestFile(File cacheDir, PatchInfo patch) {
        return new File(cacheDir, "patches" + File.separator + patch.id + ".apk");
    }

    /**
     * Copies in 4 KB chunks until read returns -1; it neither flushes nor closes, and the caller's
     * close of the buffered stream flushes the remaining bytes.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * Swallows any close failure so that cleanup in a finally block cannot replace the result of
     * the attempt.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
                // ignore exception
            }
        }
    }

    public void setDownloadListener(PatchDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Receives true with an empty message after a download, or false with "download_failed" when
     * there is no network or all attempts fail.
     */
    public interface PatchDownloadListener {
        void onDownload(PatchInfo patch, boolean success, String message);
    }
}
