/*
 * Exposes the inherited doGet for a URL the caller has already built, using the stored context.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

public class IDCardAPI extends BaseAPI {

	public IDCardAPI(Context context){
		super(context);
	}
	
	public String doGet(String url) throws Exception{
		return doGet( context, url );
	}
	
}
