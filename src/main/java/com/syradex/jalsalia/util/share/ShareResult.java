/*
 * Models a share-template reply: code and msg report the status, and data holds the template texts
 * and URLs under the requested field names. ShareHelper uses a result only when code is 1 and data
 * is non-null.
 */
package com.syradex.jalsalia.util.share;

public class ShareResult {
	public int code;
	public String msg;
	public ShareInfo data;
	/**
	 * Non-static inner class, so an instance needs an enclosing ShareResult.
	 */
	public class ShareInfo{
		public String android_product_share_text;
		public String activity_share_url;
		public String activity_share_content;
		public String android_product_share_url;
		public String android_brand_share_text;
		public String android_brand_share_url;
		
		public String android_product_preheat_share_text;
		public String android_product_preheat_share_url;	
		
		public String android_brand_preheat_share_url;		
		public String android_brand_preheat_share_text;
		public String android_product_preheat_mobile_share_text;
		public String android_product_mobile_share_text;
		
		public String android_beauty_product_share_text;
		public String android_beauty_product_share_url;

		public String android_brand_mobile_share_text;
		public String android_brand_preheat_mobile_share_text;
	}
}
