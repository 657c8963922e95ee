/*
 * Holds client, app version, network and OS values for a version request on top of BaseParam.
 */
package com.jalsalia.sdk.middleware.param;

import android.os.Build;

public class VersionParam extends BaseParam{
	public String client;
	public String app_version;
	public String net_condiction;
	public String os;

	/**
	 * Reads and writes the field named client.
	 */
	public String getClient_type() {
		return client;
	}

	public void setClient_type(String client_type) {
		this.client = client_type;
	}

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getNet_condiction() {
		return net_condiction;
	}

	public void setNet_condiction(String net_condiction) {
		this.net_condiction = net_condiction;
	}

	/**
	 * Ignores the os field and returns the device's Android API level as text.
	 */
	public String getOs() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public void setOs(String os) {
		this.os = os;
	}
}
