/*
 * Holds an int code, a message and one inner ShareInfo with share URLs and texts for activity,
 * product, brand and preheat cases.
 */
package com.jalsalia.sdk.middleware.model;

public class ShareResult {
	
	/**
	 * code is an int here, unlike the String code in CustomPhoneResult, so the two are compared
	 * differently.
	 */
	public int code;
	
	public String msg;
	
	public ShareInfo data;
	
	/**
	 * Inner, non-static class, so code building one directly writes outer.new ShareInfo() and the
	 * object keeps a reference to that ShareResult.
	 */
	public class ShareInfo {
		
		public String activity_share_url;//活动页分享地址
		public String activity_share_content;//活动页分享文本

		/**移动端单品页 分享地址*/
		public String android_product_share_url;
		/**
		 * 单品页分享文字,分享文字为带图片分享和纯文字分享共用字体，u=uvshare,p=pvshare
		 */
		public String android_product_share_text;
		/**
		 * 移动端单品预热分享文字
		 */
		public String android_product_preheat_share_text;
		/**
		 * 移动端单品预热分享地址
		 */
		public String android_product_preheat_share_url;
		/**
		 * 移动端品牌分享文字
		 */
		public String android_brand_share_text;
		/**
		 * 移动端品牌分享地址
		 */
		public String android_brand_share_url;
		/**
		 * 移动端品牌预热分享文字
		 */
		public String android_brand_preheat_share_text;
		/**
		 * 移动端品牌预热分享地址
		 */
		public String android_brand_preheat_share_url;
		/**
		 * 越变越美 单品分享文字
		 */
		public String android_beauty_product_share_text;
		/**
		 * 越变越美 单品分享地址
		 */
		public String android_beauty_product_share_url;

		/**
		 * 移动端唯品专享单品分享文字
		 */
		public String android_product_mobile_share_text;
		/**
		 * 移动端唯品专享单品预热分享文字
		 */
		public String android_product_preheat_mobile_share_text;
		/**
		 * 移动端唯品专享品牌分享文字
		 */
		public String android_brand_mobile_share_text;
		/**
		 * 移动端唯品专享品牌预热分享文字
		 */
		public String android_brand_preheat_mobile_share_text;
	}

}
