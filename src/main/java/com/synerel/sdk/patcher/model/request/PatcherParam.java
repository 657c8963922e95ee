/*
 * Request parameters for the patch query. Most fields are filled once at construction from the API
 * key constant, the app version, Android build values, the warehouse key and the client id. App
 * name, standby id, revision and city stay null until their setters run, and model and warehouse
 * can be overridden through setters.
 */
package com.synerel.sdk.patcher.model.request;

import android.os.Build;

import com.synerel.sdk.api.BaseParam;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.warehouse.WareHouseHelper;

public class PatcherParam extends BaseParam {

	public String app_name;
	public String api_key = ParametersUtils.API_KEY;
	public String app_version = AndroidUtils.getAppVersionName("1.0.0");
	/**
	 * The API level becomes text, for example 28 becomes "28".
	 */
	public String os_version = String.valueOf(Build.VERSION.SDK_INT);
	public String model = Build.MODEL;
	public String manufacturer = Build.MANUFACTURER;
	public String rom = Build.DISPLAY;
	public String standby_id;
	public String warehouse = WareHouseHelper.getWareHouseKey(BaseApplication.getAppContext());
	public String revision;
	public String mars_cid = BaseConfig.MARSCID;
	public String city;

	public void setModel(String model) {
		this.model = model;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public void setStandby_id(String standby_id) {
		this.standby_id = standby_id;
	}
}
