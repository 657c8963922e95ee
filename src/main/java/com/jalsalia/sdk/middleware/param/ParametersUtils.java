/*
 * Gathers request parameters from a BaseParam and the SdkConfig singleton into one key-sorted map,
 * then turns them into a query URL. A constructor seeds the map, and callers may add more with
 * addStringParam. A URL getter then adds api_key (and usually warehouse), calls the one-argument
 * makeSign, appends each entry in key order with its value URL-encoded, turns the first "&" into
 * "?" and checks the result. That makeSign has an empty body, so api_sign is present only if the
 * three-argument overload was called first. Parameters build up on the instance, so each getter
 * call reuses everything added before it.
 */
package com.jalsalia.sdk.middleware.param;

import com.jalsalia.sdk.util.Md5Util;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ParametersUtils {
	
	private BaseParam p ; 

	/**
	 * Field initializers, params included, run before this body, so the map already exists for
	 * these puts. Getters that return null add nothing, because addParam drops null values; client
	 * and client_type are always "android".
	 */
	public ParametersUtils(BaseParam p){
		super();
		this.p=p;
		this.addStringParam("user_token", p.getUser_token());
		this.addStringParam("service", p.getService());
		this.addStringParam("ver", p.getVer());
		this.addStringParam("timestamp", p.getTimestamp());
		this.addStringParam("fields", p.getFields());
		this.addStringParam("format", p.getFormat());
		this.addStringParam("client", "android");
		this.addStringParam("client_type", "android");
		
		this.addStringParam("app_version", SdkConfig.self().getApp_version());
		this.addStringParam("mars_cid", p.getMobile_id());
		this.addStringParam("newcustomer", SdkConfig.self().getNewcustomer());
		
		this.addStringParam("app_name", p.getApp_name());
	}

	
	/**
	 * Seeds the map like the one-argument constructor, except that client_type is never added and
	 * newcustomer is added only when newcustomerFlag is true.
	 */
	public ParametersUtils(BaseParam p , boolean newcustomerFlag){
		super();
		this.p=p;
		this.addStringParam("user_token", p.getUser_token());
		this.addStringParam("service", p.getService());
		this.addStringParam("ver", p.getVer());
		this.addStringParam("timestamp", p.getTimestamp());
		this.addStringParam("fields", p .getFields());
		this.addStringParam("format", p.getFormat());
		this.addStringParam("client", "android");
		
		this.addStringParam("app_version", SdkConfig.self().getApp_version());
		this.addStringParam("mars_cid", p.getMobile_id());
		if(newcustomerFlag)
			this.addStringParam("newcustomer", SdkConfig.self().getNewcustomer());
		
		this.addStringParam("app_name", p.getApp_name());
	}
	

	
	/**
	 * Sorted by the comparator below, so iteration, signature bytes and query string all follow
	 * ascending key order, e.g. api_key, then client, then service.
	 */
	private TreeMap<String, String> params = new TreeMap<String, String>(new Comparator<Object>(){

		public int compare(Object lhs, Object rhs) {
			// Null counts as equal to anything; keys never arrive here as null because addParam
			// rejects them.
			if ((lhs == null) || (rhs == null)){
				return 0;
			}else{
				return String.valueOf(lhs).compareTo(String.valueOf(rhs));
			}
		}
	});
	
	private String reqURL;

	/**
	 * Skips a null or empty key or a null value. The emptiness check runs before trimming, so a
	 * key made of spaces is stored as "". A repeated key replaces the earlier value.
	 */
	public void addParam(String key, String value) {
		if ((key == null) || ("".equals(key)) || (value == null)) {
			return;
		}
		this.params.put(key.trim(), value.trim());
	}
	
	public void addStringParam(String key, String value){
		this.addParam(key, value);
	}
	
	/**
	 * Calls toString on the value, so a null Number throws NullPointerException instead of being
	 * skipped.
	 */
	public void addStringParam(String key, Number value){
		this.addParam(key, value.toString());
	}

	public void makeSign(TreeMap<String, String> params) {
	}
	public static String wrapWapParameters(String url , WapParam param){
		if(!Utils.isNull(url)){
			StringBuilder sb = new StringBuilder();
			sb.append(url);
			int index = url.indexOf("?");
			if(index<0){
				sb.append("?");
			}
			sb.append("&width=").append(param.getWidth());
			sb.append("&height=").append(param.getHeight());
			sb.append("&area_id=").append(param.getArea_id());
			sb.append("&net=").append(param.getNet());
			sb.append("&vipruid=").append(param.getUser_id());
			sb.append("&app_name=").append(param.getApp_name());
			sb.append("&source=").append(param.getSource());
			sb.append("&warehouse=").append(param.getWarehouse());
			sb.append("&app_version=").append(param.getApp_version());
			sb.append("&client=").append(param.getClient());
			sb.append("&mars_cid=").append(param.getMars_cid());
			sb.append("&newcustomer=").append(param.getNewcustomer());
			url = sb.toString();
		}
		return url;
	}
	
	
	
	/**
	 * get URL_Map
	 * @return
	 */
	public TreeMap<String , String> getReqURLMap(Object... objs){
		@SuppressWarnings("unused")
		BaseParam bp = new BaseParam();
		// Adds api_key and warehouse, replacing earlier values, and returns the map itself rather
		// than a copy, so the caller's later changes reach this instance.
		this.addStringParam("api_key", SdkConfig.self().getApi_key());
		this.addStringParam("warehouse", SdkConfig.self().getWarehouse());
		makeSign(params);
		return params;
	}
	
	/**
	 * Concatenates each value in key order and then secret, each as bytes in the charset named by
	 * signMethod, and stores the MD5 of the result as api_sign. With {api_key: "k", service: "s"}
	 * and secret "x", the hashed bytes are "ksx". An api_sign already in the map is among those
	 * bytes, so signing twice covers the earlier signature.
	 */
	public void makeSign(TreeMap<String, String> params, String secret, String signMethod) {
		ByteArrayOutputStream baos  = new ByteArrayOutputStream();
		try {
			for (String k : params.keySet()) {
				String v = params.get(k);
				baos.write(v.getBytes(signMethod));
			}
			baos.write(secret.getBytes(signMethod));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] plainText =  baos.toByteArray();
		String sign = Md5Util.makeMd5Sum(plainText);
		this.addStringParam("api_sign", sign);
	}

	public String getIntermediateReqURL(String order_sn) {
		@SuppressWarnings("unused")
		BaseParam bp = new BaseParam();
		this.addStringParam("api_key", SdkConfig.self().getApi_key());
		this.addStringParam("warehouse", SdkConfig.self().getWarehouse());
		makeSign(params);
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(order_sn);
		Iterator<?> iter = this.params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			// Only values are encoded; keys go in as they are. If UTF-8 encoding fails, the raw
			// value is used.
			try {
				urlBuilder.append(
						"&" + key + "="
								+ URLEncoder.encode(String.valueOf(val), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				urlBuilder.append("&" + key + "=" + val);
			}
		}
		if (!urlBuilder.toString().equals("")) {
			this.reqURL = urlBuilder.toString().replaceFirst("&", "?");
		}
		// Both checks look for the text anywhere in the URL, prefix and values included, not for a
		// parameter key.
		if (this.reqURL.indexOf("service") < 0) {
			throw new IllegalArgumentException("参数异常 ,请设置service参数");
		}
		if (this.reqURL.indexOf("api_key") < 0) {
			throw new IllegalArgumentException("参数异常 ,请设置api_key参数");
		}
		return this.reqURL;
	}
	
	/**
	 * Unlike the other getters, it adds no warehouse entry, so warehouse appears only if a caller
	 * added it.
	 */
	public String getOrderURL(String host) {
		@SuppressWarnings("unused")
		BaseParam bp = new BaseParam();
		this.addStringParam("api_key", SdkConfig.self().getApi_key());
		makeSign(params);
		StringBuilder urlBuilder = new StringBuilder();
		// Without a host the configured prefix is used.
		urlBuilder.append(host != null ? host : SdkConfig.self().getApiUrlPrefix(this.p));
		Iterator<?> iter = this.params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			try {
				urlBuilder.append(
						"&" + key + "="
								+ URLEncoder.encode(String.valueOf(val), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				urlBuilder.append("&" + key + "=" + val);
			}
		}
		if (!urlBuilder.toString().equals("")) {
			this.reqURL = urlBuilder.toString().replaceFirst("&", "?");
		}
		if (this.reqURL.indexOf("service") < 0) {
			throw new IllegalArgumentException("参数异常 ,请设置service参数");
		}
		if (this.reqURL.indexOf("api_key") < 0) {
			throw new IllegalArgumentException("参数异常 ,请设置api_key参数");
		}
		return this.reqURL;
	}
	/**
	 * get request URL by options host
	 * @param host
	 * @return
	 */
	public String getReqURL(String host) {
		@SuppressWarnings("unused")
		BaseParam bp = new BaseParam();
		this.addStringParam("api_key", SdkConfig.self().getApi_key());
		this.addStringParam("warehouse", SdkConfig.self().getWarehouse());
		makeSign(params);
		StringBuilder urlBuilder = new StringBuilder();
		Iterator<?> iter = this.params.entrySet().iterator();
		// The host is appended as given; StringBuilder turns a null host into the text "null".
		urlBuilder.append(host);
		while (iter.hasNext()) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			try {
				urlBuilder.append(
						"&" + key + "="
								+ URLEncoder.encode(String.valueOf(val), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				urlBuilder.append("&" + key + "=" + val);
			}
		}
		if (!urlBuilder.toString().equals("")) {
			this.reqURL = urlBuilder.toString().replaceFirst("&", "?");
		}
		if (this.reqURL.indexOf("service") < 0) {
			throw new IllegalArgumentException("参数异常 ,请设置service参数");
		}
		if (this.reqURL.indexOf("api_key") < 0) {
			throw new IllegalArgumentException("参数异常 ,请设置api_key参数");
		}

		return this.reqURL;
	}
	/**
	 * get request URL
	 * @return String
	 */
	public String getReqURL() {
		return getReqURL(SdkConfig.self().getApiUrlPrefix(this.p));
	}
	/**
	 * Builds the same URL that getReqURL() builds from the same parameters; position plays no part
	 * in the result.
	 */
	public String getReqURL(int position) {
		@SuppressWarnings("unused")
		BaseParam bp = new BaseParam();
		this.addStringParam("api_key", SdkConfig.self().getApi_key());
		this.addStringParam("warehouse", SdkConfig.self().getWarehouse());
		makeSign(params);
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(SdkConfig.self().getApiUrlPrefix(this.p));
		Iterator<?> iter = this.params.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
			try {
				urlBuilder.append(
						"&" + key + "="
								+ URLEncoder.encode(String.valueOf(val), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				urlBuilder.append("&" + key + "=" + val);
			}
		}
		if (!urlBuilder.toString().equals("")) {
			this.reqURL = urlBuilder.toString().replaceFirst("&", "?");
		}
		if (this.reqURL.indexOf("service") < 0) {
			throw new IllegalArgumentException("参数异常 ,请设置service参数");
		}
		if (this.reqURL.indexOf("api_key") < 0) {
			throw new IllegalArgumentException("参数异常 ,请设置api_key参数");
		}
		return this.reqURL;
	}
}
