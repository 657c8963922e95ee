/*
 * Serializable holder for the title, description, image link and target link of a share, kept as
 * public fields.
 */
package com.syradex.jalsalia.webview.jsmodel;

import java.io.Serializable;

/**
 * 分享对象
 */
public class JsShareModel implements Serializable{
	private static final long serialVersionUID = 4121043219101L;
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 描述
	 */
	public String desc;
	/**
	 * 图片链接地址
	 */
	public String img;
	/**
	 * 分享链接
	 */
	public String url;
}
