/*
 * Receives the short name of the province matching the stored warehouse.
 */
package com.synerel.sdk.warehouse.callback;

public interface LoadCurrentProvinceCallback {
	public void getProvince(String provinceName);
}
