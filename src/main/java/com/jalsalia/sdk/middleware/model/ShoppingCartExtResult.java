/*
 * Extends BaseResult with a cart response: a raw result object, code and message strings, a list
 * of CartResult entries and three limits. Every field is private and reached only through its
 * getter and setter.
 */
package com.jalsalia.sdk.middleware.model;

import com.jalsalia.sdk.middleware.model.purchase.CartResult;

import java.util.ArrayList;

public class ShoppingCartExtResult extends BaseResult {
	private Object result;
	private String code;
	private String msg;
	private ArrayList<CartResult> data;
	/**
	 * The interval and both limits arrive as Strings, so callers parse them before using them as
	 * numbers, for example parsing a clearCarttime of "30" to 30 seconds.
	 */
	private String clearCarttime; //清空购物车请求间隔秒数
	private String allowAddTotal;//商品加入购物车的总数限制
	
	private String everyAddNum;//每件商品添加购物车次数限制
	
	public Object getResult() {
		return result;
	}
	public void setResult(Object result) {
		this.result = result;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String status) {
		this.code = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String description) {
		this.msg = description;
	}
	public ArrayList<CartResult> getData() {
		return data;
	}
	public void setData(ArrayList<CartResult> cart) {
		this.data = cart;
	}
	public String getClearCarttime() {
		return clearCarttime;
	}
	public void setClearCarttime(String clearCarttime) {
		this.clearCarttime = clearCarttime;
	}
	public String getAllowAddTotal() {
		return allowAddTotal;
	}
	public void setAllowAddTotal(String allowAddTotal) {
		this.allowAddTotal = allowAddTotal;
	}
	public String getEveryAddNum() {
		return everyAddNum;
	}
	public void setEveryAddNum(String everyAddNum) {
		this.everyAddNum = everyAddNum;
	}
	
}
