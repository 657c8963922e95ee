/*
 * Forwards brand detail requests from the UI to the manager obtained through BrandDetailCreator,
 * and passes the caller's callback through unchanged for most requests. Only the brand-detail
 * request is wrapped. The wrapper stores a successful non-null result in mBrandDetails and then
 * relays every callback event to the caller. getBrandDetails() can then return the last loaded
 * details without a new request, and clearDatas drops that cached value.
 */
package com.syradex.jalsalia.brand.detail.control;

import com.syradex.jalsalia.brand.detail.BrandDetailCreator;
import com.syradex.jalsalia.brand.detail.model.entity.NewBrandDetails;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

public class BrandDetailController {
    /**
     * Holds the last successful brand detail result. It is null until a request succeeds with a
     * non-null result, and again after clearDatas.
     */
    private NewBrandDetails mBrandDetails;
    boolean isDegraded = false;
    /**
     * Each override in the wrapper calls the VipAPICallback base method first and then forwards
     * the same arguments to callback_.
     */
    public void getBrandDetails(String brandId, String province, String city, String token, String tokenSecret, String latitude, String longitude, final VipAPICallback callback_) {
        BrandDetailCreator.getBrandDetailManager().getBrandDetails(brandId, province, city, token, tokenSecret, latitude, longitude, new VipAPICallback() {

            @Override
            public void onFailed(VipAPIStatus exception) {
                super.onFailed(exception);
                callback_.onFailed(exception);
            }
            @Override
            public void onNetWorkError(VipAPIStatus exception) {
                super.onNetWorkError(exception);
                callback_.onNetWorkError(exception);
            }

            /**
             * Caches the loaded brand details before passing the result on.
             * @param result
             */
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                if(result!=null){
                    // The cast expects the manager's BrandDetailResult parsing to deliver a
                    // NewBrandDetails. A null result leaves the previous cached value in place, so
                    // the cache can still hold details loaded for an earlier brand.
                    mBrandDetails = (NewBrandDetails) result;
                }
                callback_.onSuccess(result);
            }

            @Override
            public void onResponse(VipAPIStatus exception, Object result) {
                super.onResponse(exception, result);
                callback_.onResponse(exception,result);
            }
        });
    }

    /**
     * This first-page overload passes a null postId, which the manager sets on the request
     * parameters as it is.
     */
    public void getBrandNamics(String limit, String BrandSn, String curCity, VipAPICallback callback) {
        BrandDetailCreator.getBrandDetailManager().getBrandNamics(null, limit, BrandSn, curCity, callback);
    }

    public void getBrandNamics(String postId, String limit, String BrandSn, String curCity, VipAPICallback callback) {
        BrandDetailCreator.getBrandDetailManager().getBrandNamics(postId, limit, BrandSn, curCity, callback);
    }

    public void getBrandGallery(String brandId, int curPage, int pageSize, VipAPICallback callback) {
        BrandDetailCreator.getBrandDetailManager().getBrandGallery(brandId, curPage, pageSize, callback);
    }

    public void getIntroduction(String brandId, VipAPICallback callback) {
        BrandDetailCreator.getBrandDetailManager().getIntroduction(brandId, callback);
    }

    public void getBrandActivityDetails(String id, VipAPICallback vipAPICallback) {
        BrandDetailCreator.getBrandDetailManager().getBrandActivityDetails(id, vipAPICallback);
    }
    public void addPraise(String activityId,String userToken,String userSecret,VipAPICallback vipAPICallback){
        BrandDetailCreator.getBrandDetailManager().addPraise(activityId,userToken,userSecret,vipAPICallback);
    }
    /**
     * Returns the cached result without making any request. It is null before the first successful
     * load and after clearDatas.
     */
    public NewBrandDetails getBrandDetails(){
        if(isDegraded&&mBrandDetails!=null){
        }

        return mBrandDetails;
    }

    public void clearDatas(){
        if(mBrandDetails!=null){
            mBrandDetails = null;
        }
    }
}
