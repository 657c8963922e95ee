/*
 * Listener contract for screens that refresh, retitle and report a cart count.
 */
package com.synerel.sdk.warehouse.callback;

public interface IWareHouse {
	public void refreshAll();
	public void resetTitle(String aera);
	public int cartNum();
}
