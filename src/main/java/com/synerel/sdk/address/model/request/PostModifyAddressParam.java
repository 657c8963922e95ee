/*
 * All the add-address fields plus the target address's id.
 */
package com.synerel.sdk.address.model.request;

public class PostModifyAddressParam extends PostAddAddressParam {
    public String addressId;
}
