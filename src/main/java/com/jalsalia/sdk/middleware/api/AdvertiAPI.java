/*
 * Builds GET requests for ad and cart-activity data: each method copies fields of its param into a
 * ParametersUtils query and sends it through BaseAPI.doGet to the URL prefix SdkConfig chooses for
 * that param, returning the raw response text.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.AdvertiParam;
import com.jalsalia.sdk.middleware.param.CartActiveParam;
import com.jalsalia.sdk.middleware.param.NewAdvertiParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.util.SdkConfig;

public class AdvertiAPI extends BaseAPI {

    public AdvertiAPI(Context context) {
        super(context);
    }

    /**
     * 获取广告
     */
    public String getAdvertis(AdvertiParam param) throws Exception {
        // app_code is fixed to "jalsalia" whatever the param holds. The URL prefix comes from
        // SdkConfig for this param.
        ParametersUtils paramreq = new ParametersUtils(param);
        paramreq.addStringParam("advt_type", param.getAdvt_type());
        paramreq.addStringParam("width", param.getWidth());
        paramreq.addStringParam("height", param.getHeight());
        paramreq.addStringParam("client_type", param.getClient_type());
        paramreq.addStringParam("client_version", param.getClient_version());
        paramreq.addStringParam("app_code", "jalsalia");
        return doGet(context, paramreq.getIntermediateReqURL(SdkConfig.self().getApiUrlPrefix(param)));
    }

    /**
     * Ad call keyed by zone_id; besides the param's fields it adds warehouse from the global
     * SdkConfig, so the result depends on that setting at call time.
     */
    public String getNewAdvertis(NewAdvertiParam param) throws Exception {
        ParametersUtils paramreq = new ParametersUtils(param);
        paramreq.addStringParam("zone_id", param.getZone_id());
        paramreq.addStringParam("width", param.getWidth());
        paramreq.addStringParam("height", param.getHeight());
        paramreq.addStringParam("area_id", param.getArea_id());
        paramreq.addStringParam("net", param.getNet());
        paramreq.addStringParam("user_id", param.getUser_id());
        paramreq.addStringParam("is_preload", param.getIs_preload());
        // Unlike the other fields, warehouse is read from SdkConfig on every call and added with
        // addParam, not addStringParam.
        paramreq.addParam("warehouse", SdkConfig.self().getWarehouse());
        paramreq.addStringParam("channel", param.getChannel());
        paramreq.addStringParam("service_provider", param.getService_provider());
        return doGet(context, paramreq.getIntermediateReqURL(SdkConfig.self().getApiUrlPrefix(param)));
    }

    /**
     * Sends favourable and favourablemoney as given and returns the raw reply, or null when the
     * status is not 200.
     */
    public String getCartActive(CartActiveParam param) throws Exception {
        ParametersUtils paramreq = new ParametersUtils(param);
        paramreq.addStringParam("favourable", param.getFavourable());
        paramreq.addStringParam("favourablemoney", param.getFavourablemoney());
        return doGet(context, paramreq.getIntermediateReqURL(SdkConfig.self().getApiUrlPrefix(param)));
    }
}
