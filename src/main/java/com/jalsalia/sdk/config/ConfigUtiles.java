package com.jalsalia.sdk.config;

import com.jalsalia.sdk.util.Md5Util;
import com.jalsalia.sdk.util.MyLog;

import java.io.File;
import java.nio.file.Files;

public class ConfigUtiles {

    /**
     * Lowercase hex MD5 of the file's content, or null when it cannot be read.
     */
    public static String getMD5(File file) {
        try {
            return Md5Util.makeMd5Sum(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            MyLog.error(ConfigUtiles.class, "getMD5 " + file, e);
            return null;
        }
    }
}
