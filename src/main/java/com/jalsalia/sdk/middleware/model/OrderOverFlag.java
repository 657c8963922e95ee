package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;

/**
 * Together, time and id mark the tail of the previous query.
 */
public class OrderOverFlag implements Serializable{
	public String time;   //查询的尾部结束时间
	public int id;        //尾部第一个订单ID
}
