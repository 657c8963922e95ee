/*
 * Sits between callers and BrandManager for brand search, brand favourites and activity
 * favourites, and keeps a cache of the favourite-brand list. Search and activity calls pass
 * straight through. The favourite calls wrap the caller's callback, forward every outcome and
 * update shared state on success: add and remove mark the list stale, while a successful list
 * fetch marks it fresh and stores the returned list. Callers read isNeedRefreshFavorList to decide
 * whether to fetch again, and clear resets both the flag and the cache.
 */
package com.syradex.jalsalia.brand.control;

import com.syradex.jalsalia.brand.BrandCreator;
import com.syradex.jalsalia.brand.model.entity.FavorBrandListEntity;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

import java.util.ArrayList;

public class BrandController {

    private ArrayList<FavorBrandListEntity> mFavorBrandLists;
    /**
     * Starts true, so the first check asks for a fetch.
     */
    private boolean isNeedRefreshFavorList = true;

    public void getBrandSearchResult(String brandName,VipAPICallback vipAPICallback)
    {
        BrandCreator.getBrandManager().getBrandSearchResult(brandName,vipAPICallback);
    }

    /**
     * Returns the cached list itself rather than a copy, so clear also empties any list a caller
     * is still holding.
     */
    public ArrayList<FavorBrandListEntity> getmFavorBrandLists() {
        return mFavorBrandLists;
    }

    public void setmFavorBrandLists(ArrayList<FavorBrandListEntity> mFavorBrandLists) {
        this.mFavorBrandLists = mFavorBrandLists;
    }

    public boolean isNeedRefreshFavorList() {
        return isNeedRefreshFavorList;
    }

    public void setIsNeedRefreshFavorList(boolean isNeedRefreshFavorList) {
        this.isNeedRefreshFavorList = isNeedRefreshFavorList;
    }

    /**
     * 保存品牌收藏数据
     * @param brandSn
     * @param token
     * @param userSecret
     * @param vipAPICallback
     */
    public void addBrandFavor(String brandSn,String token,String userSecret, final VipAPICallback vipAPICallback) {
        // vipAPICallback must not be null, since every outcome is forwarded to it without a check.
        BrandCreator.getBrandManager().addBrandFavor(brandSn,token,userSecret, new VipAPICallback() {
            @Override
            public void onFailed(VipAPIStatus apiStatus) {
                super.onFailed(apiStatus);
                vipAPICallback.onFailed(apiStatus);
            }

            @Override
            public void onNetWorkError(VipAPIStatus apiStatus) {
                super.onNetWorkError(apiStatus);
                vipAPICallback.onNetWorkError(apiStatus);
            }

            @Override
            public void onResponse(VipAPIStatus apiStatus, Object rawData) {
                super.onResponse(apiStatus, rawData);
                vipAPICallback.onResponse(apiStatus, rawData);
            }

            @Override
            public void onSuccess(Object data) {
                // The caller's onSuccess runs before the flag is set, so reading
                // isNeedRefreshFavorList inside it still gives the old value.
                super.onSuccess(data);
                vipAPICallback.onSuccess(data);
                isNeedRefreshFavorList = true;
            }
        });
    }

    /**
     * 移除品牌收藏数据
     * @param brandSn
     * @param token
     * @param userSecret
     * @param vipAPICallback
     */
    public void removeBrandFavor(String brandSn,String token, String userSecret, final VipAPICallback vipAPICallback) {
        BrandCreator.getBrandManager().removeBrandFavor(brandSn,token,userSecret, new VipAPICallback() {
            @Override
            public void onFailed(VipAPIStatus apiStatus) {
                super.onFailed(apiStatus);
                vipAPICallback.onFailed(apiStatus);
            }

            @Override
            public void onNetWorkError(VipAPIStatus apiStatus) {
                super.onNetWorkError(apiStatus);
                vipAPICallback.onNetWorkError(apiStatus);
            }

            @Override
            public void onResponse(VipAPIStatus apiStatus, Object rawData) {
                super.onResponse(apiStatus, rawData);
                vipAPICallback.onResponse(apiStatus, rawData);
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // Same order as in addBrandFavor: the caller is notified before the list is marked
                // stale.
                vipAPICallback.onSuccess(data);
                isNeedRefreshFavorList = true;
            }
        });
    }


    /**
     * 获取品牌收藏数据
     * @param token
     * @param userSecret
     * @param vipAPICallback
     */
    public void getBrandFavorList(String token, String userSecret, final VipAPICallback vipAPICallback) {
        BrandCreator.getBrandManager().getBrandFavor(token, userSecret,new VipAPICallback() {
            @Override
            public void onFailed(VipAPIStatus apiStatus) {
                super.onFailed(apiStatus);
                vipAPICallback.onFailed(apiStatus);
            }

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // The flag is cleared and the caller notified before the list is cached, so
                // getmFavorBrandLists inside the caller's onSuccess still returns the previous
                // list. A null payload leaves the old cache in place.
                isNeedRefreshFavorList = false;
                vipAPICallback.onSuccess(data);
                if (null != data) {
                    mFavorBrandLists = (ArrayList<FavorBrandListEntity>) data;
                }
            }

            @Override
            public void onNetWorkError(VipAPIStatus apiStatus) {
                super.onNetWorkError(apiStatus);
                vipAPICallback.onNetWorkError(apiStatus);
            }

            @Override
            public void onResponse(VipAPIStatus apiStatus, Object rawData) {
                super.onResponse(apiStatus, rawData);
                vipAPICallback.onResponse(apiStatus, rawData);
            }
        });
    }

    /**
     * Clears the list in place before dropping the reference, and the next isNeedRefreshFavorList
     * call then asks for a fetch.
     */
    public void clear() {
        isNeedRefreshFavorList = true;
        if (null != mFavorBrandLists) {
            mFavorBrandLists.clear();
            mFavorBrandLists = null;
        }
    }

    public void getActivityListFavor(VipAPICallback callback) {
        // Always asks for the first page of at most 100 activities, with offset 0 and limit 100.
        int offSet = 0;
        int limit = 100;
        BrandCreator.getBrandManager().getActivityListFavor(offSet,limit,callback);
    }

    public void setActivityFavor(String activityId,int operate,VipAPICallback callBack) {
        BrandCreator.getBrandManager().setActivityFavor(activityId,operate,callBack);
    }
}
