/*
 * A parameter of nine public strings for an address entry: address, area_id, consignee, mobile,
 * postcode, tel, transport_day, address_id and guest_token. There are getters but no setters, so
 * callers assign the fields directly, and unset ones stay null.
 */
package com.jalsalia.sdk.middleware.param;

public class AddressParam extends BaseParam {
    public String address, area_id, consignee, mobile, postcode, tel, transport_day, address_id, guest_token;

    public String getAddress() {
        return address;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getTel() {
        return tel;
    }

    public String getTransport_day() {
        return transport_day;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getGuest_token() {
        return guest_token;
    }
}
