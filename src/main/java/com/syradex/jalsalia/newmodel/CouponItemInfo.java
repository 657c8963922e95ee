/*
 * Serializable coupon record with brand, title, date and card fields. Its status getter maps the
 * integer card_status onto the nested Status enum each time it is read.
 */
package com.syradex.jalsalia.newmodel;

import java.io.Serializable;

public class CouponItemInfo implements Serializable {

	public enum Status{
		VALID, USED, OUT_OF_DATA, UNAVAILABLE, INVALID;
	}
	
	private String brand_name;
	private String logo;
	private String title;
	private int act_id;
	/**
	 * tip_limit starts at 0, and card_status starts at the int default of 0, which getCouponStatus
	 * reads as VALID.
	 */
	private int tip_limit=0;
	private String start_date;
	private String end_date;
	private String tip_msg;
	private String card_id;
	private int card_status;
	private String brand_sn;
	
	private Status couponStatus=Status.VALID;
	
	private static final long serialVersionUID = 333L;

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getAct_id() {
		return act_id;
	}

	public void setAct_id(int act_id) {
		this.act_id = act_id;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public int getTip_limit() {
		return tip_limit;
	}

	public void setTip_limit(int tip_limit) {
		this.tip_limit = tip_limit;
	}

	public String getTip_msg() {
		return tip_msg;
	}

	public void setTip_msg(String tip_msg) {
		this.tip_msg = tip_msg;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getBrand_sn() {
		return brand_sn;
	}

	public void setBrand_sn(String brand_sn) {
		this.brand_sn = brand_sn;
	}
	
	/**
	 * Maps card_status codes -1 through 3 onto INVALID, VALID, USED, OUT_OF_DATA and UNAVAILABLE,
	 * in that order. Any other code, such as 7, falls to the default and also yields VALID. A new
	 * enum value needs its own case here, or its code will read as VALID.
	 */
	public Status getCouponStatus(){
		Status status;
		switch (card_status) {
			case -1:
				status = Status.INVALID;
				break;
			case 0:
				status = Status.VALID;
				break;
			case 1:
				status = Status.USED;
				break;
			case 2:
				status = Status.OUT_OF_DATA;
				break;
			case 3:
				status = Status.UNAVAILABLE;
				break;
			default:
				status = Status.VALID;
				break;
		}
		
		
		return status;
		
	}
	
	public void setCouponStatus(Status couponStatus) {
		this.couponStatus = couponStatus;
	}


	/**
	 * Returns the fixed serialVersionUID of 333, which must stay the same for previously
	 * serialized instances to deserialize.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
