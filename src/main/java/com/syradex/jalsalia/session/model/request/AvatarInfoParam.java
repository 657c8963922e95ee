/*
 * Request parameters for an avatar call: a public image URL, with width and height defaulting to
 * 300 and a fixed platform string.
 */
package com.syradex.jalsalia.session.model.request;

import com.syradex.jalsalia.common.XapiBaseSecretParam;

public class AvatarInfoParam extends XapiBaseSecretParam{
	public String imageUrl;
	private int width = 300;
	private int height = 300;
	private String platform = "youwu";
}
