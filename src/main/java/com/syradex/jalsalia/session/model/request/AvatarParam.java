/*
 * Avatar request parameters: width and height default to "300", and needCurrentTime stays null
 * unless set.
 */
package com.syradex.jalsalia.session.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class AvatarParam extends VipBaseSecretParam {

    public String width = "300";
    public String height = "300";
    public String needCurrentTime;
}
