package com.jalsalia.sdk.util.http;

import android.content.Context;

/**
 * Points the process-wide HTTP proxy properties at the WAP gateway, or clears them.
 */
public class ProxySettings {

    public static void setProxy(Context context, String host, int port) {
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public static void resetProxy(Context context) {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
