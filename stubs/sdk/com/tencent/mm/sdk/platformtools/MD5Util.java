// Stand-in for the old WeChat SDK's MD5Util: lower-case hex MD5 of the bytes.
package com.tencent.mm.sdk.platformtools;

import java.security.MessageDigest;

public class MD5Util {
    public static String getMD5String(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
