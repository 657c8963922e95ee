/*
 * Device, network and request helpers. They classify the active network, read the screen size and
 * carrier, find a local IPv4 address, check and fix URLs, and sign requests. A signature is the
 * MD5 of the parameter values, taken in name order, followed by a secret.
 */
package com.jalsalia.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * Adds the older SDK's helpers to the base Utils (isNull, notNull, isNetworkAvailable,
 * getNetWorkType).
 */
public class Utils extends com.synerel.sdk.base.utils.Utils {

    /**
     * Indexed by getNetWork's result from 0 to 4, so this order must match those codes; 0 maps to
     * the empty string.
     */
    private static final String[] NET_DESCRIPTIONS = {"", "wap", "2g", "3g", "wifi"};

    /**
     * 0 no network, 1 wap, 2 2G, 3 3G or faster, 4 wifi.
     */
    public static int getNetWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network that is not yet
        // connected all count as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 4;
        }
        // The WAP check comes before the generation check. A mobile connection whose extra info
        // contains wap in any case, such as an APN named xwap, gives 1.
        if (info.getExtraInfo() != null && info.getExtraInfo().toLowerCase().contains("wap")) {
            return 1;
        }
        // Only the listed 2G subtypes give 2. Every other subtype, including unknown ones and
        // connected types that are neither wifi nor mobile, gives 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            default:
                return 3;
        }
    }

    public static String getNetWorkTypeDescription(Context context) {
        return NET_DESCRIPTIONS[getNetWork(context)];
    }

    public static boolean isWap() {
        // True whenever a system default proxy host is set, whatever the active network.
        return Proxy.getDefaultHost() != null;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getService_Provider(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when there is no telephony service; otherwise the operator name, which can itself
        // be empty.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * The device's first non-loopback IPv4 address, or 127.0.0.1.
     */
    public static String getFakeIp() {
        try {
            // Interfaces are walked in the order the platform lists them, and the first match
            // wins. A null enumeration makes Collections.list throw NullPointerException, which
            // the catch below turns into the loopback fallback.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            MyLog.error(Utils.class, "getFakeIp", e);
        }
        return "127.0.0.1";
    }

    public static boolean isURL(String url) {
        return url != null && url.matches("(?i)^https?://.+");
    }

    /**
     * Gives protocol-relative image addresses ("//host/a.jpg") an http scheme.
     */
    public static String getImageUrl(String url) {
        return url != null && url.startsWith("//") ? "http:" + url : url;
    }

    /**
     * The service a request calls: the "service" parameter (from the map for a POST, from the
     * query otherwise), else the URL path of a REST request.
     */
    public static String getService(String url, TreeMap<String, String> params, boolean post) {
        // For a POST, the map's service entry wins. If that entry is empty, the lookup falls
        // through to the query.
        String service = post && params != null ? params.get("service") : null;
        Uri uri = Uri.parse(url);
        // An opaque URI such as mailto: has no query, and getQueryParameter would throw on it, so
        // the check skips it.
        if (TextUtils.isEmpty(service) && uri.isHierarchical()) {
            service = uri.getQueryParameter("service");
        }
        return TextUtils.isEmpty(service) ? uri.getPath() : service;
    }

    public static String getUrlParamsSign(Context context, String url, String secret) {
        TreeMap<String, String> params = new TreeMap<String, String>();
        Uri uri = Uri.parse(url);
        // A repeated name keeps only its first value, because getQueryParameter returns the first
        // one.
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return getMapParamsSign(context, params, secret);
    }

    /**
     * MD5 hex of the parameter values in key order followed by the secret; null without a secret.
     */
    public static String getMapParamsSign(Context context, TreeMap<String, String> params, String secret) {
        if (TextUtils.isEmpty(secret)) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // TreeMap iterates in ascending key order, so the digest does not depend on insertion
            // order. Keys are not hashed, and null values are skipped. Example: {b=2, a=1} with
            // secret s hashes the bytes of 12s.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    out.write(entry.getValue().getBytes("UTF-8"));
                }
            }
            out.write(secret.getBytes("UTF-8"));
        } catch (Exception e) {
            MyLog.error(Utils.class, "getMapParamsSign", e);
        }
        return Md5Util.makeMd5Sum(out.toByteArray());
    }
}
