/*
 * Static entry point for choosing an address and warehouse. It keeps a process-wide list of
 * IWareHouse callbacks, reads and saves the chosen warehouse key and area id through
 * WareHouseDataManager, and starts LoadCityTask to fetch the address list. initWareHouseInfo
 * compares a server version with the cached one and sets WareHouseKey.WAREHOUSE_DOWN_URL when a
 * download is due. initLbs runs only while no warehouse key is saved: it asks BDLbsService for a
 * location, matches the province against the loaded list and saves the match. startMainActivity
 * needs setMainActivity to have been called first.
 */
package com.synerel.sdk.warehouse;

import android.content.Context;

import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.base.utils.Utils;
import com.synerel.sdk.customui.activity.BaseActivity;
import com.synerel.sdk.warehouse.callback.IWareHouse;
import com.synerel.sdk.warehouse.callback.LbsCallback;
import com.synerel.sdk.warehouse.callback.LoadCityListCallback;
import com.synerel.sdk.warehouse.callback.LoadCurrentProvinceCallback;
import com.synerel.sdk.warehouse.control.WareCreator;
import com.synerel.sdk.warehouse.control.WareFlow;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.sdk.warehouse.task.LoadCityTask;
import com.synerel.sdk.warehouse.util.WareHouseDataManager;
import com.synerel.sdk.warehouse.util.WareHousePreferencesUtils;
import com.synerel.sdk.warehouse.util.WareUtil;

import java.util.ArrayList;

/**
 * 地址管理
 */
public class WareHouseHelper {
    /**
     * Activity class opened by startMainActivity. It stays null until setMainActivity is called,
     * and while it is null only a toast is shown.
     */
    private static Class mainActivity;

    /**
     * Static and unsynchronized, so registrations last for the whole process until they are
     * removed. The ArrayList accepts the same callback twice, and remove drops only the first
     * match.
     */
    public static ArrayList<IWareHouse> wareHouseCallBack = new ArrayList<IWareHouse>();
    /**
     * 获取地址管理Callback
     * @return
     */
    public static ArrayList<IWareHouse> getWareHouseCallBack(){
        // Returns the live list rather than a copy, so a caller that changes it changes the shared
        // registrations.
        return wareHouseCallBack;
    }

    /**
     * 添加地址管理Callback
     * @param wareHouse
     */
    public static void addWareHouseCallback(IWareHouse wareHouse) {
        wareHouseCallBack.add(wareHouse);
    }

    /**
     * 在不用时清除
     * @param wareHouses
     */
    public static void removeWareHouseCallBack(IWareHouse wareHouses) {
        wareHouseCallBack.remove(wareHouses);
    }

    /**
     * 获取已保存的仓库Key
     *
     * @return
     */
    public static String getWareHouseKey(Context context) {
        return WareHouseDataManager.getWareHouse(context);
    }

    /**
     * 获取已经选择的地址ID
     * @return
     */
    public static String getWareHouseId(Context context){
        return WareHouseDataManager.getAreaId(context);
    }


    /**
     * 选择地址后保存
     *
     * @param warehouseKey 切换后选中的仓库Key
     * @param areaId       切换后选中的省id
     */
    public static void updateWareHouse(Context context, String warehouseKey, String areaId) {
        WareHouseDataManager.updateWareHouse(context, warehouseKey, areaId);
    }

    /**
     * 获取地址列表
     *
     * @param mLoadCityCallback
     * @param isForceLocal      是否强制加载缓存
     */
    public static void getWareHouseList(LoadCityListCallback mLoadCityCallback, boolean isForceLocal) {
        // Starts a new task on every call. The flag is passed to LoadCityTask unchanged, and
        // results arrive through the callback rather than as a return value.
        LoadCityTask task = new LoadCityTask(mLoadCityCallback, isForceLocal);
        task.start();
    }

    /**
     * 获取当前省的名称
     *
     * @param mLoadProcinceCallback
     * @param isForce               是否强制加载缓存
     */
    public static void getCurrentProvince(LoadCurrentProvinceCallback mLoadProcinceCallback, boolean isForce) {
        // Uses the same task class, through its constructor that takes a province callback.
        LoadCityTask task = new LoadCityTask(mLoadProcinceCallback, isForce);
        task.start();
    }

    /**
     * 是否选择过省
     *
     * @return
     */
    public static boolean hasSelectedProvince(Context context) {
        // Any stored warehouse key counts as a selected province; initLbs uses the opposite test
        // to decide whether to run.
        String keyString = getWareHouseKey(context);
        return Utils.notNull(keyString);
    }

    /**
     * 进入首页
     *
     * @param context
     */
    public static  <T extends BaseActivity> void startMainActivity(Context  context) {

        if (mainActivity != null) {

            WareCreator.getWareFlow();
            WareFlow.enterMainActivity(context, mainActivity);
        } else {
            ToastUtils.showToast("Please set the mainActivity，see  WareHouseConfig setMainActivity");
        }
    }


    public static <T extends BaseActivity> void setMainActivity(Class<T> clazz) {
       mainActivity = clazz;
    }


    /**
     * 检测配置信息
     *
     * @param context
     */
    public synchronized static void initWareHouseInfo(Context context, String url, int newversion) {
        // With no cached warehouse JSON the URL is always set, so a first run downloads whatever
        // the version.
        if (Utils.isNull(WareHousePreferencesUtils.getStringByKey(WareHouseKey.KEY_WAREHOUSE_JSON))) {//第一次下载
            WareHouseKey.WAREHOUSE_DOWN_URL = url;
        } else {//检查是否更新
            int version = 0;
            try {
                // A missing or non-numeric stored version leaves version at 0, so any positive
                // newversion counts as newer. For example, a stored "abc" with newversion 3 gives
                // 3 > 0 and sets the URL.
                version = Integer.parseInt(WareHousePreferencesUtils.getStringByKey(WareHouseKey.KEY_CITY_VERSION));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (newversion > version) {//需要更新
                WareHouseKey.WAREHOUSE_DOWN_URL = url;
            }
        }
        // The new version is stored on every call, even when no download was scheduled, so the
        // next call compares against it.
        WareHousePreferencesUtils.addConfigInfo(context, WareHouseKey.KEY_CITY_VERSION, newversion + "");

    }

    /**
     * 匹配定位
     */
    public synchronized static void initLbs(final LbsCallback callback) {
        // Location matching runs only while no warehouse key is saved; once a choice exists the
        // method does nothing.
        if(Utils.isNull(WareHouseHelper.getWareHouseKey(BaseApplication.getAppContext()))){
            final BDLbsService mBaiduMap = BDLbsService.getInstance();
            mBaiduMap.init(BaseApplication.getAppContext());
            mBaiduMap.addNotify(new BDLbsService.LocationNotify() {
                @Override
                public void notify(final String provice,String latitude,String longitude) {
                    LoadCityTask proviceCheckTask=new LoadCityTask(new LoadCityListCallback() {
                        @Override
                        public void get(ArrayList<HouseResult> arrays) {
                            final HouseResult hr= WareUtil.getWareHouse(arrays, provice);
                            if(!Utils.isNull(hr)){
                                if (callback != null) {
                                    callback.matchLocation(provice);
                                }
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again on the background thread because a key may
                                        // have been saved between the location fix and this point,
                                        // so an existing choice is never overwritten.
                                        if(Utils.isNull(WareHouseHelper.getWareHouseKey(BaseApplication.getAppContext()))){//如果此时没有配置 保存配置
                                            String wareKey=hr.getWarehouse();
                                            String provinceId=hr.getProvince_id();
                                            // Province ids longer than six characters are cut to
                                            // their first six, e.g. "12345678" is saved as
                                            // "123456".
                                            if(provinceId.length()>6){
                                                provinceId=provinceId.substring(0,6);
                                            }
                                            WareHouseHelper.updateWareHouse(BaseApplication.getAppContext(),wareKey,provinceId);

                                        }

                                    }
                                }).start();

                            }else{
                                if (callback != null) {
                                    callback.notMatchLocation();
                                }
                            }

                            // deinit runs after the first list result, whether or not the province
                            // matched.
                            mBaiduMap.deinit();
                        }
                    },true);
                    proviceCheckTask.start();
                }
            });
        }


    }

}
