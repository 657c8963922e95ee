/*
 * Keeps the app's current location state in static fields: coordinates, the selected city and
 * province, the district, the GPS city, province, coordinates and geohash, and an area id. City
 * and province codes are looked up by name through AreaDBManager only when needed, then cached
 * until the matching name setter clears them, with fixed defaults when the lookup finds nothing.
 * The selected city, the province and the area id are also written through PerfersUtils, and the
 * area id is read back from there when memory is empty. Setting a province also reloads warehouse
 * data and switches to each warehouse whose province name matches.
 */
package com.syradex.jalsalia.sqlitehelper.SqliteSelect;

import android.text.TextUtils;

import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.common.CustomActionConstants;
import com.syradex.jalsalia.util.PerfersUtils;
import com.syradex.jalsalia.utils.StringHelper;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.warehouse.WareHouseHelper;
import com.synerel.sdk.warehouse.control.WareCreator;
import com.synerel.sdk.warehouse.modle.HouseResult;

import java.util.List;

public class AreaUtils {

    private AreaUtils() {
    }

    private static String mLat;

    private static String mLng;// 地址经度值

    private static String mCurrentCityCode;// 当前区域的CODE 用于获取品牌数据列表 等

    private static String mCurrentCity;// 当前区域中文名

    public final static String DEFAULT_LAT = "23.104053";

    public final static String DEFAULT_LNG = "113.232807";

    private final static String DEFAULT_CITY_CODE = "257";

    private final static String DEFAULT_PROVINCE_CODE = "7";

    public static void setCurrentLatitude(String mLat) {
        AreaUtils.mLat = mLat;
    }

    public static void setCurrentLngituede(String mLng) {
        AreaUtils.mLng = mLng;
    }

    public static String getLat() {

        return mLat;
    }

    public static String getLng() {

        return mLng;
    }

    /**
     * 设置城市id
     *
     * @param mCurrentCityCode
     */
    public static void setmCurrentCityCode(String mCurrentCityCode) {
        // Empty or null codes are ignored, so a code already cached stays, and this setter cannot
        // clear the cache.
        if (!TextUtils.isEmpty(mCurrentCityCode)) {
            AreaUtils.mCurrentCityCode = mCurrentCityCode;
        }
    }

    /**
     * 获取当前选择城市的Code id 查不到时使用默认值
     */
    public static String getCurrentSelectCityCode() {
        // Null means the code was never resolved or was cleared by setCurrentSelectCity; the code
        // is then looked up from the current city name and cached.
        if (mCurrentCityCode == null) {
            AreaDBManager dbManager = AreaDBManager.getInstance();
            mCurrentCityCode = dbManager.getAreaCodeByName(mCurrentCity);

            // When the name is unknown or null, the lookup yields nothing and DEFAULT_CITY_CODE is
            // cached instead, so this getter never returns null or empty.
            if (TextUtils.isEmpty(mCurrentCityCode)) {
                mCurrentCityCode = DEFAULT_CITY_CODE;
            }
        }
        return mCurrentCityCode;
    }

    /**
     * 设置当前使用的城市
     *
     * @param ch_city
     */
    public static void setCurrentSelectCity(String ch_city) {
        // An empty name is ignored; otherwise the name is persisted and the cached code reset, so
        // the next getCurrentSelectCityCode looks it up again.
        if (!TextUtils.isEmpty(ch_city)) {
            PerfersUtils.setCurrentCity(ch_city);
            AreaUtils.mCurrentCity = ch_city;
            mCurrentCityCode = null;
        }
    }

    /**
     * 获取当前使用的城市
     */
    public static String getCurrentSelectCity() {

        // 城市名为省名时 回退到广州市
        if (mCurrentCity != null && mCurrentCity.contains("省")) {
            // A name containing 省 is treated as a province rather than a city and replaced; going
            // through setCurrentSelectCity also persists the new name and clears the cached city
            // code.
            mCurrentCity = "广州市";
            setCurrentSelectCity(mCurrentCity);
        }
        return mCurrentCity;
    }

    /**
     * 设置gps 城市
     *
     * @param mGspCity
     */
    public static void setGpsCity(String mGspCity) {
        AreaUtils.mGspCity = mGspCity;
    }

    private static String mGspCity = "";

    public static String getmGspCity() {
        return mGspCity;
    }

    public static String getmGpscityCode() {
        // Looked up on every call; nothing is cached for the GPS city or for the district.
        AreaDBManager dbManager = AreaDBManager.getInstance();
        return dbManager.getAreaCodeByName(mGspCity);
    }

    public static String getmDistrictCode() {
        AreaDBManager dbManager = AreaDBManager.getInstance();
        return dbManager.getAreaCodeByName(mDistrict);
    }

    // 当前定位省编号
    private static String mCurrentProvinceCode;

    /**
     * 获取省编号
     */
    public static String getProvinceCode() {
        // The cached code is reused when present; otherwise it is looked up from mProvince, which
        // stays null until setProvice is called.
        if (StringHelper.isEmptyOrNull(mCurrentProvinceCode)) {
            AreaDBManager dbManager = AreaDBManager.getInstance();
            mCurrentProvinceCode = dbManager.getProviceCodeByName(mProvince);
        }
        // Falls back to DEFAULT_PROVINCE_CODE when the lookup finds nothing, so the result is
        // never empty.
        if (TextUtils.isEmpty(mCurrentProvinceCode)) {
            mCurrentProvinceCode = DEFAULT_PROVINCE_CODE;
        }
        return mCurrentProvinceCode;
    }

    private static String mProvince;

    /**
     * 设置省份
     *
     * @param ch_provice
     */
    public static void setProvice(String ch_provice) {
        // An empty name is ignored; otherwise the name is persisted, the cached province code
        // cleared and a warehouse reload started.
        if (!TextUtils.isEmpty(ch_provice)) {
            PerfersUtils.setCurrentProvice(ch_provice);
            AreaUtils.mProvince = ch_provice;
            mCurrentProvinceCode = null;
            //同时移动仓库
            updateWareHouse();
        }
    }

    /**
     * 更新商品仓库为当前省份对应的仓库
     */
    public static void updateWareHouse() {
        // The load is asynchronous, so mProvince is read when the callback runs, not when this
        // method was called.
        WareCreator.getWareController().loadWareData(false, new VipAPICallback() {
            @Override
            public void onSuccess(Object ware) {
                super.onSuccess(ware);

                List<HouseResult> houseList = (List<HouseResult>) ware;

                if (mProvince != null){
                    for (HouseResult result:houseList){
                        String ch_provice = mProvince;
                        // Only the first five characters are compared: a three-character province
                        // name is used whole, while a longer one is cut to five characters before
                        // the contains test.
                        if (ch_provice.length()>=5){
                            ch_provice = ch_provice.substring(0,5);
                        }
                        if (result.getProvince_name().contains(ch_provice)) {
                            // Every warehouse whose province name matches is applied in list
                            // order, and each one persists the choice, updates AppConfig and sends
                            // a broadcast, so with several matches the last one wins.
                            WareHouseHelper.updateWareHouse(BaseApplication.getAppContext(),
                                    result.getWarehouse(),
                                    result.getProvince_id());

                            //同步修改AppConfig
                            AppConfig.WAREHOUSE_KEY = result.getWarehouse();

                            //广播通知仓库已改变
                            LocalBroadcasts.sendLocalBroadcast(CustomActionConstants.ACTION_WARE_HOUSE_CHANGED);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取当前省份
     */
    public static String getProvince() {
        return mProvince;
    }

    /**
     * 设置区县
     */
    public static void setDistrict(String district) {
        AreaUtils.mDistrict = district;
    }

    public static String getDistrict() {
        return mDistrict;
    }

    private static String mDistrict;

    private static String mGspProvice = "";

    /**
     * 获取gspProvice
     */
    public static String getmGspProvice() {
        return mGspProvice;
    }

    /**
     * 设置gspProvice
     *
     * @param mGspProvice
     */
    public static void setmGspProvice(String mGspProvice) {
        AreaUtils.mGspProvice = mGspProvice;
    }

    /**
     * gsp地址对应的经纬度 组成的geohash
     */
    private static String mGspmGeohash;

    public static String getmGspmGeohash() {
        return mGspmGeohash;
    }

    public static void setmGspmGeohash(String mGspmGeohash) {
        AreaUtils.mGspmGeohash = mGspmGeohash;
    }

    private static String mGspLat;//  GSP定位获得的纬度
    private static String mGspLng;// GSP定位获得的经度

    public static void setmGspLat(String mGspLat) {
        AreaUtils.mGspLat = mGspLat;
    }

    public static void setmGspLng(String mGspLng) {
        AreaUtils.mGspLng = mGspLng;
    }

    public static String getmGspLat() {
        return mGspLat;
    }

    public static String getmGspLng() {
        return mGspLng;
    }

    /**
     * 设置省编号
     */
    public static void setmCurrentProvinceCode(String mCurrentProvinceCode) {
        // Stores the code directly; an empty value makes getProvinceCode look it up again from
        // mProvince.
        AreaUtils.mCurrentProvinceCode = mCurrentProvinceCode;
    }

    public static String getmAreaId() {
        // An empty in-memory id is refilled from the value that PerfersUtils kept.
        if (TextUtils.isEmpty(mAreaId)){
            mAreaId = PerfersUtils.getAreaid();
        }
        return mAreaId;
    }

    private static String mAreaId;// area id

    public static void setmAreaId(String mAreaId) {
        // The in-memory id is always replaced, but only a non-empty id is persisted, so after
        // clearing, getmAreaId returns the last persisted one.
        AreaUtils.mAreaId = mAreaId;
        if (!TextUtils.isEmpty(mAreaId)) {
            PerfersUtils.setAreaid(mAreaId);
        }
    }
}
