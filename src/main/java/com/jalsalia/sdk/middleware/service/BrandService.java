/*
 * Wraps three brand REST calls: listing a user's favourite brands, searching brands by name, and
 * removing a favourite. Each call builds its Api object, sets parameters and hands it to
 * JalsaliaService with the expected result type.
 */
package com.jalsalia.sdk.middleware.service;

import android.content.Context;

import com.jalsalia.sdk.exception.JalsaLiaException;
import com.jalsalia.sdk.middleware.api.BrandSearchApi;
import com.jalsalia.sdk.middleware.model.syradex.BrandItemSearchResult;
import com.jalsalia.sdk.middleware.model.syradex.FavorBrandListResult;
import com.jalsalia.sdk.rest.RestList;
import com.jalsalia.sdk.rest.RestResult;
import com.jalsalia.sdk.rest.JalsaliaService;
import com.jalsalia.sdk.rest.api.BrandFavorListApi;
import com.jalsalia.sdk.rest.api.RemoveBrandFavorApi;

import java.util.HashMap;

import org.json.JSONException;

public class BrandService extends BaseService {

    /**
     * This static field is shared by all the static methods, which read whatever context the most
     * recently constructed BrandService stored. An instance must be constructed before any of them
     * is called, or they pass a null context.
     */
    private static Context context;

    public BrandService(Context context) {
        BrandService.context = context;
    }

    public static RestList<FavorBrandListResult> getFavorBrandList(String userToken, int businessType) throws JSONException,
            JalsaLiaException {
        BrandFavorListApi favorListApi = new BrandFavorListApi();
        favorListApi.setParam("user_token", userToken);
        // The business type is sent as b_id; removeBrandFavor sends it under the same name.
        favorListApi.setParam("b_id", businessType);
        return JalsaliaService.getRestList(context, favorListApi, FavorBrandListResult.class);
    }
    
    public static RestList<BrandItemSearchResult> getBrandSearchResult(String name) throws JSONException,
            JalsaLiaException {
        BrandSearchApi brandSearchApi = new BrandSearchApi();
        brandSearchApi.setParam("brand_name", name);
        return JalsaliaService.getRestList(context, brandSearchApi, BrandItemSearchResult.class);
    }

    public static RestResult<HashMap> removeBrandFavor(String userToken, String brandSn, int businessType) throws JalsaLiaException {
        RemoveBrandFavorApi removeFavorApi = new RemoveBrandFavorApi();
        removeFavorApi.setParam("user_token", userToken);
        removeFavorApi.setParam("brand_sn", brandSn);
        removeFavorApi.setParam("b_id", businessType);
        return JalsaliaService.getRestResult(context, removeFavorApi, HashMap.class);
    }

}
