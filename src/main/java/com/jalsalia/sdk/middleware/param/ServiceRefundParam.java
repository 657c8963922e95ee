/*
 * Holds the content, company, order serial, waybill and integer flag of a refund request as plain
 * fields with accessors, on top of the request fields of BaseParam.
 */
package com.jalsalia.sdk.middleware.param;

public class ServiceRefundParam extends BaseParam {
	public static final int FLAG_VALUE = 2;
	
	private String content;
	private String company;
	private String ordersn;
	private String waybill;
	/**
	 * As an int field, the flag reads 0 until setFlag is called.
	 */
	private int flag;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getOrdersn() {
		return ordersn;
	}
	public void setOrdersn(String ordersn) {
		this.ordersn = ordersn;
	}
	public String getWaybill() {
		return waybill;
	}
	public void setWaybill(String waybill) {
		this.waybill = waybill;
	}
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	

}
