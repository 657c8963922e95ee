/*
 * Mixed helpers: blank checks, dp-to-pixel conversion, network state read from
 * ConnectivityManager, AQuery image loading with a fallback resource, and formatted TextView text.
 */
package com.synerel.sdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.androidquery.AQuery;

public class Utils {

    /**
     * null 或空白字符串视为空
     */
    public static boolean isNull(Object obj) {
        // Only strings are tested for blankness; any other non-null object, even an empty list,
        // counts as present.
        return obj == null || (obj instanceof String && ((String) obj).trim().length() == 0);
    }

    public static boolean notNull(Object obj) {
        return !isNull(obj);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager service counts as no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 0 无网络，1 wap，2 wifi，3 其他移动网络
     */
    public static int getNetWork(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 2;
        }
        String extra = info.getExtraInfo();
        // The wap test ignores case; null extra info falls through to 3.
        return extra != null && extra.toLowerCase().contains("wap") ? 1 : 3;
    }

    public static String getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // For a non-wifi network this is the subtype name, such as LTE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
    }

    public static void loadImage(AQuery aq, Context context, String url, int defaultResId) {
        if (isNull(url)) {
            aq.image(defaultResId);
        } else {
            // The two true flags turn on AQuery's memory and file caches, and a target width of 0
            // means no downsampling.
            aq.image(url, true, true, 0, defaultResId);
        }
    }

    public static void setTextViewText(TextView textView, String format, Object value) {
        // value fills the format's placeholder, so "%d items" with 3 gives "3 items".
        textView.setText(String.format(format, value));
    }
}
