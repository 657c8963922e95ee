/*
 * Wraps several brand listing, brand detail and brand count GET requests. Each method creates a
 * ParametersUtils from its param, adds the query values that endpoint needs, asks it for the
 * request URL and hands that URL to the inherited doGet with the stored context, returning the
 * response text. Some values are not taken from the param: screen size and network type come from
 * the device through Utils, and the warehouse comes from the shared SdkConfig instance.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.BrandInfoParam;
import com.jalsalia.sdk.middleware.param.BrandParam;
import com.jalsalia.sdk.middleware.param.FavoriteBrandCountParam;
import com.jalsalia.sdk.middleware.param.NewBrandParam;
import com.jalsalia.sdk.middleware.param.NewPreBrandParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.util.SdkConfig;
import com.jalsalia.sdk.util.Utils;

public class BrandAPI extends BaseAPI{


    public BrandAPI(Context context) {
		super(context);
	}

    public String getNewJalsaliaSelling(NewBrandParam param) throws Exception {
        ParametersUtils parametersUtils = new ParametersUtils( param );
        parametersUtils.addParam( "menu_id", param.getMenu_id() );
        parametersUtils.addParam( "child_menu_id", param.getChild_menu_id()  );
        parametersUtils.addParam( "user_id", param.getUser_id() );
        // Screen width, height and network type are read through Utils at call time, so each
        // request carries the current display and connection values. The client value is fixed to
        // android.
        parametersUtils.addParam( "width", String.valueOf(Utils.getScreenWidth(context)) );
        parametersUtils.addParam( "height", String.valueOf(Utils.getScreenHeight(context)) );
        parametersUtils.addParam( "net", String.valueOf(Utils.getNetWorkTypeDescription(context)) );
        parametersUtils.addParam( "client", "android" );
        parametersUtils.addParam( "area_id", param.getArea_id() );
        // The warehouse is read from the SdkConfig singleton rather than from NewBrandParam. It
        // therefore follows whatever warehouse was set there before this call.
        parametersUtils.addParam("warehouse", SdkConfig.self().getWarehouse());
        parametersUtils.addParam("is_brand_search", param.getIs_brand_search());
        return doGet( context, parametersUtils.getReqURL() );
    }

    public String getBrandSelling(BrandParam param) throws Exception {
		ParametersUtils parametersUtils = new ParametersUtils( param );
        // The special_id query value is filled from the param's channel id, converted to text with
        // String.valueOf.
        parametersUtils.addParam( "special_id", String.valueOf(param.getChannel_id()) );
        parametersUtils.addParam( "user_id", param.getUser_id() );
		return doGet( context, parametersUtils.getReqURL() );
	}
	
	/**
	 * Sends only paging values from the param. calendar_function_version is handed to the
	 * getReqURL overload that takes a version, rather than added with addParam.
	 */
	public String getJalsaliaDateBrand( BrandParam param, int calendar_function_version ) throws Exception {
		ParametersUtils parametersUtils = new ParametersUtils( param );
		parametersUtils.addParam( "page", String.valueOf(param.getPage()) );
		parametersUtils.addParam( "page_size", String.valueOf(param.getPage_size()) );
		return doGet( context, parametersUtils.getReqURL( calendar_function_version ) );
	}
	
	/**
	 * Sends the same menu, child menu and user values as getNewJalsaliaSelling, but without the
	 * device, area, warehouse and brand search values.
	 */
	public String getJalsaliaDateBrand_mobile( NewBrandParam param ) throws Exception {
		ParametersUtils parametersUtils = new ParametersUtils( param );
		parametersUtils.addParam( "menu_id", param.getMenu_id() );
		parametersUtils.addParam( "child_menu_id", param.getChild_menu_id() );
		parametersUtils.addParam( "user_id", param.getUser_id() );
		return doGet( context, parametersUtils.getReqURL() );
	}
	
	public String getNewJalsaliaPreSell( NewPreBrandParam param ) throws Exception{
		ParametersUtils parametersUtils = new ParametersUtils( param );
        parametersUtils.addParam( "menu_id", param.getMenu_id() );
        parametersUtils.addParam( "child_menu_id", param.getChild_menu_id() );
        parametersUtils.addParam( "user_id", param.getUser_id() );
        // As in getNewJalsaliaSelling, the warehouse comes from SdkConfig, not from
        // NewPreBrandParam.
        parametersUtils.addParam("warehouse", SdkConfig.self().getWarehouse());
        parametersUtils.addParam( "wap_consumer", param.getWap_consumer() );
        return doGet( context, parametersUtils.getReqURL() );
	}
	
	/**
	 * Adds the SdkConfig warehouse first, then the user, menu, channel and tsift values from the
	 * param.
	 */
	public String getJalsaliaBrandList( NewPreBrandParam param ) throws Exception {
		ParametersUtils parametersUtils = new ParametersUtils( param );
		parametersUtils.addParam("warehouse", SdkConfig.self().getWarehouse());
        parametersUtils.addParam( "user_id", param.getUser_id() );
        parametersUtils.addParam( "menu_id", param.getMenu_id() );
        // typeId is filled from getMenu_id, so it always carries the same value as menu_id.
        parametersUtils.addParam( "typeId", param.getMenu_id() );
        parametersUtils.addParam( "channel_id", param.getChannel_id() );
        parametersUtils.addParam( "tsift", param.getTsift() );
		return doGet( context, parametersUtils.getReqURL() );
	}

    /**
     * Looks up one brand using only the brand store serial from the param.
     */
    public String getBrandInfo(BrandInfoParam param) throws Exception {
        ParametersUtils parametersUtils = new ParametersUtils( param );
        parametersUtils.addParam( "brand_store_sn", param.getBrand_store_sn() );
        return doGet( context, parametersUtils.getReqURL() );
    }

    public String getFavoriteBrandCount(FavoriteBrandCountParam param) throws Exception {
        ParametersUtils parametersUtils = new ParametersUtils( param );
        parametersUtils.addParam("brand_sn", param.getBrand_Sn());
        // The ver value is a fixed literal, not taken from the param.
        parametersUtils.addParam("ver","1.1.0");
        return doGet( context, parametersUtils.getReqURL() );
    }
}
