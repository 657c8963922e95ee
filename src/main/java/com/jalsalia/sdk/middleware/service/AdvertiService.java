/*
 * Loads advertising data: an ad list, a zone-based ad list or its raw JSON, app-start
 * configuration, and activity tips for a brand or product. The param-based calls send a param
 * object through AdvertiAPI or ProductActivityAPI and store the body in the inherited jsonData
 * field. They parse it only after validateMessage accepts it. getStartData instead uses an
 * anonymous BaseApi with a REST path and JalsaliaService.getResult2Obj. The api and param fields
 * are replaced on every call, not built in the constructor.
 */
package com.jalsalia.sdk.middleware.service;

import android.content.Context;

import com.jalsalia.sdk.middleware.api.AdvertiAPI;
import com.jalsalia.sdk.middleware.api.ProductActivityAPI;
import com.jalsalia.sdk.middleware.model.AdvertiResult;
import com.jalsalia.sdk.middleware.model.ReturnResult;
import com.jalsalia.sdk.middleware.model.syradex.UWAppStartInfoResult;
import com.jalsalia.sdk.middleware.param.AdvertiParam;
import com.jalsalia.sdk.middleware.param.NewAdvertiParam;
import com.jalsalia.sdk.middleware.param.ProductActivityItemParam;
import com.jalsalia.sdk.middleware.param.ProductActivityParam;
import com.jalsalia.sdk.rest.BaseApi;
import com.jalsalia.sdk.rest.JalsaliaService;
import com.jalsalia.sdk.util.JsonUtils;
import com.jalsalia.sdk.util.MyLog;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.util.Utils;

import java.util.ArrayList;

/**
 * 获取广告信息server
 * 
 * 
 */
public class AdvertiService extends BaseService {
	private AdvertiAPI api;
	private Context context;
	private AdvertiParam param;

	public AdvertiService(Context context) {
		this.context = context;
	}

	/**
	 * Sends the screen size and a fixed android client type. The logged size is 0 when nothing was
	 * parsed, and it is logged at error level either way.
	 */
	public ArrayList<AdvertiResult> getAdvertlist(int advt_type, int screenWidth, int screenHeight) throws Exception {
		ArrayList<AdvertiResult> result = null;
		api = new AdvertiAPI(context);
		param = new AdvertiParam();
		param.setService("platform.activity.advertisement.get");
		param.setHeight(screenHeight);
		param.setWidth(screenWidth);
		param.setAdvt_type(advt_type);
		param.setClient_type("android");
		jsonData = api.getAdvertis(param);
		if (validateMessage(jsonData)) {
			result = JsonUtils.parseJson2List(jsonData.trim(), AdvertiResult.class);
		}
		MyLog.error(getClass(), "===================getAdvertlist size:" + (result == null ? 0 : result.size()));
		return result;
	}

	/**
	 * 
	 * @param zone_id
	 * @param context
	 * @param screenWidth
	 * @param screenHeight
	 * @param areaId
	 * @param networkType : WIFI 
	 * @return
	 * @throws Exception
	 */
	public ArrayList<AdvertiResult> getNewAdvertlist(String zone_id, Context context, int screenWidth,
			int screenHeight, String areaId, String networkType, String userId,String is_preload) throws Exception {
		ArrayList<AdvertiResult> result = null;

		// getNewAdvertJson already returns null for a rejected body, so this second
		// validateMessage call sees null, returns false and leaves the result null.
		jsonData = getNewAdvertJson(zone_id, context, screenWidth, screenHeight, areaId, networkType, userId,is_preload);
		if (validateMessage(jsonData)) {
			result = JsonUtils.parseJson2List(jsonData.trim(), AdvertiResult.class);
		}

		MyLog.error(getClass(), "===================getAdvertlist size:" + (result == null ? 0 : result.size()));
		return result;
	}

	/**
	 * Returns the raw ad JSON for a zone, or null when validateMessage rejects it; a recognised
	 * short error code throws instead. The Context argument, not the field, is used to build
	 * AdvertiAPI and to read the service provider.
	 */
	public String getNewAdvertJson(String zone_id, Context context, int screenWidth, int screenHeight, String areaId,
			String networkType, String userId,String is_preload) throws Exception {
		api = new AdvertiAPI(context);
		NewAdvertiParam param = new NewAdvertiParam();
		param.setService("platform.adver.get");
		param.setZone_id(zone_id);
		param.setHeight(String.valueOf(screenHeight));
		param.setWidth(String.valueOf(screenWidth));
		// Used only when Utils.isNull(areaId) is true; otherwise the caller's area id replaces it.
		String area_id = "104104";
		if (!Utils.isNull(areaId)) {
			area_id = areaId;
		}

		param.setArea_id(area_id);
		param.setNet(networkType);
		param.setUser_id(userId);
		param.setIs_preload(is_preload);
		param.setChannel(SdkConfig.self().getStandbyId());
		param.setService_provider(Utils.getService_Provider(context));
		jsonData = api.getNewAdvertis(param);
		if (!validateMessage(jsonData)) {
			jsonData = null;
		}

		return jsonData;
	}

	
	public UWAppStartInfoResult getStartData(String zone_id, Context context, int screenWidth, int screenHeight, String areaId,
							String networkType, String userId,String is_preload, String serviceProvider) throws Exception {
		BaseApi api = new BaseApi() {

			@Override
			public String getService() {
				return "/config/syradex/start";
			}
		};
		
		
		api.setParam("zone_id", zone_id);
		// Width and height are joined with an asterisk, so 1080 and 1920 become "1080*1920".
		api.setParam("resolution", screenWidth +"*"+screenHeight);
		api.setParam("net", networkType);
		api.setParam("areaid", areaId);
		// Here the service provider comes from the caller, whereas getNewAdvertJson reads it with
		// Utils.getService_Provider. The channel is the fixed "base" value rather than SdkConfig's
		// standby id.
		api.setParam("service_provider", serviceProvider);
		api.setParam("channel", "base");
    	
		// The value is in seconds, not milliseconds: 12345678 ms divided by 1000 gives 12345,
		// because integer division drops the remainder.
		api.setParam("t", System.currentTimeMillis()/1000);
    	
    	
		return JalsaliaService.getResult2Obj(context, api.getRequest(), UWAppStartInfoResult.class);
	}
	/**
	 * 
	 * @param brandSN
	 * @param productId
	 * @param isbrandHead
	 * @return
	 */
	public ReturnResult getActivityTips(String brandSN, String productId, boolean isbrandHead, String supplierid,
			String token) {
		ReturnResult result = null;
		try {
			// A brand-head request sends only the brand id, while a product request also sends the
			// item id. Both use the same service name, supplier id and user token.
			if (isbrandHead) {
				ProductActivityAPI api = new ProductActivityAPI(context);
				ProductActivityParam itemParam = new ProductActivityParam();
				itemParam.setBrandid(brandSN);
				itemParam.setService("platform.activity.tips.get");
				itemParam.setFields(ReturnResult.class);
				itemParam.setSupplierid(supplierid);
				itemParam.setUser_token(token);

				jsonData = api.getActivityTips(itemParam);
			} else {
				ProductActivityItemParam itemParam = new ProductActivityItemParam();
				itemParam.setBrandid(brandSN);
				itemParam.setItemid(productId);
				itemParam.setService("platform.activity.tips.get");
				ProductActivityAPI api = new ProductActivityAPI(context);
				itemParam.setFields(ReturnResult.class);
				itemParam.setSupplierid(supplierid);
				itemParam.setUser_token(token);
				jsonData = api.getActivityTips(itemParam);
			}

			MyLog.debug(getClass(), "jsonData:" + jsonData);
			if (validateMessage(jsonData)) {
				result = JsonUtils.parseJson2Obj(jsonData, ReturnResult.class);
			}
		} catch (Exception e) {
		}
		// The result is null when the request threw or when validateMessage rejected the body,
		// because the catch block above discards every exception.
		return result;
	}
}
