/*
 * Static helpers that check strings as URLs, phone numbers or passwords, and read app details
 * through PackageManager and ActivityManager. Each method works on its own; the only shared state
 * is the precompiled URL pattern.
 */
package com.syradex.jalsalia.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilTool {

    /**
     * A scheme followed by word characters, dots, hyphens, slashes or colons; characters such as ?
     * or = end the match.
     */
    private final static Pattern PATTERN = Pattern.compile("(http://|https://){1}[\\w\\.\\-/:]+");

    /**
     * 判断是否是URL
     *
     * @param url
     * @return
     */
    public static boolean isURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Matcher matcher = PATTERN.matcher(url);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * 获取ApplicationManifest.xml中metaData标签中的值
     * @param context
     * @param metaName
     * @return
     */
    public static String getAppLicationMetaData(Context context, String metaName) {
        String msg = null;
        ApplicationInfo appInfo = null;
        try {
            // Returns null when the package lookup fails, since the exception is only printed.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            msg = appInfo.metaData.getString(metaName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 判断是否是合格的手机号码
     * @param text
     * @return
     */
    public static boolean isPhone(String text) {
        if(!TextUtils.isEmpty(text)) {
            // matches() needs the whole trimmed text to be 1 followed by exactly ten digits;
            // surrounding spaces are allowed, a leading "+" fails.
            final Pattern PATTERN = Pattern.compile("([1]{1})([0-9]{10})");
            Matcher matcher = PATTERN.matcher(text.trim());
            if (matcher.matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 密码格式：8～20位必须是大小写字母，数字，符号至少包含2种
     * @param pwd
     * @return
     */
    public static boolean isValidPasswordSyradex(String pwd) {
        boolean isRight = false;
        // A password made only of listed symbols becomes empty here and is rejected.
        String withoutSymbols = pwd.replaceAll("[`\\-\\=\\[\\];',./~!@#$%^&*()_\\+{}|:\"<>?]", "");
        if (!TextUtils.isEmpty(withoutSymbols)) {
            // Lookaheads reject all digits, all letters and a leading symbol; the body allows 8 to
            // 20 of the listed characters, so "abc12345" passes and "12345678" fails.
            Pattern pat = Pattern.compile("(^(?![0-9]+$)(?![a-zA-Z]+$)(?![`\\-\\=\\[\\];',./~!@#$%^&*()_\\+{}|:\"<>?])[0-9a-zA-Z`\\-\\=\\[\\];',./~!@#$%^&*()_\\+{}|:\"<>?]{8,20}$)");
            Matcher mat = pat.matcher(pwd);
            if (mat.find()) {
                isRight = true;
            }
        }
        return isRight;
    }

    /**
     * 获取当前app在所有app中的运行code
     */
    public static int getAppRunningCode(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The returned list is ordered most recent first, so the result is this app's position (0
        // means in front) or -1 when no task's base activity belongs to this package.
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(Integer.MAX_VALUE);

        int appCode = -1;
        for (int i = 0, size = taskList.size(); i < size; i++) {
            ActivityManager.RunningTaskInfo rti = taskList.get(i);
            if (rti.baseActivity.getPackageName().equals(context.getPackageName())) {
                appCode = i;
                break;
            }
        }

        return appCode;
    }

}
