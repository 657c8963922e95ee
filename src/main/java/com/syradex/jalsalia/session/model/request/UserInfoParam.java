/*
 * Request parameters that add nothing beyond the inherited secret base fields.
 */
package com.syradex.jalsalia.session.model.request;

import com.syradex.jalsalia.common.XapiBaseSecretParam;

public class UserInfoParam extends XapiBaseSecretParam {
}
