/*
 * Reports the size of this app's installed package file, either raw in bytes or formatted through
 * StringUtil.formatGameSize. One instance is created lazily on the first getInstace call, and that
 * call fixes the context; contexts passed later are ignored.
 */
package com.syradex.jalsalia.util;

import com.syradex.jalsalia.utils.StringUtil;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syradex.jalsalia.AppContent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PackageInfoUtil {

    private static PackageInfoUtil instance;

    private Context context;
    private PackageManager manager;

    private PackageInfoUtil(Context context) {
        this.context = context;

        // The package manager comes from AppContent, not from the given context. With a null
        // context it stays null, the lookup in getApkSize then throws, and the catch-all returns
        // 0.
        if (this.context != null) {
            this.manager = AppContent.getInstance().getPackageManager();
        }
    }

    public static PackageInfoUtil getInstace(Context context) {
        if (instance == null) {
            instance = new PackageInfoUtil(context);
        }
        return instance;
    }


    public int getApkSize() {
        int size = 0;
        ApplicationInfo ai;

        try {
            PackageInfo pi = this.manager.getPackageInfo(this.context.getPackageName(), 0);
            ai = pi.applicationInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            return 0;
        } catch (Exception e) {
            return 0;
        }

        File file = new File(ai.publicSourceDir);
        if (file != null && file.exists() && file.canRead()) {
            try {
                FileInputStream fis = new FileInputStream(file);
                // For a local file that has not been read yet, available() gives its whole length;
                // a missing or unreadable file leaves size at 0.
                size = fis.available();
                fis.close();
            } catch (FileNotFoundException e) {
                size = 0;

            } catch (IOException e1) {
                size = 0;
                e1.printStackTrace();
            }
        }
        return size;
    }

    public String getApkFormatSize() {
        int size = this.getApkSize();
        return StringUtil.formatGameSize(size);
    }
}
