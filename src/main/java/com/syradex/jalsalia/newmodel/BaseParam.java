/*
 * Request parameter holder with defaults of version "2.0", json format, UTF-8 charsets, page 1 and
 * page size 10. Its setFields overloads build the comma-separated fields string either from a
 * class's declared field names or from given values.
 */
package com.syradex.jalsalia.newmodel;

import java.lang.reflect.Field;

public class BaseParam {
	private String ver = "2.0"; 
	private String format = "json";
	private String _input_charset = "UTF-8"; 
	private String _output_charset = "UTF-8"; 
	private int page = 1; 
	private int page_size = 10;
	private String fields;
	private String service;
	private String user_token;
	public long timestamp;
	public String warehouse;
	public String mobile_id = null;

	public String getMobile_id() {
    	return mobile_id;
    }
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getUser_token() {
		return user_token;
	}
	public void setUser_token(String user_token) {
		this.user_token = user_token;
	}
	/**
	 * Returns its argument unchanged. The no-argument and int overloads below return fixed strings
	 * instead, and the int value is not read.
	 */
	public String getApi_key(String apiKey){
		return apiKey;
	}
	public String getApi_secret(String api_secret){
		return api_secret;
	}
	public String getApi_key() {
		return "YOUR_API_KEY";
	}
	public String getApi_secret() {
		return "YOUR_API_SECRET";
	}
	public String getApi_secret(int JALSALIA_POSITION) {
		return "YOUR_API_SECRET";
	}
	public String getFields() {
		return fields;
	}
	public void setFields(String fields) {
		this.fields = fields;
	}
	
	/**
	 * Joins the name of each field declared in c, including private and static ones but not
	 * inherited ones, with a comma after each, then drops the last character. A class with fields
	 * a and b yields "a,b". A class with no fields yields "", because the length check skips the
	 * trim.
	 */
	public <T> void setFields(Class<T> c){
		StringBuilder builder = new StringBuilder();
		Field[] fieldArray = c.getDeclaredFields();
		if(fieldArray != null) {
			for(Field f : fieldArray) {
				builder.append(f.getName());
				builder.append(",");
			}
		}else {
			builder.append(",");
		}
		String fieldsStr = builder.toString();
		if(fieldsStr.length() > 0) fieldsStr = fieldsStr.substring(0, fieldsStr.length() - 1);
		this.fields = fieldsStr;
	}
	
	/**
	 * Joins the values' string forms with commas between them, so ("a", "b") gives "a,b" and no
	 * values give "". A single String argument binds to setFields(String) instead, because Java
	 * prefers the non-varargs overload.
	 */
	public <T> void setFields(T... values) {
		StringBuilder builder = new StringBuilder();
		for(int i=0,length=values.length;i<length;i++) {
			builder.append(values[i]);
			if(i != length-1)builder.append(",");
		}
		String fieldsStr = builder.toString();
		this.fields = fieldsStr;
	}
	public String getFormat() {
		return format;
	}
	public void setFormat(String format) {
		this.format = format;
	}
	public String get_input_charset() {
		return _input_charset;
	}
	public void set_input_charset(String _input_charset) {
		this._input_charset = _input_charset;
	}
	public String get_output_charset() {
		return _output_charset;
	}
	public void set_output_charset(String _output_charset) {
		this._output_charset = _output_charset;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getPage_size() {
		return page_size;
	}
	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	/**
	 * Computes the current Unix time in seconds on each call. For example, 1,700,000,123,456 ms
	 * gives 1,700,000,123.
	 */
	public long getTimestamp(){
		long time = Long.valueOf(System.currentTimeMillis())/1000;
		return time;
	}
	
	class Api{
		public String apiKey;
		public String api_secret;
	}
	
}
