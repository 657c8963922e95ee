/*
 * Keeps an in-memory cache of the user's addresses and a chosen default, and wraps the address and
 * area HTTP calls made through AQueryCallbackUtil. Fetch, add, update and delete each route their
 * result to a protected on...Success hook, which edits mAddressList and then calls
 * autoSelectDefaultAddress before the caller's callback gets the data. autoSelectDefaultAddress
 * moves the default entry to index 0 and sets mDefAddress. requestAreaLevelInfo fetches one area
 * node with its child items, and requestFullAreaLevel chains it through LoadAreaByStreetTask,
 * following parent codes upward to link the path from the top level down to the starting area.
 */
package com.synerel.sdk.address.control;

import android.text.TextUtils;

import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.address.model.entity.AreaLevelDetailInfo;
import com.synerel.sdk.address.model.entity.AreaLevelInfo;
import com.synerel.sdk.address.model.entity.AreaLevelItem;
import com.synerel.sdk.address.model.entity.FullAreaLevelInfo;
import com.synerel.sdk.address.model.request.DeleteAddressParam;
import com.synerel.sdk.address.model.request.GetAddressParam;
import com.synerel.sdk.address.model.request.GetAreaListParam;
import com.synerel.sdk.address.model.request.GetFullAreaLevelParam;
import com.synerel.sdk.address.model.request.PostAddAddressParam;
import com.synerel.sdk.address.model.request.PostModifyAddressParam;
import com.synerel.sdk.address.model.request.VerifyIdCardParam;
import com.synerel.sdk.address.model.result.DeleteAddressResult;
import com.synerel.sdk.address.model.result.GetAddressListResult;
import com.synerel.sdk.address.model.result.PostAddAddressResult;
import com.synerel.sdk.address.model.result.PostModifyAddressResult;
import com.synerel.sdk.address.model.result.VerifyIdCardResult;
import com.synerel.sdk.api.APIConfig;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.IVipAPICallback;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.cart.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddressManager {
    /**
     * Individual calls are synchronized, but a caller iterating the instance returned by
     * getAddressList must synchronize on it, as synchronizedList requires, because that instance
     * is the live cache.
     */
    protected final List<AddressInfo> mAddressList = Collections.synchronizedList(new ArrayList<AddressInfo>(5));

    /**
     * Written only by autoSelectDefaultAddress and resetAddress; it is null whenever the cache is
     * empty.
     */
    protected AddressInfo mDefAddress;

    /**
     * 获取地址列表，实时引用列表实例
     */
    public List<AddressInfo> getAddressList() {
        return mAddressList;
    }

    /**
     * 根据id获取地址
     */
    public AddressInfo getAddressById(String addressId) {
        // Linear scan that skips null entries and returns the first entry whose addressId matches,
        // or null when none does.
        List<AddressInfo> AddressInfoList = getAddressList();
        for (int i = 0; i < AddressInfoList.size(); i++) {
            AddressInfo addressInfo = AddressInfoList.get(i);
            if (!ObjectUtils.checkNull(addressInfo) && ObjectUtils.equals(addressInfo.addressId, addressId)) {
                return addressInfo;
            }
        }
        return null;
    }


    /**
     * 获取默认地址
     */
    public AddressInfo getDefaultAddress() {
        return mDefAddress;
    }

    /**
     * 获取地址列表
     */
    public void requestAddressList(final GetAddressParam param, final VipAPICallback callback) {
        // Both outcomes go through protected hooks, so a subclass can override how the cache is
        // updated without changing the request.
        AQueryCallbackUtil.get(APIConfig.GET_ADDRESS_LIST, param, GetAddressListResult.class,
                new VipAPICallback() {

                    @Override
                    public void onSuccess(Object data) {
                        onRequestAddressListSuccess(param, callback, data);
                    }

                    @Override
                    public void onFailed(VipAPIStatus vipAPIError) {
                        onRequestAddressListFailed(param, callback, vipAPIError);
                    }
                });
    }

    /**
     * Replaces the whole cache with the server list (a null payload leaves it empty) and
     * re-derives the default. It then hands the caller the cache instance itself, not a copy.
     */
    protected void onRequestAddressListSuccess(GetAddressParam param, VipAPICallback callback, Object data) {

        mAddressList.clear();
        if (data != null) {
            mAddressList.addAll((List<AddressInfo>) data);
        }
        autoSelectDefaultAddress(null);
        callback.onSuccess(mAddressList);
    }

    protected void onRequestAddressListFailed(GetAddressParam param, VipAPICallback callback, VipAPIStatus vipAPIError) {
        callback.onFailed(vipAPIError);
    }

    /**
     * When addr_ is flagged default, every other entry's flag is cleared so only one flag remains;
     * a null or unflagged addr_ leaves the flags alone. The first flagged entry is moved to the
     * front. If none is flagged, the first entry becomes mDefAddress without being flagged.
     * Example: [A, B(default), C] becomes [B, A, C] with mDefAddress = B; an unflagged [A, C]
     * keeps its order and mDefAddress = A.
     */
    protected void autoSelectDefaultAddress(AddressInfo addr_) {
        if (addr_ != null && addr_.isDefault) {
            for (AddressInfo addressInfo : mAddressList) {
                if (!addressInfo.addressId.equals(addr_.addressId)) {
                    addressInfo.isDefault = false;
                }
            }
        }

        AddressInfo defAddressInfo = null;
        for (int i = 0; i < mAddressList.size(); i++) {
            AddressInfo addressInfo = mAddressList.get(i);
            if (addressInfo.isDefault) {
                defAddressInfo = addressInfo;
                break;
            }
        }

        if (defAddressInfo != null) {
            mAddressList.remove(defAddressInfo);
            mAddressList.add(0, defAddressInfo);
        } else {
            if (mAddressList.isEmpty()) {
                defAddressInfo = null;
            } else {
                defAddressInfo = mAddressList.get(0);
            }
        }
        mDefAddress = defAddressInfo;

    }

    /***
     * 添加地址
     */
    public void addAddress(final PostAddAddressParam param, final VipAPICallback callback) {
        AQueryCallbackUtil.post(APIConfig.POST_ADDRESS_ADD, param, PostAddAddressResult.class,
                new VipAPICallback() {

                    @Override
                    public void onSuccess(Object data) {
                        onAddAddressSuccess(param, callback, data);
                    }

                    @Override
                    public void onFailed(VipAPIStatus vipAPIError) {
                        onAddAddressFailed(param, callback, vipAPIError);
                    }
                });
    }

    /**
     * Uses the first element of the response list as the created address, so an empty list throws
     * IndexOutOfBoundsException. An empty areaName from the server is filled from the request. The
     * entry is inserted at the front, but a different flagged default is still moved ahead of it.
     */
    protected void onAddAddressSuccess(PostAddAddressParam param, VipAPICallback callback, Object data) {
        List<AddressInfo> addressInfoArr = (List<AddressInfo>) data;

        AddressInfo addrInfo = addressInfoArr.get(0);
        if (TextUtils.isEmpty(addrInfo.areaName)) {
            addrInfo.areaName = param.areaName;

        }
        mAddressList.add(0, addrInfo);
        autoSelectDefaultAddress(addrInfo);
        callback.onSuccess(addrInfo);
    }

    protected void onAddAddressFailed(PostAddAddressParam param, VipAPICallback callback, VipAPIStatus vipAPIError) {
        // For codes 501 and 18501 the message is replaced with the localized string resource
        // before the callback sees the status; other codes pass through unchanged.
        if (vipAPIError.getCode() == 501 || vipAPIError.getCode() == 18501) {
            vipAPIError.message(BaseApplication.getAppContext().getString(R.string.checkout_address_operr_add_overrange));
        }

        callback.onFailed(vipAPIError);
    }

    /***
     * 修改地址
     */
    public void updateAddress(final PostModifyAddressParam param,
                              final VipAPICallback callback) {
        AQueryCallbackUtil.post(APIConfig.POST_ADDRESS_UPDATE, param, PostModifyAddressResult.class,
                new VipAPICallback() {

                    @Override
                    public void onSuccess(Object data) {
                        onUpdateAddressSuccess(param, callback, data);
                    }

                    @Override
                    public void onFailed(VipAPIStatus vipAPIError) {
                        onUpdateAddressFailed(param, callback, vipAPIError);
                    }
                });
    }

    /**
     * The first returned element replaces the first cached entry that ObjectUtils.equals matches
     * it to; with no match the cache only gets its default re-derived. The callback receives the
     * raw response list, not the single address.
     */
    protected void onUpdateAddressSuccess(
            PostModifyAddressParam param, VipAPICallback callback, Object data) {
        List<AddressInfo> addressInfoArr = (List<AddressInfo>) data;
        AddressInfo newAddressInfo = addressInfoArr.get(0);

        for (int i = 0; i < mAddressList.size(); i++) {
            AddressInfo addressInfo = mAddressList.get(i);
            if (ObjectUtils.equals(addressInfo, newAddressInfo)) {
                mAddressList.set(i, newAddressInfo);
                break;
            }
        }

        autoSelectDefaultAddress(newAddressInfo);

        callback.onSuccess(data);
    }


    protected void onUpdateAddressFailed(
            PostModifyAddressParam param, VipAPICallback callback, VipAPIStatus vipAPIError) {
        callback.onFailed(vipAPIError);
    }

    /***
     * 删除地址
     */
    public void deleteAddress(final DeleteAddressParam param,
                              final VipAPICallback callback) {
        AQueryCallbackUtil.post(APIConfig.POST_ADDRESS_DELETE, param, DeleteAddressResult.class,
                new VipAPICallback() {

                    @Override
                    public void onSuccess(Object data) {
                        onDeleteAddressSuccess(param, callback, data);
                    }

                    @Override
                    public void onFailed(VipAPIStatus vipAPIError) {
                        onDeleteAddressFailed(param, callback, vipAPIError);
                    }
                });
    }

    /**
     * Removes only the first entry with the requested addressId, using the iterator so the removal
     * is legal during the scan. If no flagged entry remains afterwards, the re-derivation makes
     * the new front entry mDefAddress.
     */
    protected void onDeleteAddressSuccess(DeleteAddressParam param, VipAPICallback callback, Object data) {
        Iterator<AddressInfo> ite = mAddressList.iterator();

        while (ite.hasNext()) {
            AddressInfo addressInfo = ite.next();
            if (ObjectUtils.equals(addressInfo.addressId, param.addressId)) {
                ite.remove();
                break;
            }
        }

        autoSelectDefaultAddress(null);

        callback.onSuccess(data);
    }

    protected void onDeleteAddressFailed(DeleteAddressParam param, VipAPICallback callback, VipAPIStatus vipAPIError) {
        callback.onFailed(vipAPIError);
    }

    /**
     * 验证身份证号合法性
     */
    public void verifyIdCard(VerifyIdCardParam param, VipAPICallback callback) {
        // The caller's callback is passed straight through; the cache is not touched.
        AQueryCallbackUtil.post(APIConfig.POST_ADDRESS_VERIFY_IDCARD, param, VerifyIdCardResult.class, callback);
    }

    /**
     * After this, mDefAddress stays null until a later list-changing success recomputes it.
     */
    public void resetAddress() {
        mAddressList.clear();
        mDefAddress = null;
    }

    /**
     * Fetches one area node as raw JSON, parsing "info" into the node details and "list" into its
     * child items. optJSONObject and optJSONArray return null for a missing key, and the resulting
     * exception is caught, so a missing or unparsable part stays null instead of failing the call.
     * onSuccess still fires when info is null, and LoadAreaByStreetTask treats that as the end of
     * its walk.
     */
    public void requestAreaLevelInfo(GetAreaListParam param, final IVipAPICallback callback) {

        AQueryCallbackUtil.commonGet("http://area.shop.example/address/address", param, JSONObject.class,
                new VipAPICallback() {
                    @Override
                    public void onSuccess(Object obj) {

                        JSONObject dataJSon = (JSONObject) obj;
                        AreaLevelDetailInfo info = null;
                        AreaLevelItem[] list = null;
                        try {
                            JSONObject infoJson = dataJSon.optJSONObject("info");
                            info = JsonUtils.parseJson2Obj(infoJson.toString(), AreaLevelDetailInfo.class);
                        } catch (Exception ex) {
                        }
                        try {
                            JSONArray listJson = dataJSon.optJSONArray("list");
                            list = JsonUtils.parseJson2Obj(listJson.toString(), AreaLevelItem[].class);
                        } catch (Exception ex) {
                        }

                        AreaLevelInfo areaLevelInfo = new AreaLevelInfo();
                        areaLevelInfo.info = info;

                        if (list != null) {
                            // Copied into an ArrayList because Arrays.asList is fixed-size and
                            // filter0AreaItem removes through the iterator.
                            areaLevelInfo.list = new ArrayList<>(Arrays.asList(list));
                        }
                        filter0AreaItem(areaLevelInfo.list);
                        callback.onSuccess(areaLevelInfo);

                    }

                    // Drops null items and items whose id is null or "0"; a null list is left as
                    // it is.
                    private void filter0AreaItem(List<AreaLevelItem> list) {
                        if (list != null) {
                            Iterator<AreaLevelItem> ite = list.iterator();
                            while (ite.hasNext()) {
                                AreaLevelItem item = ite.next();
                                if (ObjectUtils.checkNull(item) || ObjectUtils.checkNull(item.id)
                                        || "0".equals(item.id)) {
                                    ite.remove();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(VipAPIStatus vipAPIError) {
                        callback.onFailed(vipAPIError);
                    }
                });
    }


    /**
     * Each call builds a new task, so overlapping lookups keep separate chain state.
     */
    public void requestFullAreaLevel(GetFullAreaLevelParam param, VipAPICallback callback) {
        new LoadAreaByStreetTask(param, callback).start();
    }

    /**
     * Walks from a starting area up to its top ancestor. Each requestAreaLevelInfo call is issued
     * from the previous level's onSuccess. mCurInfo is the head of a chain whose child links lead
     * back down to the start, and result holds the starting level's info.
     */
    protected class LoadAreaByStreetTask implements IVipAPICallback {
        /**
         * Created on the first level that returns info; if the first response has none it stays
         * null, and the callback receives null.
         */
        protected FullAreaLevelInfo result;
        protected AreaLevelItem mCurInfo = new AreaLevelItem();
        protected GetFullAreaLevelParam getFullAreaLevelParam;
        protected VipAPICallback callback;

        public LoadAreaByStreetTask(GetFullAreaLevelParam param, VipAPICallback callback) {
            getFullAreaLevelParam = param;
            this.callback = callback;
        }

        public void start() {
            mCurInfo.id = getFullAreaLevelParam.areaid;
            request(mCurInfo.id);
        }

        protected void request(String code) {
            GetAreaListParam param = new GetAreaListParam();
            param.areaid = code;
            requestAreaLevelInfo(param, this);
        }

        @Override
        public void onSuccess(Object obj) {

            AreaLevelInfo areaLevelInfo = (AreaLevelInfo) obj;
            if (areaLevelInfo == null || areaLevelInfo.info == null) {
                onLoaded();
            } else {
                if (result == null) {
                    result = new FullAreaLevelInfo();
                    result.info = areaLevelInfo.info;
                }

                // The node takes the server's code and name, which may replace the id that was
                // requested.
                mCurInfo.id = areaLevelInfo.info.code;
                mCurInfo.name = areaLevelInfo.info.name;
                // 逐级向上请求父级区域，直到没有父级
                if (ObjectUtils.checkNull(areaLevelInfo.info.parent_code)
                        || areaLevelInfo.info.parent_code.matches("\\s*")) {
                    // Reached when parent_code is null or whitespace only (matches requires the
                    // whole string to fit \\s*), so the current node is the top.
                    onLoaded();
                } else {
                    // Pushes a new head above the current node. Example: start at S whose parent
                    // is D, and D's parent is C with no parent; the chain ends as C -> D -> S
                    // through the child links, result.info is S's info and result.root = C.
                    AreaLevelItem child = mCurInfo;
                    mCurInfo = new AreaLevelItem();
                    mCurInfo.child = child;
                    mCurInfo.id = areaLevelInfo.info.parent_code;
                    request(mCurInfo.id);
                }
            }
        }

        @Override
        public void onFailed(VipAPIStatus vipAPIError) {
            // A failure at any level ends the walk and discards the levels already loaded.
            callback.onFailed(vipAPIError);
        }

        protected void onLoaded() {
            // The root is set once, and only when result exists.
            if (result != null && result.root == null) {
                result.root = mCurInfo;
            }
            callback.onSuccess(result);
        }
    }

}
