/*
 * Request parameters carrying address, gender and birthday as plain strings, plus the inherited
 * secret base fields.
 */
package com.syradex.jalsalia.session.model.request;

import com.syradex.jalsalia.common.XapiBaseSecretParam;

public class UpdataParam extends XapiBaseSecretParam {
	public String address;
	public String gender;
	public String birthday;
}
