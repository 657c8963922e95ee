/*
 * Builds a request parameter object for each brand and activity favourite operation. It hands that
 * object, with the matching endpoint and result class, to AqueryCallbackSupportUtil, which reports
 * back through the given VipAPICallback. Brand calls go through getForXapi and take the user token
 * and secret from the caller. Activity calls read the token and secret from Session and use the
 * plain get and post helpers.
 */
package com.syradex.jalsalia.brand.control;

import com.syradex.jalsalia.brand.BrandConfig;
import com.syradex.jalsalia.brand.model.request.AddBrandFavParam;
import com.syradex.jalsalia.brand.model.request.BrandSeachParam;
import com.syradex.jalsalia.brand.model.request.FavorActivityListParam;
import com.syradex.jalsalia.brand.model.request.FavorActivityParam;
import com.syradex.jalsalia.brand.model.request.FavorListParam;
import com.syradex.jalsalia.brand.model.request.RemoveBrandFavorParam;
import com.syradex.jalsalia.brand.model.result.AddFavorResult;
import com.syradex.jalsalia.brand.model.result.BrandItemSearchResult;
import com.syradex.jalsalia.brand.model.result.FavorActivityListResult;
import com.syradex.jalsalia.brand.model.result.FavorActivityResult;
import com.syradex.jalsalia.brand.model.result.FavorBrandListResult;
import com.syradex.jalsalia.sdkwrapper.AqueryCallbackSupportUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.session.Session;

public class BrandManager {

    /**
     * 搜素品牌
     *
     * @param brandName 品牌名称
     * @param vipAPICallback
     */
    public void getBrandSearchResult(String brandName, VipAPICallback vipAPICallback) {
        BrandSeachParam param = new BrandSeachParam();
        param.brand_name = brandName;
        AqueryCallbackSupportUtil.getForXapi(BrandConfig.GET_BRAND_SEARCH_URL, param, BrandItemSearchResult.class, vipAPICallback);
    }

    /**
     * 添加品牌收藏
     * @param brandSn
     * @param token
     * @param userSecret
     * @param vipAPICallback
     */
    public void addBrandFavor(String brandSn,String token,String userSecret,VipAPICallback vipAPICallback) {
        AddBrandFavParam param = new AddBrandFavParam();
        param.setBrand_sn(brandSn);
        // b_id 5 and source 3 are fixed values sent with every add request.
        param.setB_id(5);
        param.setSource(3);
        param.setUser_token(token);
        // The secret is assigned to the field directly, unlike the other values, which go through
        // setters.
        param.tokenSecret = userSecret;
        AqueryCallbackSupportUtil.getForXapi(BrandConfig.ADD_BRAND_FAVOR_URL, param, AddFavorResult.class, vipAPICallback);
    }

    /**
     * 移除品牌收藏
     * @param brandSn
     * @param token
     * @param userSecret
     * @param vipAPICallback
     */
    public void removeBrandFavor(String brandSn,String token,String userSecret, VipAPICallback vipAPICallback) {
        RemoveBrandFavorParam param = new RemoveBrandFavorParam();
        param.setBrand_sn(brandSn);
        // Removal sends the same b_id as adding but sets no source.
        param.setB_id(5);
        param.setUser_token(token);
        param.tokenSecret = userSecret;
        AqueryCallbackSupportUtil.getForXapi(BrandConfig.REMOVE_BRAND_FAVOR_URL, param, AddFavorResult.class, vipAPICallback);
    }

    /**
     * 获取品牌收藏列表
     */
    public void getBrandFavor(String token, String userSecret, VipAPICallback vipAPICallback) {
        FavorListParam param = new FavorListParam();
        param.setUser_token(token);
        param.tokenSecret = userSecret;
        AqueryCallbackSupportUtil.getForXapi(BrandConfig.GET_BRAND_FAVOR_URL, param, FavorBrandListResult.class, vipAPICallback);
    }

    /**
     * offSet and limit are passed on as given; BrandController always uses 0 and 100.
     */
    public void getActivityListFavor(int offSet, int limit, VipAPICallback callback) {
        FavorActivityListParam params = new FavorActivityListParam();
        // When no user is logged in, the token fields keep their defaults and the request is still
        // sent.
        if (Session.isLogin()) {
            params.userToken = Session.getUserEntity().userToken;
            params.userSecret = Session.getUserEntity().userSecret;

        }
        params.offset = offSet;
        params.limit = limit;
        AqueryCallbackSupportUtil.get(BrandConfig.GET_ACTIVITY_FAVOR_NEPTUNE, params, FavorActivityListResult.class, callback);
    }

    public void setActivityFavor(String activityId, int operate, VipAPICallback callBack) {
        FavorActivityParam param = new FavorActivityParam();
        if (Session.isLogin()) {
            param.userToken = Session.getUserEntity().userToken;
            param.userSecret = Session.getUserEntity().userSecret;
        }
        param.activityId = activityId;
        param.operate = operate;
        // Unlike the list call, this request is sent with post.
        AqueryCallbackSupportUtil.post(BrandConfig.SET_ACTIVITY_FAVOR_NEPTUNE, param, FavorActivityResult.class, callBack);
    }
}
