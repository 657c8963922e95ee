/*
 * Receives the parsed warehouse city list once a load finishes.
 */
package com.synerel.sdk.warehouse.callback;

import com.synerel.sdk.warehouse.modle.HouseResult;

import java.util.ArrayList;

public interface LoadCityListCallback {
	 public void get(ArrayList<HouseResult> cityList);
}
