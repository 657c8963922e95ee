/*
 * Holds a single public string constant naming one page.
 */
package com.syradex.jalsalia.product;

public class FinalPage {
	/**
	 * 有物的尺码推荐页面
	 */
	public static final String GOODS_SIZE_PAGE = "page_youwu_goods_size";
}
