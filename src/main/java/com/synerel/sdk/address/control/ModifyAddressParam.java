/*
 * Both fields are final and are set once by the constructor. Nothing here checks that the address
 * is non-null.
 */
package com.synerel.sdk.address.control;

import com.synerel.sdk.address.model.entity.AddressInfo;

/**
 * 要修改的地址，及是否需要同时补全身份证信息
 */
public class ModifyAddressParam {
    public final AddressInfo addressInfo;
    public final boolean needVerifyIdCard;

    public ModifyAddressParam(AddressInfo addressInfo, boolean needVerifyIdCard) {
        this.addressInfo = addressInfo;
        this.needVerifyIdCard = needVerifyIdCard;
    }
}
