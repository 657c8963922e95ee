/*
 * Session-scoped request pairing an address and consignee with an ID number.
 */
package com.synerel.sdk.address.model.request;

import com.synerel.sdk.cart.model.request.SessionParam;

public class VerifyIdCardParam extends SessionParam {
    public String addressId;
    public String consignee;
    public String idCardNo;
}
