/*
 * Holds a place at four levels: province, city, district and street. It keeps two parallel sets of
 * fields. The public string ids and names are readable directly or through accessors. The private
 * full_* fields hold ids as Integer and are reached only through getters and setters. Nothing here
 * copies values or keeps them consistent between the two sets.
 */
package com.jalsalia.sdk.middleware.model;

public class Area {

	/**
	 * These ids are strings, while the matching full_* ids are Integer. Converting between the two
	 * is left to callers.
	 */
	public String province_id;
	public String province_name;
	public String city_id;
	public String city_name;
	public String street_id;
	public String street_name;
	public String district_id;
    public String district_name;
    
    /**
     * Boxed Integer means an unset id reads as null, not 0. Assigning a getter's result straight
     * to an int throws NullPointerException while the id is unset.
     */
    private Integer full_province_id;
    private String full_province_name;
    private Integer full_city_id;
    private String full_city_name;
    private Integer full_district_id;
    private String full_district_name;
    private Integer full_street_id;
    private String full_street_name;
    
    
    /**
     * Returns the boxed value as stored, null included.
     */
    public Integer getFull_province_id() {
        return full_province_id;
    }

    
    public void setFull_province_id(Integer full_province_id) {
        this.full_province_id = full_province_id;
    }

    
    public String getFull_province_name() {
        return full_province_name;
    }

    
    public void setFull_province_name(String full_province_name) {
        this.full_province_name = full_province_name;
    }

    
    public Integer getFull_city_id() {
        return full_city_id;
    }

    
    public void setFull_city_id(Integer full_city_id) {
        this.full_city_id = full_city_id;
    }

    
    public String getFull_city_name() {
        return full_city_name;
    }

    
    public void setFull_city_name(String full_city_name) {
        this.full_city_name = full_city_name;
    }

    
    public Integer getFull_district_id() {
        return full_district_id;
    }

    
    public void setFull_district_id(Integer full_district_id) {
        this.full_district_id = full_district_id;
    }

    
    public String getFull_district_name() {
        return full_district_name;
    }

    
    public void setFull_district_name(String full_district_name) {
        this.full_district_name = full_district_name;
    }

    
    public Integer getFull_street_id() {
        return full_street_id;
    }

    
    public void setFull_street_id(Integer full_street_id) {
        this.full_street_id = full_street_id;
    }

    
    public String getFull_street_name() {
        return full_street_name;
    }

    
    public void setFull_street_name(String full_street_name) {
        this.full_street_name = full_street_name;
    }

    /**
     * Accessors for the public string fields follow. They add no logic over reading the fields
     * directly.
     */
    public String getProvince_id() {
		return province_id;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getProvince_name() {
		return province_name;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	 public String getStreet_id() {
		return street_id;
	}
	 
	public void setStreet_id(String street_id) {
		this.street_id = street_id;
	}
	public String getStreet_name() {
		return street_name;
	}
	public void setStreet_name(String street_name) {
		this.street_name = street_name;
	}
	 public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }
    
    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }
}
