/*
 * Wraps the address endpoints: each method builds a ParametersUtils from its param object, appends
 * the fields that call needs and sends one GET through BaseAPI.doGet, returning the raw response
 * string. The list and single-address reads build their URL with getIntermediateReqURL against the
 * prefix SdkConfig picks for the param. The add, delete, update, area, zipcode and register calls
 * use getReqURL. Nothing is cached, so every call is one blocking request whose result is null
 * when the status is not 200.
 */
package com.jalsalia.sdk.middleware.api;

import android.content.Context;

import com.jalsalia.sdk.middleware.param.AddressParam;
import com.jalsalia.sdk.middleware.param.AreaNewParam;
import com.jalsalia.sdk.middleware.param.ParametersUtils;
import com.jalsalia.sdk.middleware.param.ZipcodeParam;
import com.jalsalia.sdk.util.SdkConfig;

public class AddressAPI extends BaseAPI {

    public AddressAPI(Context context) {
        super(context);
    }

    /**
     * 获取地址列表
     */
    public String getAddressList(AddressParam param) throws Exception {
        ParametersUtils paramreq = new ParametersUtils(param);
        return doGet(context, paramreq.getIntermediateReqURL(SdkConfig.self().getApiUrlPrefix(param)));
    }

    /**
     * Builds the same request as getAddressList and adds nothing beyond what ParametersUtils takes
     * from the param itself, so the two differ only in what the caller puts in the param.
     */
    public String getAddress(AddressParam param) throws Exception {
        ParametersUtils paramreq = new ParametersUtils(param);
        return doGet(context, paramreq.getIntermediateReqURL(SdkConfig.self().getApiUrlPrefix(param)));
    }

    /**
     * 增加收货地址
     */
    public String addAddress(AddressParam param) throws Exception {
        ParametersUtils paramreq = new ParametersUtils(param);
        // upAddress and addAddressRegister send these same seven fields, so a field added here
        // usually needs adding there too.
        paramreq.addStringParam("consignee", param.getConsignee());
        paramreq.addStringParam("area_id", param.getArea_id());
        paramreq.addStringParam("address", param.getAddress());
        paramreq.addStringParam("postcode", param.getPostcode());
        paramreq.addStringParam("mobile", param.getMobile());
        paramreq.addStringParam("tel", param.getTel());
        paramreq.addStringParam("transport_day", param.getTransport_day());
        return doGet(context, paramreq.getReqURL());
    }

    /**
     * 删除收货地址
     */
    public String delAddress(AddressParam param) throws Exception {
        ParametersUtils paramreq = new ParametersUtils(param);
        // Only the address id is added; the rest of the query comes from the param through
        // ParametersUtils.
        paramreq.addStringParam("address_id", param.getAddress_id());
        return doGet(context, paramreq.getReqURL());
    }

    /**
     * 修改收货地址
     */
    public String upAddress(AddressParam param) throws Exception {
        ParametersUtils paramreq = new ParametersUtils(param);
        // address_id picks the stored address; the fields after it are the same set addAddress
        // sends.
        paramreq.addStringParam("address_id", param.getAddress_id());
        paramreq.addStringParam("consignee", param.getConsignee());
        paramreq.addStringParam("area_id", param.getArea_id());
        paramreq.addStringParam("address", param.getAddress());
        paramreq.addStringParam("postcode", param.getPostcode());
        paramreq.addStringParam("mobile", param.getMobile());
        paramreq.addStringParam("tel", param.getTel());
        paramreq.addStringParam("transport_day", param.getTransport_day());
        return doGet(context, paramreq.getReqURL());
    }

    /**
     * 获取地址信息通过行政区划code
     */
    public String getCopyArea(AreaNewParam param) throws Exception {
        ParametersUtils paramreq = new ParametersUtils(param);
        // Sends the area codes as province, city, district and the key streeet, whose value is
        // taken from getStreet.
        paramreq.addStringParam("province", param.getProvince());
        paramreq.addStringParam("city", param.getCity());
        paramreq.addStringParam("district", param.getDistrict());
        paramreq.addStringParam("streeet", param.getStreet());
        return doGet(context, paramreq.getReqURL());
    }

    /**
     * 获取邮编信息
     */
    public String getZipcode(ZipcodeParam param) throws Exception {
        ParametersUtils paramreq = new ParametersUtils(param);
        // Looks up postcode data for one area id; the result is the raw response, or null on a
        // non-200 status.
        paramreq.addStringParam("area_id", param.getArea_id());
        return doGet(context, paramreq.getReqURL());
    }

    /**
     * 在注册时增加收货地址
     */
    public String addAddressRegister(AddressParam param) throws Exception {
        ParametersUtils paramreq = new ParametersUtils(param);
        paramreq.addStringParam("consignee", param.getConsignee());
        paramreq.addStringParam("area_id", param.getArea_id());
        paramreq.addStringParam("address", param.getAddress());
        paramreq.addStringParam("postcode", param.getPostcode());
        paramreq.addStringParam("mobile", param.getMobile());
        paramreq.addStringParam("tel", param.getTel());
        paramreq.addStringParam("transport_day", param.getTransport_day());
        // Differs from addAddress only by this extra guest_token parameter.
        paramreq.addStringParam("guest_token", param.getGuest_token());
        return doGet(context, paramreq.getReqURL());
    }

}
