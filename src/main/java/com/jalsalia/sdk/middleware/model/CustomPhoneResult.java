/*
 * Holds a response with a string code, a message and one nested PhoneResult payload, read and
 * written only through plain getters and setters. PhoneResult is an inner, non-static class, so
 * each instance carries a hidden reference to the CustomPhoneResult that created it and must be
 * built as outer.new PhoneResult(). Java serialization of a PhoneResult therefore also writes that
 * enclosing object.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

public class CustomPhoneResult implements Serializable{
	private String code;
	private String msg;
	private PhoneResult data;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public PhoneResult getData() {
		return data;
	}
	public void setData(PhoneResult data) {
		this.data = data;
	}

	/**
	 * Every hour and time field here is kept as an unparsed String, so any comparison or
	 * arithmetic needs parsing by the caller.
	 */
	public class PhoneResult implements Serializable{
		private String vendor_code;
		private String vendor_phone;
		private String vendor_extension;
		private String start_hour;
		private String end_hour;
		private String vendor_name;
		private String online_time;
		private String phone_time;
		/**
		 * The two control fields are ints that read as 0 until set, so an unset value cannot be
		 * told apart from a sent 0.
		 */
		private int online_consult_control;
		private int vendor_phone_control;
		public String getVendor_code() {
			return vendor_code;
		}
		public void setVendor_code(String vendor_code) {
			this.vendor_code = vendor_code;
		}
		public String getVendor_phone() {
			return vendor_phone;
		}
		public void setVendor_phone(String vendor_phone) {
			this.vendor_phone = vendor_phone;
		}
		public String getVendor_extension() {
			return vendor_extension;
		}
		public void setVendor_extension(String vendor_extension) {
			this.vendor_extension = vendor_extension;
		}
		public String getStart_hour() {
			return start_hour;
		}
		public void setStart_hour(String start_hour) {
			this.start_hour = start_hour;
		}
		public String getEnd_hour() {
			return end_hour;
		}
		public void setEnd_hour(String end_hour) {
			this.end_hour = end_hour;
		}
		public String getVendor_name() {
			return vendor_name;
		}
		public void setVendor_name(String vendor_name) {
			this.vendor_name = vendor_name;
		}
		public String getOnline_time() {
			return online_time;
		}
		public void setOnline_time(String online_time) {
			this.online_time = online_time;
		}
		public String getPhone_time() {
			return phone_time;
		}
		public void setPhone_time(String phone_time) {
			this.phone_time = phone_time;
		}
		public void setOnline_consult_control(int online_consult_control) {
			this.online_consult_control = online_consult_control;
		}
		public int getOnline_consult_control() {
			return online_consult_control;
		}
		public void setVendor_phone_control(int vendor_phone_control) {
			this.vendor_phone_control = vendor_phone_control;
		}
		public int getVendor_phone_control() {
			return vendor_phone_control;
		}
	}
}
