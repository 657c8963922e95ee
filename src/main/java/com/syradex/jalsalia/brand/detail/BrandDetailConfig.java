/*
 * Holds the endpoint addresses for brand detail requests as public string constants, which
 * BrandDetailManager reads when it builds each call.
 */
package com.syradex.jalsalia.brand.detail;

public class BrandDetailConfig {
	 public static final String GET_BRAND_DETAIL = "https://api.shop.example/neptune/brandstore/detail/v2";
	 public static final String GET_BRAND_NAMIC = "http://xapi.shop.example/xapi/i/syradex/brand/dynamic";

	 public static final String GET_BRAND_DETAIL_NEPTUNE = "http://api.shop.example/neptune/brandstore/detail/v1";

	 /**
	  * The gallery and introduction addresses are requested through getForXapi, while the detail,
	  * activity and praise addresses go through get or post.
	  */
	 public static final String GET_BRAND_GRALLERY = "http://xapi.shop.example/xapi/i/syradex/brand/gallery";
    
	 public static final String GET_BRAND_INTRODUCTION = "http://xapi.shop.example/xapi/i/syradex/brand/introduction";
    
	 public static final String GET_BRAND_ACTIVITY_DETAILS = "https://api.shop.example/neptune/activity/detail/v1";
    
    public static final String GET_BRAND_NAMIC_PRAISE_NEPTUNE = "https://api.shop.example/neptune/activity/praise/v1";
    
	 /**
	  * The brand dynamics request reads this address, not GET_BRAND_NAMIC, although both names
	  * describe brand dynamics.
	  */
	 public static final String GET_BRAND_NAMIC_NEPTUNE = "http://api.shop.example/neptune/dynamic/brand/detail";
	 
}
