/*
 * Supplies the fixed service path for adding a feedback message to the rest BaseApi through
 * getService.
 */
package com.jalsalia.sdk.middleware.api;

import com.jalsalia.sdk.rest.BaseApi;

public class CommitFeedBackApi extends BaseApi {
    private static final String API = "/syradex/message/add";

    public CommitFeedBackApi(){
        super();
    }

    @Override
    public String getService() {
        return API;
    }
}
