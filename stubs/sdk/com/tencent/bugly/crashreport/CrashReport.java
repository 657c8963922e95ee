// Stand-in for Tencent Bugly's CrashReport: crashes are reported nowhere; testJavaCrash still crashes.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    /**
     * Does nothing here; Bugly would start catching crashes and uploading reports.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static void setUserId(String userId) {
    }

    public static void testJavaCrash() {
        throw new RuntimeException("test Java crash");
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String channel) {
            return this;
        }

        public UserStrategy setAppVersion(String version) {
            return this;
        }

        public UserStrategy setAppReportDelay(long delayMillis) {
            return this;
        }
    }
}
