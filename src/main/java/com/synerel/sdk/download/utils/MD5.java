/*
 * Computes lower-case hex MD5 digests, either of a file's contents read in 8 KB blocks or of a
 * string's UTF-8 bytes through Md5Util.
 */
package com.synerel.sdk.download.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {

    /**
     * 文件内容的 MD5（小写十六进制），读取失败时返回 null
     */
    public static String md5sum(String path) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(path);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps the leading zero, so each of the 16 digest bytes becomes exactly two
                // characters, 32 in all; the byte 0x0a gives 0a.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** MD5 of the text's UTF-8 bytes, lower-case hex. */
    public static String md5String(String text) {
        try {
            return com.synerel.sdk.session.common.utils.Md5Util.makeMd5Sum(text.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this turns a checked exception that
            // cannot occur there into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
