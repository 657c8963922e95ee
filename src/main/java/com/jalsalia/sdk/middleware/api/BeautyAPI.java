/*
 * Builds a paged beauty listing request. It copies paging, category, sort, stock and user values
 * from a BeautyParam into a ParametersUtils, adds the warehouse the caller gives, and sends the
 * resulting URL through the inherited doGet.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.BeautyParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;

public class BeautyAPI extends BaseAPI {

    public BeautyAPI(Context context){
		super(context);
	}
	
	public String getBeauty( BeautyParam param, String warehouse ) throws Exception {
		ParametersUtils parametersUtils = new ParametersUtils( param );
		parametersUtils.addParam( "page", String.valueOf(param.getPage()) );
		parametersUtils.addParam( "page_size", String.valueOf(param.getPage_size()) );
		parametersUtils.addParam( "cat_id", param.getCat_id() + "" );
		parametersUtils.addParam( "sort", param.getSort() + "" );
		parametersUtils.addParam( "stock", param.getStock() + "" );
        // Unlike the other values, the warehouse is passed in by the caller rather than read from
        // the param.
        parametersUtils.addParam( "warehouse", warehouse );
        parametersUtils.addParam( "user_id", param.getUser_id() );
		return doGet( context, parametersUtils.getReqURL() );
	}

}
