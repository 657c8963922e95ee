package com.jalsalia.sdk.rest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * A request: its host address (service included) and its parameters in key order.
 */
public abstract class Api {

    private final TreeMap<String, String> params = new TreeMap<String, String>();

    protected abstract String getHost();

    /**
     * A null value leaves the parameter out.
     */
    public void setParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    public void setParam(String key, int value) {
        setParam(key, String.valueOf(value));
    }

    public void setParam(String key, long value) {
        setParam(key, String.valueOf(value));
    }

    public void setParam(Map<String, String> values) {
        for (Map.Entry<String, String> entry : values.entrySet()) {
            setParam(entry.getKey(), entry.getValue());
        }
    }

    public TreeMap<String, String> getParams() {
        return params;
    }

    public String getRequest() {
        return getRequest(null);
    }

    /**
     * The GET address: the given host (getHost() when null) followed by the URL-encoded
     * parameters.
     */
    public String getRequest(String host) {
        StringBuilder url = new StringBuilder(host == null ? getHost() : host);
        char separator = url.indexOf("?") < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.append(separator).append(entry.getKey()).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
