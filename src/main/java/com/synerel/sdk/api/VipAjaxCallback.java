/*
 * AQuery callback that sets the given map as request headers and passes every address given to
 * url() through SmartRouteWrapper.route first.
 */
package com.synerel.sdk.api;

import com.androidquery.callback.AjaxCallback;

import java.util.Map;

/**
 * AQuery 回调：带上请求头，并把请求地址路由到 BaseConfig.DOMAIN
 */
public class VipAjaxCallback<T> extends AjaxCallback<T> {

    public VipAjaxCallback(Map<String, String> headers) {
        // A null map adds no headers.
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                header(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public AjaxCallback<T> url(String url) {
        return super.url(SmartRouteWrapper.route(url));
    }
}
