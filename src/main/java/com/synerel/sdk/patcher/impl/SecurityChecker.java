/*
 * Checks patch files before they are used. The constructor reads the public key from the app's
 * first signing certificate. verifyApk requires every non-directory entry outside META-INF to be
 * signed with that key, and verifyOpt checks an optimized file's first four bytes. If the key
 * cannot be read, every APK check fails.
 */
package com.synerel.sdk.patcher.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.synerel.sdk.base.utils.FWLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 补丁文件的安全校验：补丁包须与应用用同一把密钥签名，优化后的opt文件须是dex文件
 */
public class SecurityChecker {
    private PublicKey mPublicKey;

    public SecurityChecker(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signature is used; its bytes are parsed as an X.509 certificate
                // to get the public key.
                mPublicKey = CertificateFactory.getInstance("X.509").generateCertificate(
                        new ByteArrayInputStream(signatures[0].toByteArray())).getPublicKey();
            }
        } catch (Exception e) {
            FWLog.error("failed to read the app signature", e);
        }
    }

    /**
     * 每个条目都须由应用的签名密钥签过
     */
    public boolean verifyApk(File path) {
        if (mPublicKey == null) {
            return false;
        }
        JarFile jar = null;
        try {
            // Opening with verify set to true makes JarFile check entry signatures as their data
            // is read.
            jar = new JarFile(path, true);
            byte[] buf = new byte[8192];
            boolean signed = false;
            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                InputStream in = jar.getInputStream(entry);
                // The entry must be read to its end before getCertificates reports its signers.
                while (in.read(buf) != -1) {
                }
                in.close();
                // An entry with no certificates, or none carrying the app's key, rejects the whole
                // file.
                if (!signedBy(entry.getCertificates())) {
                    return false;
                }
                signed = true;
            }
            // A file whose only entries are directories or META-INF files has nothing checked and
            // is rejected.
            return signed;
        } catch (Exception e) {
            FWLog.error("patch signature check failed: " + path, e);
            return false;
        } finally {
            DefaultPatchDownloader.close(jar);
        }
    }

    private boolean signedBy(Certificate[] certs) {
        if (certs != null) {
            for (Certificate cert : certs) {
                // Keys are compared rather than certificates, so a different certificate holding
                // the same key still passes.
                if (mPublicKey.equals(cert.getPublicKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * opt文件以dex或odex的文件头开始
     */
    public boolean verifyOpt(File file) {
        byte[] magic = new byte[4];
        try {
            InputStream in = new FileInputStream(file);
            try {
                // Files shorter than four bytes fail here.
                if (in.read(magic) != 4) {
                    return false;
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return false;
        }
        String head = new String(magic);
        return head.equals("dex\n") || head.equals("dey\n");
    }
}
