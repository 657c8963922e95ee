/*
 * Serializable delivery address with display helpers. Two instances count as the same address when
 * their addressId values match.
 */
package com.synerel.sdk.address.model.entity;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.cart.R;

import java.io.Serializable;

/**
 * 收货地址；两个地址的 addressId 相同即为同一地址
 */
public class AddressInfo implements Serializable {
    public String addressId;
    public String consignee;
    public String areaId;
    public String areaName;
    public String address;
    public String postcode;
    public String mobile;
    /** 送货时间：1 只工作日，2 只双休日、假日，3 不限 */
    public String transportDay;
    public String idCardNo;
    public boolean isDefault;
    /** 结算时当前选中的地址（客户端） */
    public boolean isCurrent;

    public boolean hasIdCard() {
        // An ID number made only of whitespace counts as missing.
        return idCardNo != null && idCardNo.trim().length() > 0;
    }

    public String getFullAddressName() {
        // Null parts become empty. For example, areaName X with a null address gives X.
        return (areaName == null ? "" : areaName) + (address == null ? "" : address);
    }

    public String getTransportDayHintText() {
        return getTransportDayHintText(transportDay);
    }

    /**
     * Codes other than 1, 2 or 3, including null, give an empty hint. The three known codes look
     * up a string resource through the application context, so that context must already be set
     * up.
     */
    public static String getTransportDayHintText(String transportDay) {
        int res;
        if ("1".equals(transportDay)) {
            res = R.string.address_transport_day_workday;
        } else if ("2".equals(transportDay)) {
            res = R.string.address_transport_day_weekend;
        } else if ("3".equals(transportDay)) {
            res = R.string.address_transport_day_any;
        } else {
            return "";
        }
        return BaseApplication.getAppContext().getString(res);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances that both have a null addressId are equal only when they are the same
        // object.
        return o == this || (o instanceof AddressInfo && addressId != null && addressId.equals(((AddressInfo) o).addressId));
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and equal ids hash alike.
        return addressId == null ? 0 : addressId.hashCode();
    }
}
