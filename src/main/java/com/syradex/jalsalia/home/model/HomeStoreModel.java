/*
 * Public-field holder for a store with id, long distance, name and address.
 */
package com.syradex.jalsalia.home.model;

/**
 * 首页 店铺model
 */
public class HomeStoreModel {
    public long storeId;
    public long distance;
    public String storeName;
    public String address;
}
