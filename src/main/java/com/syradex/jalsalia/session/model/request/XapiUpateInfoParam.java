/*
 * Xapi info-update request holding a gender string and an eidt_type string that selects which edit
 * is made.
 */
package com.syradex.jalsalia.session.model.request;

import com.syradex.jalsalia.common.XapiBaseSecretParam;

public class XapiUpateInfoParam extends XapiBaseSecretParam {

    /*性别 eidt_type=3 0保密、1男、2女*/
    public String gender;

    /**
     * 2更新昵称 3更新性别
     */
    public String eidt_type;
}
