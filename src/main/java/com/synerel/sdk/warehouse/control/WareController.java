/*
 * Thin entry point that forwards warehouse loading and warehouse selection to the shared
 * WareManager obtained from WareCreator, adding no logic of its own.
 */
package com.synerel.sdk.warehouse.control;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.warehouse.modle.HouseResult;

import java.util.List;

public class WareController {
	
	public void loadWareData(boolean isForceLocal,VipAPICallback vipAPICallback){
		WareCreator.getWareManager().loadWareData(isForceLocal,vipAPICallback);
	}
	
	public void setWareHouse(List<HouseResult> houseResultList, String provinceName, String resetApp,VipAPICallback callback){
		WareCreator.getWareManager().setWareHouse(houseResultList,provinceName,resetApp,callback);
	}

}
