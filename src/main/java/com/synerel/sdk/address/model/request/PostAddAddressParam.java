/*
 * Session-scoped address fields, all sent as text. isDefault is a string here, unlike the boolean
 * in AddressInfo.
 */
package com.synerel.sdk.address.model.request;

import com.synerel.sdk.cart.model.request.SessionParam;

public class PostAddAddressParam extends SessionParam {
    public String consignee;
    public String areaId;
    public String areaName;
    public String address;
    public String postcode;
    public String mobile;
    public String transportDay;
    public String idCardNo;
    public String isDefault;
}
