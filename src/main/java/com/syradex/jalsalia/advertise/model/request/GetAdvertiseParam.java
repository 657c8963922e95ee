/*
 * Holds the request parameters for the ad calls, extending BaseParam. The fields are
 * package-private and have only setters, so code outside this package can set them but not read
 * them. Any field never set keeps Java's default of null.
 */
package com.syradex.jalsalia.advertise.model.request;

import com.synerel.sdk.api.BaseParam;

/**
 * 广告网络接口请求参数类
 * 
 */
public class GetAdvertiseParam extends BaseParam {

	String appName;
	String resolution;
	String warehouse;
	String bannerId;
	String userToken;
	String areaId;
	String serviceProvider;
	String zoneId;
	String version;

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setWarehouse(String warehouse) {
		this.warehouse = warehouse;
	}

	public void setBannerId(String bannerId) {
		this.bannerId = bannerId;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
