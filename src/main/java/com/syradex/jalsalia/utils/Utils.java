package com.syradex.jalsalia.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.Map;

/**
 * General helpers of the current version.
 */
public class Utils {

    /**
     * True for null, a blank or "null" text, and an empty collection or map.
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            String s = obj.toString().trim();
            return s.length() == 0 || "null".equalsIgnoreCase(s);
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        return obj instanceof Map && ((Map<?, ?>) obj).isEmpty();
    }

    public static boolean notNull(Object obj) {
        return !isNull(obj);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Metres as shown to the user: from 1000 up kilometres with one decimal (1234 gives "1.2km"),
     * below that whole metres ("850m"). Null or blank gives "", other text that is no number is
     * returned unchanged.
     */
    public static String convertDistanceStr(String distance) {
        if (isNull(distance)) {
            return "";
        }
        try {
            long dist = Math.round(Double.parseDouble(distance));
            return dist >= 1000 ? Math.round(dist / 100.0) / 10.0 + "km" : dist + "m";
        } catch (NumberFormatException e) {
            return distance;
        }
    }

    public static void findViewAndSetText(Activity activity, int id, String text) {
        findViewAndSetText((TextView) activity.findViewById(id), text);
    }

    public static void findViewAndSetText(TextView view, String text) {
        findViewAndSetText(view, text, View.GONE);
    }

    /**
     * Empty text hides the view (GONE when goneIfEmpty, else INVISIBLE).
     */
    public static void findViewAndSetText(TextView view, String text, boolean goneIfEmpty) {
        findViewAndSetText(view, text, goneIfEmpty ? View.GONE : View.INVISIBLE);
    }

    /**
     * Shows the text, or gives the view visibilityIfEmpty when the text is empty.
     */
    public static void findViewAndSetText(TextView view, String text, int visibilityIfEmpty) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(visibilityIfEmpty);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static String format(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static String getStringById(Context context, int resId) {
        return context.getString(resId);
    }

    public static boolean isKikat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
    }

    public static boolean isHasKikat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPhoneNumber(String str) {
        return StringHelper.isPhone(str);
    }

    public static boolean isURL(String str) {
        return str != null && (str.startsWith("http://") || str.startsWith("https://"));
    }

    /** dp at the given density scale, in whole pixels. */
    public static int convertDipToPx(float scale, int dp) {
        return (int) (dp * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getShowDistance(String distance) {
        return convertDistanceStr(distance);
    }

    /**
     * Compares dotted versions part by part as integers, so "1.10" is newer than "1.9"; a missing
     * part counts as 0. Throws NumberFormatException on a non-numeric part.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i].trim()) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i].trim()) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * The section whose start is the greatest one not after position, for a list's section
     * indexer; the starts need not be in order. 0 when none is.
     */
    public static int sectionForPosition(int[] sectionStarts, int position) {
        int section = 0;
        int bestStart = -1;
        for (int i = 0; i < sectionStarts.length; i++) {
            if (sectionStarts[i] <= position && sectionStarts[i] > bestStart) {
                bestStart = sectionStarts[i];
                section = i;
            }
        }
        return section;
    }

    /** Closes a stream, if any, printing rather than throwing a failure to close. */
    public static void closeQuietly(Closeable c) {
        if (c == null)
            return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
