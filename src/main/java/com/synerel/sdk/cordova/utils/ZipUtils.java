/*
 * Extracts every entry of a zip archive under a target directory and overwrites existing files of
 * the same name. Before anything is written for an entry, its canonical path is checked against
 * the target's canonical path. An entry that resolves outside the target stops the extraction with
 * a ZipException, and files extracted before it stay on disk.
 */
package com.synerel.sdk.cordova.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * 解压H5包等zip文件
 */
public class ZipUtils {

    /**
     * 把zipFile解压到descDir目录下，已有的同名文件被覆盖
     */
    public static void unZipFiles(File zipFile, String descDir) throws ZipException, IOException {
        ZipFile zip = new ZipFile(zipFile);
        try {
            // One 8 KB buffer is reused for every entry's copy.
            byte[] buf = new byte[8192];
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                File out = new File(descDir, entry.getName());
                String root = new File(descDir).getCanonicalPath();
                String dest = out.getCanonicalPath();
                // The separator suffix rejects a sibling path: with root "/data/h5", dest
                // "/data/h5x/a" fails startsWith("/data/h5/"). The equals test lets an entry that
                // names the directory itself pass.
                if (!dest.equals(root) && !dest.startsWith(root + File.separator)) {
                    throw new ZipException("Entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent directories are created here, so files are written correctly even when
                // the archive lists no directory entry for them.
                out.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    // read returns -1 at end of stream, which ends the copy.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                    os.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
