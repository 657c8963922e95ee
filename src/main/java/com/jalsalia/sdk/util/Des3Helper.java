package com.jalsalia.sdk.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES encryption of device data sent to the server.
 */
public class Des3Helper {

    private static final String[] KEYS = {"jalsalia-devdata-3des-k0"};

    /**
     * DESede/ECB/PKCS5Padding with the key at keyIndex, as Base64 text; null when the data is null.
     */
    public static String des3EncodeECB(String data, int keyIndex) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEYS[keyIndex].getBytes("UTF-8"), "DESede"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            MyLog.error(Des3Helper.class, "des3EncodeECB", e);
            return null;
        }
    }
}
