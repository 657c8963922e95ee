/*
 * Fetches server time, launch-screen data and a menu. getTime and getNewAppMenu add no keys. The
 * two launch-screen methods add client data and pass 5000 and 0 to doGet where the order submit
 * calls pass REQUEST_TIMEOUT and 0. getNewAppStartInfo also reads screen size and network type
 * from the device through Utils, and the warehouse from SdkConfig.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.AppStartInfoParam;
import com.jalsalia.sdk.middleware.param.BaseParam;
import com.jalsalia.sdk.middleware.param.NewAppStartInfoParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.TimeParam;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.util.Utils;

/**
 * 获取服务器时间
 */
public class TimeAPI extends BaseAPI {
	public TimeAPI(Context context){
		super(context);
	}

	/**
	 * 获取时间
	 */
	public String getTime(TimeParam param) throws Exception {

		ParametersUtils apiParam = new ParametersUtils(param);
		// No keys are added; the URL carries only what ParametersUtils builds from the param.
		return doGet(context, apiParam.getReqURL());
	}
	
	/**
	 * 获取启动页信息
	 */
	
	public String getAppStartInfo(AppStartInfoParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addParam("resolution", param.getResolution());
		apiParam.addParam("client", param.getClient());
		// Passes 5000 in the argument slot where submitOrder passes REQUEST_TIMEOUT.
		return doGet(context, apiParam.getReqURL(),5000,0);
	}
	
	
	/**
	 * 获取启动页信息
	 */
	
	public String getNewAppStartInfo(NewAppStartInfoParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		apiParam.addParam("client", param.getClient());
		apiParam.addParam("user_id", param.getUser_id());
		// Width, height and network type are read from the device via Utils and the context at
		// call time, not from the param.
		apiParam.addParam("width", String.valueOf(Utils.getScreenWidth(context)));
		apiParam.addParam("height", String.valueOf(Utils.getScreenHeight(context)));
		apiParam.addParam("net", String.valueOf(Utils.getNetWorkTypeDescription(context)));
		apiParam.addParam("area_id", param.getArea_id());
		// The warehouse comes from the SdkConfig singleton, not from the param.
		apiParam.addParam("warehouse", SdkConfig.self().getWarehouse());
		return doGet(context, apiParam.getReqURL(),5000,0);
	}

	/**
	 * Like getTime, this adds no keys, but it uses the same 5000 and 0 doGet overload as the
	 * launch-screen calls.
	 */
	public String getNewAppMenu(BaseParam param) throws Exception {
		ParametersUtils apiParam = new ParametersUtils(param);
		return doGet(context, apiParam.getReqURL(),5000,0);
	}
}
