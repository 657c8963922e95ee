/*
 * Forwards a URL the caller has built to the inherited doGet with the stored context and returns
 * its response text.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

public class MyFavorAPI extends BaseAPI{

    public MyFavorAPI(Context context){
        super(context);
    }

    public String doAPIGet( String url ) throws Exception {
        return doGet( context, url );
    }
}
