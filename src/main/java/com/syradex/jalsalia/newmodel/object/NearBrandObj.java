/*
 * Serializable record of a nearby brand store: address, brand id, preview images, favourite flag,
 * logo, name, promotion, serial, store distance and store name. Every field is private and reached
 * only through its getter and setter, which store and return references as given. No
 * serialVersionUID is declared, so Java derives one from the class shape, and changing members
 * stops older serialized forms from being read.
 */
package com.syradex.jalsalia.newmodel.object;

import java.io.Serializable;
import java.util.ArrayList;

public class NearBrandObj implements Serializable {
	
	private String address;
	private long brand_id;
	private ArrayList<ImgPreObj> img_pre;
	/**
	 * Favourite state held as an int; this class gives its values no meaning.
	 */
	private int is_fav;
	private String logo;
	private String name;
	private String promotion;
	private String sn;
	/**
	 * Distance is kept as text, so sorting or arithmetic on it needs parsing by the caller.
	 */
	private String store_distance;
	private String store_name;

	/**
	 * Returns the stored list itself, so changes the caller makes alter this object's state.
	 */
	public ArrayList<ImgPreObj> getImg_pre() {
		return img_pre;
	}

	public void setImg_pre(ArrayList<ImgPreObj> img_pre) {
		this.img_pre = img_pre;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public long getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(long brand_id) {
		this.brand_id = brand_id;
	}

	public int getIs_fav() {
		return is_fav;
	}

	public void setIs_fav(int is_fav) {
		this.is_fav = is_fav;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getStore_distance() {
		return store_distance;
	}

	public void setStore_distance(String store_distance) {
		this.store_distance = store_distance;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	
}
