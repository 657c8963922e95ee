/*
 * Holds a cart that spans several suppliers: cart-wide counts, money totals, display settings and
 * the per-supplier order list. Values are read and written only through plain getters and setters,
 * with no validation and no derived values. Each total is stored on its own, so whoever fills the
 * object must keep figures such as total_money_after_fav, orders_total and total_favorable_money
 * consistent with each other.
 */
package com.jalsalia.sdk.middleware.model.cart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车广供模型
 */
public class MultiSupplierCart implements Serializable{
	
	/**
	 * A fixed serialization id: if it changes, instances serialized with the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -5821712210297325219L;
    
	private int orders_num; //父订单个数
	
	/**
	 * A numeric flag rather than a boolean, so callers compare it against integer codes.
	 */
	private int is_supplier; //是否是广供
	
	private int goods_count; //商品个数 
	
	private int sku_count; //商品件数
	
	private double orders_total; //订单金额
	
	private double total_money_after_fav; //优惠后的订单金额
	
	private double total_favorable_money; //所有的优惠金额
	/**
	 * Starts at 30 on every new instance unless a setter overwrites it; the code attaches no unit
	 * to the number.
	 */
	private int clear_cart_time = 30;
	/**
	 * Defaults to 1, so discounts are shown unless a caller switches this off.
	 */
	private int favourable_switch = 1;	//优惠展示开关。1：展示优惠
	private double total_activity_favmoney;	//总活动类优惠
	private double total_coupon_fav_money;	//总券类优惠
	
	//订单列表按商家进行组装
	private ArrayList<CartSupplierOrder> orders_detail;
	/**
	 * A plain long that stays 0 until set; nothing here interprets or checks it.
	 */
	private long expire;
	
	
	/**
	 * A static accessor, so the id can be read without a cart instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public double getTotal_coupon_fav_money() {
		return total_coupon_fav_money;
	}
	public void setTotal_coupon_fav_money(double total_coupon_fav_money) {
		this.total_coupon_fav_money = total_coupon_fav_money;
	}
	/**
	 * A second getter/setter name pair over the same total_coupon_fav_money field, so a value
	 * written through either pair is seen through both.
	 */
	public double getCoupon_fav_money() {
		return total_coupon_fav_money;
	}
	public void setCoupon_fav_money(double coupon_fav_money) {
		this.total_coupon_fav_money = coupon_fav_money;
	}
	public int getOrders_num() {
		return orders_num;
	}
	public void setOrders_num(int orders_num) {
		this.orders_num = orders_num;
	}
	public int getIs_supplier() {
		return is_supplier;
	}
	public void setIs_supplier(int is_supplier) {
		this.is_supplier = is_supplier;
	}
	public int getGoods_count() {
		return goods_count;
	}
	public void setGoods_count(int goods_count) {
		this.goods_count = goods_count;
	}
	public int getSku_count() {
		return sku_count;
	}
	public void setSku_count(int sku_count) {
		this.sku_count = sku_count;
	}
	public double getOrders_total() {
		return orders_total;
	}
	public void setOrders_total(double orders_total) {
		this.orders_total = orders_total;
	}
	public double getTotal_money_after_fav() {
		return total_money_after_fav;
	}
	public void setTotal_money_after_fav(double total_money_after_fav) {
		this.total_money_after_fav = total_money_after_fav;
	}
	public double getTotal_favorable_money() {
		return total_favorable_money;
	}
	public void setTotal_favorable_money(double total_favorable_money) {
		this.total_favorable_money = total_favorable_money;
	}
	public double getTotal_activity_favmoney() {
		return total_activity_favmoney;
	}
	public void setTotal_activity_favmoney(double total_activity_favmoney) {
		this.total_activity_favmoney = total_activity_favmoney;
	}
	public int getClear_cart_time() {
		return clear_cart_time;
	}
	public void setClear_cart_time(int clear_cart_time) {
		this.clear_cart_time = clear_cart_time;
	}
	public int getFavourable_switch() {
		return favourable_switch;
	}
	public void setFavourable_switch(int favourable_switch) {
		this.favourable_switch = favourable_switch;
	}
	/**
	 * Returns the stored list itself and not a copy, so a caller's changes alter this cart; the
	 * result is null until a list has been set.
	 */
	public ArrayList<CartSupplierOrder> getOrders_detail() {
		return orders_detail;
	}
	public void setOrders_detail(ArrayList<CartSupplierOrder> orders_detail) {
		this.orders_detail = orders_detail;
	}
	public long getExpire() {
		return expire;
	}
	public void setExpire(long expire) {
		this.expire = expire;
	}
	
	
}
