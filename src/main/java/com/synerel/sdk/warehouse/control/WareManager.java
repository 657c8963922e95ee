/*
 * Bridges warehouse operations to VipAPICallback: loading asks WareHouseHelper for the city list,
 * and selection runs a WareSettingTask whose result is passed on as the chosen province name.
 */
package com.synerel.sdk.warehouse.control;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.warehouse.WareHouseHelper;
import com.synerel.sdk.warehouse.callback.LoadCityListCallback;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.sdk.warehouse.task.WareSettingTask;

import java.util.ArrayList;
import java.util.List;

public class WareManager {

	public void loadWareData(boolean isForceLocal, final VipAPICallback vipAPICallback) {
		WareHouseHelper.getWareHouseList(new LoadCityListCallback() {

			@Override
			public void get(ArrayList<HouseResult> cityList) {
				// A null list never reaches the caller, so onSuccess is simply not called in that
				// case.
				if (cityList != null) {
					vipAPICallback.onSuccess(cityList);
				}
			}

		}, isForceLocal);
	}

	public void setWareHouse(List<HouseResult> houseResultList, String provinceName,
			String resetApp, final VipAPICallback callback) {
		WareSettingTask task = new WareSettingTask(houseResultList,provinceName,resetApp, 
				new WareSettingTask.WareSettingCallBack() {
			@Override
			public void done(String provinceName) {
				callback.onSuccess(provinceName);
			}
		});
		task.start();
	}
}
