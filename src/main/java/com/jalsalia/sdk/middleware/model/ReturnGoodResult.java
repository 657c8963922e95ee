/*
 * Holds one returnable order: order strings, a goods list, the available return road types and one
 * return address.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;
import java.util.List;

public class ReturnGoodResult implements Serializable{
	private static final long serialVersionUID = 1191348138315027648L;
	public String order_status;
	public String order_sn;
	public String pay_type;
	public String add_time;

	public String pay_type_name;
	public String update_time;
	public String surplus;
	public int is_active_order;
	public List<ReturnGoodList> goods;
	public List<ReturnRoadType> back_road;
	public OrderReturnAdd order_return_add;


/**
 * Inner non-static class: it needs an enclosing ReturnGoodResult and serializes with it.
 */
public class OrderReturnAdd implements Serializable{
	private static final long serialVersionUID = 1L;
	public String consignee;
	public String r_address;
	public String tel;
	public String email;
	public String code;
	}
}
