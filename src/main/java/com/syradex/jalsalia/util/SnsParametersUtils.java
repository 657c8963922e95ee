package com.syradex.jalsalia.util;

import com.syradex.jalsalia.newmodel.SnsBaseParam;

import java.util.Map;
import java.util.TreeMap;

/**
 * Builds o2o requests: the base parameters plus those added, as a query on the service address
 * or as a form body.
 */
public class SnsParametersUtils {

	private final TreeMap<String, String> params = new TreeMap<String, String>();

	public SnsParametersUtils(SnsBaseParam p) {
		addParam("format", "json");
		addParam("api_source", p.api_source);
		addParam("api_key", p.getApi_key());
		addParam("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		addParam("user_token", p.getUser_token());
		addParam("mobile_id", p.getMobile_id());
	}

	public void addParam(String key, String value) {
		if (key != null && key.length() > 0 && value != null) {
			params.put(key.trim(), value.trim());
		}
	}

	public String getPostString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	/** The request on the v1 address; with timestamp the query also carries the current time. */
	public String getReqURL(boolean timestamp) {
		if (timestamp) {
			addParam("t", String.valueOf(System.currentTimeMillis()));
		}
		return Constants.HTTP_HOST_URL_V1 + "?" + getPostString();
	}

	/** The request on a path under the v2 host. */
	public String getReqURL_V2(String subPath) {
		return Constants.HTTP_HOST_URL_V2.substring(0, Constants.HTTP_HOST_URL_V2.lastIndexOf("Interface/")) + subPath + "?" + getPostString();
	}
}
