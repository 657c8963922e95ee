/*
 * Profile fields for a user-info upload, all strings that stay null unless set: phone, address,
 * email, region ids, birthday and gender.
 */
package com.syradex.jalsalia.session.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class UpLoadUserInfoParam extends VipBaseSecretParam {

    public String telephone;
    public String address;
    public String postCode;
    public String email;
    public String mobile;
    public String areaCode;
    public String countryId;
    public String provinceId;
    public String cityId;

    public String birthday;
    public String gender;

}
