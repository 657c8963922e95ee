/*
 * Models a cart response as a tree of public, Serializable fields with no behaviour, meant to be
 * filled from data whose keys match the field names, as in the active_mids sample below. The top
 * level holds counters and switches plus a list of OrdersDetail, each grouping its OrderGoods, an
 * OrderInfo with its selected Coupons, and two String-keyed maps of MapFavDetails and
 * MapUnableActive entries. ActiveData roots a second tree of Active, UnableActive with Details,
 * and ExFavDetails with FavDetails, while RecoCoupon holds Vips. Money and counts are strings such
 * as "91.80", so callers parse them before doing arithmetic.
 */
package com.jalsalia.sdk.middleware.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class VipCartResult implements Serializable {
	/**
	 * Null until assigned, since nothing in this class creates the list, so code reading it must
	 * check for null before iterating.
	 */
	public ArrayList<OrdersDetail> orders_detail;
	/**
	 * These counts, totals and switch flags are raw strings; this class does no parsing, range
	 * checking or defaulting, so an absent value stays null.
	 */
	public String sku_count;
	public String orders_total;
	public String saved;
	public String app_ticket_switch;
	public String is_supplier;
	public String orders_num;
	public String expire;
	public String clear_cart_time;
	public String goods_count;
	public String favourable_switch;
	
	/**
	 * A non-static inner class: each instance holds a hidden reference to a VipCartResult, so
	 * creating one needs an outer object and serializing one also writes that outer object. The
	 * same holds for every nested type in this file.
	 */
	public class OrdersDetail implements Serializable
	{
		public ArrayList<OrderGoods> order_goods;
		public OrderInfo order_info;
		/**
		 * Shares the OrderGoods type with order_goods, but nothing here links the two lists or
		 * keeps them in step.
		 */
		public ArrayList<OrderGoods> normalProducts;
		/**
		 * Keys come from the incoming data, not from this class; a key that is not present gives
		 * null from get, so lookups need a null check.
		 */
		public HashMap<String,MapFavDetails> exFavDetails;
		public HashMap<String,MapUnableActive> unableActive;
		public ArrayList<String> gift_active_msg;
		public ArrayList<String> virtual_gift_active_msg;
	}
	
	public class MapUnableActive implements Serializable
	{
		public String active_msg;
		public String active_givetype;
		public String recently_shop_brand;
		public String recently_shop;
		public String recently_shop_brand_name;
		public String needed_to_buy_more;
		public String active_unit;
		public String active_field;
		public String active_type;
		public String active_name;
		public String peopleNumLimit;
		public String end_time;
		public String active_no;
		public String coupon;
		public String needed_to_buy_more_url;
		public String active_msg_for_app;
		/**
		 * Plain strings here, whereas MapFavDetails and Active carry active_mids as ActiveMids
		 * objects with num, sku_id and price.
		 */
		public ArrayList<String> active_mids;
		public ArrayList<OrderGoods> products2;
	}
	
	public class MapFavDetails implements Serializable
	{
		public ArrayList<Products> products;
		public String subtotal;
		public String active_no;
		public String active_field;
		public String active_msg;
		public String active_name;
		public String active_type;
		public String coupon;
		public String active_unit;
		/**
		 * Both keys and values are strings, so any amount in it must be parsed before it can be
		 * summed.
		 */
		public HashMap<String,String> alloc_fav;
		public String active_grade;
		public String active_repeat;
		public String active_givetype;
		public String sub_money;
		public String goods_amount;
		public String ex_fav_money;
		public String peopleNumLimit;
		public String active_msg_for_app;
		public String end_time;
		public ArrayList<OrderGoods> products2;
		public ArrayList<ActiveMids> active_mids;
	}
	
	/**
	 * 
	 *  "active_mids": [
        {
            "num": "1", 
            "sku_id": "1212220628610001", 
            "price": "91.80"
        }
    ], 
	 */
	public class ActiveMids implements Serializable{
		/**
		 * All three stay strings, e.g. num "1" and price "91.80" in the sample above; a line total
		 * needs both parsed first, giving 1 × 91.80 = 91.80.
		 */
		public String num;
		public String sku_id;
		public String price;
	}
	
	/**
	 * Pairs a product_id with ex_fav_money; FavDetails pairs the same kind of amount with an
	 * active_no instead.
	 */
	public class Products implements Serializable
	{
		public String ex_fav_money;
		public String product_id;

	}
	
	public class OrderInfo implements Serializable
	{
		public String goods_count;
		public String isInternational;
		public String favourable_money;
		public String coupon_fav_money;
		public String freight_msg;
		public String freight_type;
		public String favourable_type;
		public String payable;
		public String total;
		public String favourable_small_money;
		public String title;
		public String favourable_id;
		public String brand_id;
		public String sku_count;
		/**
		 * Null until assigned; holds the Coupons picked for this order, each carrying its own
		 * brand_id and id.
		 */
		public ArrayList<Coupons> sel_coupons;
		public String ex_fav_money;
		public String brand_name;
	}
	
	public class Coupons implements Serializable
	{
		public String coupon_fav;
		public String coupon_name;
		public String use_limit;
		public String coupon_field;
		public String brand_id;
		public String id;
	}
	
	public class OrderGoods implements Serializable
	{ 
		public String warehouse;
		public String brand_name;
		public String num;
		public String id;
		public String sum_price;
		public String brand_id;
		public String flash_purchase;
		public String sale_style;
		public String jalsalia_price;
		public String small_image2;
		public String special_price;
		public String product_id;
		public String size;
		public String market_price;
		public String standard;
		public String add_time;
		public String suite_id;
		public String mobile_saved;
		public String product_name;
		public String cart_id;
		public String sku_name;
		public String my_active_msg;
        public String sku_id;
        public String small_image;
        public String FreeGoods;
	}
	
	public class VipOrder implements Serializable
	{
		public String carriage;
		public String amount;
		public String count;
	}
	
	public class RecoFav implements Serializable
	{
		public String sign;
	}
	
	public class RecoCoupon implements Serializable
	{
		/**
		 * Elements are bare Object, so their fields can only be read by casting or reflection; the
		 * same goes for the other Object lists in this file.
		 */
		public ArrayList<Object> brand;
		public ArrayList<Vips> vips;
		
		/**
		 * todo 字段类型不确定 "vips_unavailable": [], 
		 */
		public ArrayList<Object> vips_unavailable;
		public ArrayList<Object> brand_unavailable;
	}
	
	public class Vips implements Serializable
	{
		public String begin_time;
		public ArrayList<Object> coupon_field_details;
		public ArrayList<String> coupon_platform;
		public String coupon_fav_desc;
		public String coupon_fieldname;
		public String coupon_favmoney;
		public String checked;
		public String coupon_sn;
		public String coupon_type;
		public String coupon_field;
		public String coupon_source;
		public String use_limit;
		public String coupon_sort;
		public String coupon_name;
		public String active_time;
		public String coupon_fav;
		public String coupon_typename;
		public ArrayList<String> range;
		public String end_time;
	}
	
	/**
	 * 促销信息
	 */
	public class UnableActive implements Serializable
	{

		/**
		 * Groups a list of Details under one product_id.
		 */
		public ArrayList<Details> details;
		public String product_id;
	}
	
	public class Details implements Serializable
	{
		public String active_msg;
		public String active_no;
		public String active_unit;
		public String coupon;
		public String active_givetype;
		public String active_field;
		public String end_time;
		public String needed_to_buy_more;
		public String active_name;
		public String active_type;
		public String peopleNumLimit;

	}
	
	/**
	 * 促销信息
	 */
	public class  ActiveData implements Serializable
	{
		public ArrayList<UnableActive> unableActive; //--不满足的活动
		public ArrayList<Active> active;//--满足的活动
		public String checkShippingFee;
		public String subtotal;
		public String exclusiveInitMoney;
		public String coupon_fav_money;
		public String hash;
		public String ex_fav_money;
		public String exclusiveFavMoney;
		public String userId;
		public String exclusiveTotalMoney;
		
		/**
		 * Element structure of these eight lists is not fixed by this class, unlike exFavDetails
		 * below, which is typed.
		 */
		public ArrayList<Object> freeGoods;
		public ArrayList<Object> virtualGift;
		public ArrayList<Object> freelyGift;
		public ArrayList<Object> exclusiveGoods;
		public ArrayList<Object> coupon;
		public ArrayList<Object> couponActive;
		public ArrayList<Object> giftMids;
		public ArrayList<Object> exchangeMids;
		/**
		 * Each entry ties a product_id to a list of FavDetails, one per active_no.
		 */
		public ArrayList<ExFavDetails> exFavDetails;
	}
	
	/**
	 * 促销详情
	 */
	public class Active implements Serializable
	{
		public String active_no;
		public String sub_money;
		public String active_field;
		public String active_grade;
		public HashMap<String,String> alloc_fav;
		public String active_unit;
		public String coupon;
		public String active_type;
		public String active_name;
		public String active_msg;
		public String active_givetype;
		public String end_time;
		public String peopleNumLimit;
		public ArrayList<ActiveMids> active_mids;
		public String active_repeat;
		public String ex_fav_money;
	}
	
	public class ExFavDetails implements Serializable
	{
		public String product_id;
		public ArrayList<FavDetails> details;
	}
	
	public class FavDetails implements Serializable
	{
		public String ex_fav_money;
		public String active_no;
	}
}
