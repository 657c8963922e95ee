/*
 * Builds the request parameters for each near-feature call and sends them through
 * AQueryCallbackUtil.get, pairing each CommonConfig endpoint with its result class. The
 * city-dependent calls read the selected city code from AreaUtils when they run, so the request
 * uses whichever city is selected at that moment. Callbacks are passed through untouched;
 * NearController adds caching on top of these methods.
 */
package com.syradex.jalsalia.near.controller;

import android.text.TextUtils;

import com.syradex.jalsalia.common.CommonConfig;
import com.syradex.jalsalia.near.model.request.NearAreaParam;
import com.syradex.jalsalia.near.model.request.NearBrandParam;
import com.syradex.jalsalia.near.model.request.NearSortParam;
import com.syradex.jalsalia.near.model.request.NearTagsParam;
import com.syradex.jalsalia.near.model.result.NearAreaResult;
import com.syradex.jalsalia.near.model.result.NearBrandResult;
import com.syradex.jalsalia.near.model.result.NearSortResult;
import com.syradex.jalsalia.near.model.result.NearTagResult;
import com.syradex.jalsalia.sqlitehelper.SqliteSelect.AreaUtils;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;

/**
 * @apiNote : 业务相关的请求
 */
public class NearManager {

    /**
     * 根据城市品牌信息
     *
     * @param vipAPICallback
     */
    public void getNearByBrand(NearBrandParam param, VipAPICallback vipAPICallback) {
        // The caller builds the whole parameter object; nothing is added here.
        AQueryCallbackUtil.get(CommonConfig.GET_NEARBY_BRAND_URL, param, NearBrandResult.class, vipAPICallback);
    }

    /**
     * 获取签约门店列表
     */
    public void getTags(VipAPICallback vipAPICallback) {
        NearTagsParam param = new NearTagsParam();
        // The code is copied as returned, with no empty check, unlike getAllAreas and getSort.
        param.cityCode = AreaUtils.getCurrentSelectCityCode();
        AQueryCallbackUtil.get(CommonConfig.GET_NEAR_TAGS, param, NearTagResult.class, vipAPICallback);
    }

    /**
     * 根据城市获取区域信息
     *
     * @param vipAPICallback
     */
    public void getAllAreas(VipAPICallback vipAPICallback) {
        String city = AreaUtils.getCurrentSelectCityCode();
        // city is left unset when no city is selected. parseInt throws NumberFormatException if the
        // city code is not numeric. In that case no request is sent and the callback is never called.
        NearAreaParam param = new NearAreaParam();
        if (!TextUtils.isEmpty(city)) {
            int cityCode = Integer.parseInt(city);
            param.city = cityCode;
        }
        AQueryCallbackUtil.get(CommonConfig.GET_ALL_AREA, param, NearAreaResult.class, vipAPICallback);
    }

    /**
     * 获取获取分类数据
     */
    public void getSort(VipAPICallback vipAPICallback) {
        NearSortParam param = new NearSortParam();
        String city = AreaUtils.getCurrentSelectCityCode();
        if (!TextUtils.isEmpty(city)) {
            param.cityCode = city;
        }
        // level and categoryId are fixed strings; only the city code varies between calls.
        param.level = "1";
        param.categoryId = "0";
        AQueryCallbackUtil.get(CommonConfig.GET_SORT_URL, param, NearSortResult.class, vipAPICallback);
    }
}
