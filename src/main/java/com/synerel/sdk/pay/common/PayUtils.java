/*
 * Turns the query part of a URL into a name-to-value map using Android's Uri parser.
 */
package com.synerel.sdk.pay.common;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class PayUtils {

    /** url 的查询参数 */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> params = new HashMap<String, String>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            // When a name repeats, getQueryParameter keeps only its first value.
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
