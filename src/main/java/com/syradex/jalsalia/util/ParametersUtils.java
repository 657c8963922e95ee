/*
 * Collects request values in a key-sorted map, starting with six base values from the parameter
 * object, and turns them into a GET address on the v1 host.
 */
package com.syradex.jalsalia.util;

import com.syradex.jalsalia.newmodel.BaseParam;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds account requests of the o2o service from a parameter object and the values added.
 */
public class ParametersUtils {

	private final TreeMap<String, String> params = new TreeMap<String, String>();

	public ParametersUtils(BaseParam p) {
		addParam("service", p.getService());
		addParam("format", p.getFormat());
		addParam("ver", p.getVer());
		addParam("api_key", p.getApi_key());
		addParam("user_token", p.getUser_token());
		addParam("timestamp", String.valueOf(p.getTimestamp()));
	}

	public void addParam(String key, String value) {
		// Empty keys and null values are dropped; both are trimmed, and a later value for the same
		// key replaces the earlier one.
		if (key != null && key.length() > 0 && value != null) {
			params.put(key.trim(), value.trim());
		}
	}

	public void addStringParam(String key, Object value) {
		if (value != null) {
			addParam(key, value.toString());
		}
	}

	public String getReqURL() {
		StringBuilder sb = new StringBuilder(Constants.HTTP_HOST_URL_V1).append('?');
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(e.getKey()).append('=').append(java.net.URLEncoder.encode(e.getValue())).append('&');
		}
		// Cuts the trailing '&': {a=1, b=x y} gives "...?a=1&b=x+y", since the encoder turns a
		// space into '+'.
		return sb.substring(0, sb.length() - 1);
	}

	/** As getReqURL; with timestamp the query also carries the current time. */
	public String getReqURL(boolean timestamp) {
		if (timestamp) {
			// Stored in the map, so later calls keep a "t" until another true call replaces it.
			addParam("t", String.valueOf(System.currentTimeMillis()));
		}
		return getReqURL();
	}
}
