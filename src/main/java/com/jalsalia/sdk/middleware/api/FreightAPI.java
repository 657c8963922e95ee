/*
 * Requests freight with a GET whose URL ParametersUtils builds from the FreightParam alone, adding
 * no extra query values.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.FreightParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;

public class FreightAPI extends BaseAPI {
	public FreightAPI(Context c){
		super(c);
	}
	
	public String getFreight( FreightParam param ) throws Exception {
		ParametersUtils parametersUtils = new ParametersUtils( param );
		return doGet( context, parametersUtils.getReqURL() );
	}
}
