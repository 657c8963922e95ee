/*
 * Holds the GET endpoint that StoreManager calls to load a brand's store list.
 */
package com.syradex.jalsalia.store;

public class StoreConfig {

	public static final String GET_STORE_ALL = "http://api.store.example/neptune/shop/more/v1";
}
