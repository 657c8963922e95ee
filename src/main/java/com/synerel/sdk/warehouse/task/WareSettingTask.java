/*
 * Resolves a province to a warehouse key and id in the background and saves them through
 * WareHouseHelper. It then updates the registered listeners on the UI thread and hands the
 * resolved province name to the caller's callback.
 */
package com.synerel.sdk.warehouse.task;

import android.os.AsyncTask;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.warehouse.WareHouseHelper;
import com.synerel.sdk.warehouse.callback.IWareHouse;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.sdk.warehouse.util.WareUtil;

import java.util.ArrayList;
import java.util.List;

public class WareSettingTask extends AsyncTask<Void, Void, Void> {

	private String provinceName = null;
	private String resetApp = null;
	private List<HouseResult> houseResultList;
	private WareSettingCallBack callBack;

	public WareSettingTask(List<HouseResult> houseResultList,
			String provinceName, String resetApp, WareSettingCallBack callBack) {
		this.houseResultList = houseResultList;
		this.provinceName = provinceName;
		this.resetApp = resetApp;
		this.callBack = callBack;
	}

	public void start() {
		this.execute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// 根据省份查找仓库并保存，找不到时使用默认仓库
		String wareKey = null;
		HouseResult hr = WareUtil.getWareHouse(houseResultList,
				provinceName);
		String warehouseId = "";
		// On a match, provinceName becomes its short name and the id is cut to 6 characters, e.g.
		// "12345678" is saved as "123456", which is how LoadCityTask compares ids.
		if (!Utils.isNull(hr)) {
			wareKey = hr.getWarehouse();
			warehouseId = hr.getProvince_id();
			provinceName = hr.getShort_name();
			if (warehouseId != null && warehouseId.length() > 6) {
				warehouseId = warehouseId.substring(0, 6);
			}
		}
		// Without a match, warehouseId stays empty while the key falls back to "VIP_NH".
		if (Utils.isNull(wareKey)) {
			wareKey = "VIP_NH";
		}
		WareHouseHelper.updateWareHouse(BaseApplication.getAppContext(),
				wareKey, warehouseId);
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
		// 仓库添加后续所有操作
		if (WareHouseHelper.getWareHouseCallBack() != null) {
			// A non-null resetApp makes each listener fully refresh before retitling; otherwise
			// only titles change.
			if (resetApp != null) { // 页面刷新
				ArrayList<IWareHouse> callbacks = WareHouseHelper
						.getWareHouseCallBack();
				for (IWareHouse wareHouseData : callbacks) {
					wareHouseData.refreshAll();
					// 更新title
					wareHouseData.resetTitle(provinceName);
				}
			} else {
				ArrayList<IWareHouse> callbacks = WareHouseHelper
						.getWareHouseCallBack();
				for (IWareHouse wareHouseData : callbacks) {
					wareHouseData.resetTitle(provinceName);
				}
			}
		}
		// Runs even with no registered listeners, passing the short name if one was resolved, or
		// the original input otherwise.
		callBack.done(provinceName);
	}

	public interface WareSettingCallBack {
		public void done(String provinceName);
	}
}
