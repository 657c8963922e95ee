/*
 * Caches the near feature's tag, area, district and category lists in memory and fills them from
 * NearManager responses. Each fetch method wraps the caller's callback. On success it replaces the
 * cached lists and then forwards to the caller. On failure it empties them, except the category
 * list, and forwards the error. The getters return the cached list objects themselves, so callers
 * see later refreshes, and any change a caller makes alters the cache.
 */
package com.syradex.jalsalia.near.controller;

import com.syradex.jalsalia.near.NearCreator;
import com.syradex.jalsalia.near.model.entity.NearAreaModel;
import com.syradex.jalsalia.near.model.entity.NearSortModel;
import com.syradex.jalsalia.near.model.entity.NearTagModel;
import com.syradex.jalsalia.near.model.request.NearBrandParam;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * @apiNote :附近控制器
 */
public class NearController {

    //签约门店列表
    private List<NearTagModel> mTagList = new ArrayList<NearTagModel>();
    //热门区域列表
    private List<NearAreaModel.AreasInfo> mHotAreaList = new ArrayList<NearAreaModel.AreasInfo>();
    //全部区域列表
    private List<NearAreaModel.AreasInfo> mAllAreaList = new ArrayList<NearAreaModel.AreasInfo>();
    //全部街道列表
    private List<NearAreaModel.DistrictInfo> mDistrictList = new ArrayList<NearAreaModel.DistrictInfo>();
    //分类信息
    private ArrayList<NearSortModel> mSortsList = new ArrayList<NearSortModel>();

    /**
     * 签约门店列表
     *
     * @return
     */
    public List<NearTagModel> getTagList() {
        // The live list that getNearTags clears and refills; it is empty until the first
        // successful fetch.
        return this.mTagList;
    }

    /**
     * 热门区域列表
     *
     * @return
     */
    public List<NearAreaModel.AreasInfo> getHotAreaList() {
        // Filled by getAllAreas from the response's hotAreas, and emptied when that request fails
        // or returns null.
        return this.mHotAreaList;
    }

    /**
     * 全部区域列表
     *
     * @return
     */
    public List<NearAreaModel.AreasInfo> getAllAreaList() {
        // Filled by getAllAreas from allAreas; a failure or a null response leaves it empty.
        return this.mAllAreaList;
    }

    /**
     * 全部街道列表
     *
     * @return
     */
    public List<NearAreaModel.DistrictInfo> getDistrictList() {
        // District entries come from the same getAllAreas response as the two area lists.
        return this.mDistrictList;
    }

    /**
     * 根据城市品牌信息
     *
     * @param vipAPICallback
     */
    public void getNearByBrand(NearBrandParam param, VipAPICallback vipAPICallback) {
        // Nothing is cached here; the callback gets the manager's response unchanged.
        NearCreator.getNearManager().getNearByBrand(param, vipAPICallback);
    }

    /**
     * 根据城市获取区域信息
     *
     * @param vipAPICallback
     */
    public void getAllAreas(final VipAPICallback vipAPICallback) {
        // All three area caches are rebuilt from one response, so they always reflect the same
        // request.
        NearCreator.getNearManager().getAllAreas(new VipAPICallback() {

            @Override
            public void onSuccess(Object data) {
                // The three lists are cleared before the data is checked, so a null response still
                // counts as success and leaves every area cache empty.
                super.onSuccess(data);
                if (NearController.this.mAllAreaList != null) {
                    NearController.this.mAllAreaList.clear();
                }
                if (NearController.this.mHotAreaList != null) {
                    NearController.this.mHotAreaList.clear();
                }
                if (NearController.this.mDistrictList != null) {
                    NearController.this.mDistrictList.clear();
                }
                if (null != data) {
                    // The payload is cast to NearAreaModel; any other type throws
                    // ClassCastException before the caller is notified.
                    NearAreaModel product = (NearAreaModel) data;
                    // Null or empty sections are skipped, so each list simply stays empty. For
                    // example, hotAreas null with 5 allAreas leaves 5 areas and 0 hot areas.
                    if (product.allAreas != null && product.allAreas.size() > 0) {
                        NearController.this.mAllAreaList.addAll(product.allAreas);
                    }
                    if (product.hotAreas != null && product.hotAreas.size() > 0) {
                        NearController.this.mHotAreaList.addAll(product.hotAreas);
                    }
                    if (product.allDistricts != null && product.allDistricts.size() > 0) {
                        NearController.this.mDistrictList.addAll(product.allDistricts);
                    }

                    // Both branches forward the same object, and only after the caches are
                    // updated, so the caller can read the getters right away.
                    vipAPICallback.onSuccess(data);
                } else {
                    vipAPICallback.onSuccess(data);
                }

            }

            @Override
            public void onFailed(VipAPIStatus error) {
                super.onFailed(error);
                // Failure empties all three caches, so the getters report nothing rather than an
                // earlier result.
                if (NearController.this.mAllAreaList != null) {
                    NearController.this.mAllAreaList.clear();
                }
                if (NearController.this.mHotAreaList != null) {
                    NearController.this.mHotAreaList.clear();
                }
                if (NearController.this.mDistrictList != null) {
                    NearController.this.mDistrictList.clear();
                }
                vipAPICallback.onFailed(error);
            }
        });
    }

    /**
     * 获取签约门店列表
     */
    public void getNearTags(final VipAPICallback callBack) {
        // On success the cache is replaced, and the caller receives mTagList itself rather than
        // the response list: the same object getTagList returns.
        NearCreator.getNearManager().getTags(new VipAPICallback() {

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (null != data) {
                    // Unchecked cast; a payload that is not a List throws ClassCastException here.
                    List<NearTagModel> response = (List<NearTagModel>) data;
                    mTagList.clear();
                    mTagList.addAll(response);
                    callBack.onSuccess(mTagList);
                } else {
                    // A null response is still reported as success, with an empty tag list.
                    if (mTagList != null) {
                        mTagList.clear();
                    }
                    callBack.onSuccess(mTagList);
                }
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                super.onFailed(error);
                // Failure empties the cache before reporting the error.
                if (mTagList != null) {
                    mTagList.clear();
                }
                callBack.onFailed(error);
            }
        });
    }

    /**
     * 获取分类数据
     */
    public void getNearSort(final VipAPICallback callBack) {
        // Unlike the other fetches, this assigns the response list itself to mSortsList rather
        // than copying into it, and a failure leaves the previous categories in place.
        NearCreator.getNearManager().getSort(new VipAPICallback() {

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (null != data) {
                    mSortsList = (ArrayList<NearSortModel>) data;
                } else {
                    mSortsList = new ArrayList<NearSortModel>();
                }
                // A synthetic entry with categoryId 0, parentId 0, sort 0 and logo "0" is added on
                // every success. A response of 4 categories yields 5, and a null response yields
                // just this one.
                NearSortModel all = new NearSortModel();
                all.categoryId = 0;
                all.name = "分类";
                all.parentId = 0;
                all.sort = 0;
                all.logo = "0";

                // Inserting at index 0 shifts the server entries right, and this changes the list
                // object received from the response.
                mSortsList.add(0, all);

                callBack.onSuccess(mSortsList);
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                super.onFailed(error);
                callBack.onFailed(error);
            }
        });
    }

}
