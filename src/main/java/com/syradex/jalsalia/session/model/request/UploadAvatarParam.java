/*
 * Avatar upload parameters: XapiBaseSecretParam fields plus an md5 string.
 */
package com.syradex.jalsalia.session.model.request;

import com.syradex.jalsalia.common.XapiBaseSecretParam;

public class UploadAvatarParam extends XapiBaseSecretParam {

    public String md5;
}
