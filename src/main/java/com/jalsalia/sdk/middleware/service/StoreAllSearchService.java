/*
 * Builds a store search request from a StoreAllSearchParam and posts it through JalsaliaService,
 * returning the parsed StoreAllSearchResult wrapped in RestResult.
 */
package com.jalsalia.sdk.middleware.service;

import android.content.Context;

import com.jalsalia.sdk.middleware.api.StoreAllApi;
import com.jalsalia.sdk.middleware.model.syradex.StoreAllSearchResult;
import com.jalsalia.sdk.middleware.param.StoreAllSearchParam;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.rest.JalsaliaService;
import com.jalsalia.sdk.util.Utils;

public class StoreAllSearchService extends BaseService {

    private Context context;
    
    public StoreAllSearchService(Context context) {
		this.context = context;
	}
    
    public RestResult<StoreAllSearchResult> getStoreAllEntities(StoreAllSearchParam param) throws Exception {
    	StoreAllApi api = new StoreAllApi();
		// The brand, location, current-area and inter_flag values are always sent. Province, city
		// and district below are added only when Utils.notNull accepts them; otherwise their keys
		// are left out of the request.
		api.setParam("brand_id", param.getBrand_id());
		api.setParam("longitude", param.getLongitude());
		api.setParam("latitude", param.getLatitude());
		api.setParam("geohash", param.getGeohash());
		api.setParam("cur_province", param.getCur_province());
		api.setParam("cur_city", param.getCur_city());
		api.setParam("inter_flag", "more");
		if(Utils.notNull(param.getProvince())) {
			api.setParam("province", param.getProvince());
		} 
		if(Utils.notNull(param.getCity())) {
			api.setParam("city", param.getCity());
		}
		if(Utils.notNull(param.getDistrict())) {
			api.setParam("district", param.getDistrict());
		}
		api.setParam("page", param.getPage());
		// The page size is fixed at 20; only the page number comes from the caller.
		api.setParam("page_size", 20);
        return JalsaliaService.postRestResult(context, api, StoreAllSearchResult.class);
    }

}
