/*
 * Request body for an account check: BaseParam fields plus a login_name string.
 */
package com.syradex.jalsalia.session.model.request;

import com.synerel.sdk.api.BaseParam;

public class AccountCheckParam extends BaseParam {

    public String login_name;
}
