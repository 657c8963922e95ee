/*
 * Builds a parameter object for each brand detail request, fills it from the arguments and from
 * AppConfig constants, and hands it to AqueryCallbackSupportUtil with a URL and a result class.
 * That utility reports back through the given callback. Some methods first install a new
 * YouWuManagerConfig on the utility, while getBrandDetails, getBrandActivityDetails and addPraise
 * do not, so those three use whatever configuration the utility holds at that moment. Gallery and
 * introduction use getForXapi, praise is sent as a POST, and the rest use get.
 */
package com.syradex.jalsalia.brand.detail.control;

import com.syradex.jalsalia.brand.detail.BrandDetailConfig;
import com.syradex.jalsalia.brand.detail.model.request.BranDetailParam;
import com.syradex.jalsalia.brand.detail.model.request.BrandActivityDetailsParam;
import com.syradex.jalsalia.brand.detail.model.request.BrandGalleryParam;
import com.syradex.jalsalia.brand.detail.model.request.BrandNamicParam;
import com.syradex.jalsalia.brand.detail.model.request.IntroductionParam;
import com.syradex.jalsalia.brand.detail.model.request.PraiseParam;
import com.syradex.jalsalia.brand.detail.model.result.BrandActivityDetailsResult;
import com.syradex.jalsalia.brand.detail.model.result.BrandDetailResult;
import com.syradex.jalsalia.brand.detail.model.result.BrandGalleryResult;
import com.syradex.jalsalia.brand.detail.model.result.BrandNamicResult;
import com.syradex.jalsalia.brand.detail.model.result.IntroductionResult;
import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.YouWuManagerConfig;
import com.syradex.jalsalia.model.result.PraiseResult;
import com.syradex.jalsalia.sdkwrapper.AqueryCallbackSupportUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.session.Session;

public class BrandDetailManager {
    /**
     * Only getBrandActivityDetails reads this flag. While it is false the request is sent; when it
     * is true the method sends nothing and never calls the callback.
     */
    private boolean isDebug = false;


    /**
     * userToken and userSecret come from the caller here, unlike getBrandActivityDetails, which
     * reads them from the session.
     */
    public void getBrandDetails(String brandId, String province, String city, String userToken, String userSecret, String latitude, String longitude, VipAPICallback callback_) {
        String url = BrandDetailConfig.GET_BRAND_DETAIL;
        BranDetailParam params = new BranDetailParam();
        params.brandStoreId = brandId;
        params.province = province;
        params.city = city;
        params.userToken = userToken;
        params.userSecret = userSecret;
        params.appName = "youwu_android";
        params.appVersion = AppConfig.APP_VERSION;
        params.marsCid = AppConfig.MARS_CID;
        params.warehouse = AppConfig.WAREHOUSE_KEY;
        params.latitude = latitude;
        params.longitude = longitude;

        AqueryCallbackSupportUtil.get(url, params, BrandDetailResult.class, callback_);
    }

    /**
     * limit arrives as a string and is passed through unparsed; postId may be null when called
     * through the controller's shorter overload.
     */
    public void getBrandNamics(String postId, String limit, String BrandSn, String curCity, VipAPICallback callback_) {
        String url;
        BrandNamicParam params = new BrandNamicParam();
        params.setBrandSn(BrandSn);
        params.setCity(curCity);
        params.setLimit(limit);
        params.setPostId(postId);
		params.setAppName("youwu_android");
        params.setAppVersion(AppConfig.APP_VERSION);
        params.setMarsCid(AppConfig.MARS_CID);
        
        url = BrandDetailConfig.GET_BRAND_NAMIC_NEPTUNE;
        AqueryCallbackSupportUtil.setConfig(new YouWuManagerConfig());
        AqueryCallbackSupportUtil.get(url, params, BrandNamicResult.class, callback_);
    }


    public void getBrandGallery(String brandId, int curPage, int pageSize, VipAPICallback callback_) {
        String url = BrandDetailConfig.GET_BRAND_GRALLERY;
        BrandGalleryParam params = new BrandGalleryParam();
        params.setBrand_id(brandId);
        // Page values are sent as strings, so curPage 2 and pageSize 20 become "2" and "20". No
        // range check is applied.
        params.setPage(curPage + "");
        params.setPage_size(pageSize + "");
        AqueryCallbackSupportUtil.setConfig(new YouWuManagerConfig());
        AqueryCallbackSupportUtil.getForXapi(url, params, BrandGalleryResult.class, callback_);
    }

    public void getIntroduction(String brandId, VipAPICallback callback_) {
        String url = BrandDetailConfig.GET_BRAND_INTRODUCTION;
        IntroductionParam params = new IntroductionParam();
        params.setBrand_id(brandId);
        AqueryCallbackSupportUtil.setConfig(new YouWuManagerConfig());
        AqueryCallbackSupportUtil.getForXapi(url, params, IntroductionResult.class, callback_);
    }

    public void getBrandActivityDetails(String id, VipAPICallback callback_) {
        String url = BrandDetailConfig.GET_BRAND_ACTIVITY_DETAILS;
        if (!isDebug) {
            BrandActivityDetailsParam params = new BrandActivityDetailsParam();
            params.postId = id;
            // Credentials are attached only for a logged-in session; otherwise the request goes
            // out with those fields unset.
            if(Session.isLogin()) {
                params.userSecret = Session.getUserEntity().userSecret;
                params.userToken = Session.getUserEntity().userToken;
            }
            AqueryCallbackSupportUtil.get(url, params, BrandActivityDetailsResult.class, callback_);
        }
    }
    /**
     * Sent as a POST with the caller's credentials, with no login check made here.
     */
    public void addPraise(String activityId,String userToken,String userSecret,VipAPICallback callback_){
        String url = BrandDetailConfig.GET_BRAND_NAMIC_PRAISE_NEPTUNE;
        PraiseParam params = new PraiseParam();
        params.setActivityId(activityId);
        params.userToken = userToken;
        params.userSecret = userSecret;
        AqueryCallbackSupportUtil.post(url, params, PraiseResult.class, callback_);
    }

}
