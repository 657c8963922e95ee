/*
 * Sets up crash reporting through the Bugly CrashReport API: config builds a user strategy with
 * channel, version and a report delay, initialises reporting with it, and then tags reports with
 * the user ID. test forces a Java crash so reporting can be checked.
 */
package com.jalsalia.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Tencent Bugly的工具类
 */
public class TencentBuglyUtil {

    public static void config(Context application, String appId, String userId, String channel, String version, boolean isDebug) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(channel);
        strategy.setAppVersion(version);
        strategy.setAppReportDelay(5000);
        CrashReport.initCrashReport(application, appId, isDebug, strategy);
        // The user ID is set only after initCrashReport has run with the strategy.
        setUserId(userId);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);  //设置用户ID
    }

    public static void test() {
        CrashReport.testJavaCrash();
    }
}
