/*
 * Asks the server whether a newer Android app version exists and returns the parsed update
 * details.
 */
package com.jalsalia.sdk.middleware.service;

import android.content.Context;

import com.jalsalia.sdk.middleware.api.VersionAppApi;
import com.jalsalia.sdk.middleware.model.VersionResult;
import com.jalsalia.sdk.middleware.param.VersionParam;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.util.MyLog;
import com.jalsalia.sdk.util.SdkConfig;

public class VersionService  extends BaseService {

	private VersionAppApi api;
	private VersionParam param;
	private Context context;

	public VersionService(final Context context) {
		this.context = context;
	}
	
	/**
	 * Sends the client type android with the current app version and network condition, requesting
	 * only download address, update info, update type and version code. It returns null when
	 * validateMessage rejects the reply, and both fields are rebuilt on each call.
	 */
	public VersionResult getVersion(String appVersion, String net_condiction) throws Exception {
        VersionResult result = null;
        this.param = new VersionParam();
        this.api = new VersionAppApi(this.context);
        this.param.setService("platform.update.info.get");
        this.param.setFields(new String[]{"download_address","update_info","update_type","version_code"});
        this.param.setClient_type("android");
        this.param.setApp_version(appVersion);
        this.param.setNet_condiction(net_condiction);
        
        jsonData = api.getVersion(param);
        if (SdkConfig.self().isDebug()) {
            MyLog.info(getClass(), "getVersion response:" + jsonData);
        }
        if(validateMessage(jsonData)){
            result = JsonUtils.parseJson2Obj(jsonData, VersionResult.class);
        }
        return result;
    }

}
