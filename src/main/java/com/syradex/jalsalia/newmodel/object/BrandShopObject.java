/*
 * Serializable record of a brand shop or store entry, combining brand fields, contact details,
 * promotion text, product type codes and coordinates, with some data held in more than one form.
 */
package com.syradex.jalsalia.newmodel.object;

import java.io.Serializable;
import java.util.List;

public class BrandShopObject implements Serializable{

	public static final long serialVersionUID = 1000089;
	public int act_id;
	public String brand_name;
	public String brand_id;
	public String brandName;
	public String distance;
	public String shop_id;
	public String brand_sn;
	public String promotion;
	public String brand_logo;
	public String tel;
	public String address;
	public List<Integer> produce_types;
	public String store_address;
	public String store_name;
	public String logo;
	public double longitude;
	public double latitude;
	/**
	 * Nothing here keeps this array in step with longitude and latitude; each is set on its own.
	 */
	public double[] location;
	public String name;
	public int is_activities;
	public String title;
}
