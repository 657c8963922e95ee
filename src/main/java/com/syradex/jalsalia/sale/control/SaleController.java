/*
 * Holds the sale screen's data in memory and reloads it through SaleManager. It keeps the on-sale
 * and on-subscribe brand lists, merged into one list, and caches wares pages for a brand under
 * each filter. No method returns data. Each fetch ends by pushing its result to the SaleCallback
 * or WaresCallback observer from NotificationCenter. init() must run first: it creates the cart
 * countdown and registers for warehouse-change, logout and login events, each of which triggers a
 * reload. curWaresParam holds the latest wares request and is shared by both getWares methods and
 * the brand-detail callback.
 */
package com.syradex.jalsalia.sale.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syradex.jalsalia.common.CustomActionConstants;
import com.syradex.jalsalia.notification.NotificationCenter;
import com.syradex.jalsalia.sale.SaleCreator;
import com.syradex.jalsalia.sale.countdown.CountDownListener;
import com.syradex.jalsalia.sale.model.entity.BrandListModel;
import com.syradex.jalsalia.sale.model.entity.BrandModel;
import com.syradex.jalsalia.sale.model.entity.WaresListModel;
import com.syradex.jalsalia.sale.model.entity.WaresModel;
import com.syradex.jalsalia.sale.model.request.WaresParam;
import com.syradex.jalsalia.session.manager.DataObservable;
import com.syradex.jalsalia.session.utils.YWUserEntityKeeper;
import com.syradex.jalsalia.utils.TimeUtils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.session.control.SessionActionConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleController {

    /**
     * This is the last request built by the public getWares. The private getWares and the
     * brand-detail callback read it, and getWaresImp writes the page number into it.
     */
    private WaresParam curWaresParam = null;

    /**
     * 在售+预约数据
     */

    private List<BrandModel> onSubscribeBrandList = new ArrayList<>();
    private List<BrandModel> onSaleBrandList = new ArrayList<>();
    /**
     * Holds brands that getBrandDetail fetched one at a time because a wares request named a brand
     * missing from both sale lists. Entries are only appended, never cleared, and getBrandById
     * returns the first match.
     */
    private List<BrandModel> brandDetailList = new ArrayList<>();
    /**
     * Keyed by WaresParam.getIdentifyKey(), so each stock filter and sort pages on its own.
     */
    private Map<String, WaresListModel> waresMap = new HashMap<>();
    /**
     * Holds on-sale brands followed by on-subscribe brands. Both list callbacks rebuild it in
     * place, and this same instance is what SaleCallback observers receive.
     */
    private List<BrandModel> allSaleList = new ArrayList<>();
    /**
     * 20 * 60 * 1000 = 1,200,000 ms, counted from each call to extendCartTime.
     */
    public static final long IN_CART_DURATION = 20 * 60 * 1000;//购物车商品停留时长
    private static final long IN_CART_FAST_COUNT_DURATION = 5 * 1000;//购物车倒计时状态转换(倒计时加速)临界点
    private static final long CART_COUNT_DOWN_INTERVAL = 1000;//商品在购物车中停留时间倒计时间隔
    private static final long CART_FAST_COUNT_DOWN_INTERVAL = 200;//商品在购物车中停留时间倒计时加速间隔
    private CountDownListener cartCountDownListener;

    /**
     * Brand lists request only page 1 at this size, so at most 200 brands of each kind are held.
     */
    private static final int PAGE_SIZE = 200;

    /**
     * getWaresImp divides the cached item count by this size to find the next page.
     */
    private static final int PAGE_WARE_SIZE = 20;
    /**
     * When a wares request fails with this status code, observers get an empty WaresListModel
     * instead of null, so they can tell "no wares" apart from a failure.
     */
    private static final int EMPTY_CODE = 201;

    /**
     * A warehouse change reloads both brand lists and refetches page 1 of the current wares. The
     * cache entry is kept, so the new page replaces its items. A logout reloads only the brand
     * lists.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CustomActionConstants.ACTION_WARE_HOUSE_CHANGED.equals(action)) {
                getAllSaleData();
                getWares(true);
            } else if (SessionActionConstants.SESSION_LOGOUT.equals(action)) {
                getAllSaleData();
            }
        }
    };

    /**
     * Reloads the brand lists on every login-state change, whatever the Boolean value.
     */
    private DataObservable<Boolean> userLoginOberser = new DataObservable<Boolean>() {
        @Override
        public void onChanged(Boolean infoObj) {
            getAllSaleData();
        }
    };

    public void init() {
        // The finish time set here is only a starting value. extendCartTime resets it to now plus
        // 20 minutes and is the only place start() is called.
        cartCountDownListener = new CountDownListener(CART_COUNT_DOWN_INTERVAL, TimeUtils.getCurTime() + IN_CART_DURATION) {
            @Override
            public void tick(long millisUntilFinished) {
                // Once fewer than 5,000 ms remain, the interval drops from 1,000 ms to 200 ms. For
                // example, a tick at 4,800 ms left switches to 200 ms.
                if (millisUntilFinished < IN_CART_FAST_COUNT_DURATION) {
                    cartCountDownListener.setCountDownInterval(CART_FAST_COUNT_DOWN_INTERVAL);
                }
                Intent intent = new Intent(CustomActionConstants.ACTION_CART_COUNT_DOWN);
                intent.putExtra(CustomActionConstants.CART_REMAIN_TIME, millisUntilFinished);
                LocalBroadcasts.sendLocalBroadcast(intent);
            }
        };
        LocalBroadcasts.registerLocalReceiver(broadcastReceiver, CustomActionConstants.ACTION_WARE_HOUSE_CHANGED,
                SessionActionConstants.SESSION_LOGOUT);
        YWUserEntityKeeper.getInstance().registeruUerLoginObserver(userLoginOberser);
    }


    /**
     * Sends both brand requests without waiting for either. Each callback merges its own result
     * with whatever the other list holds at that moment, so observers are notified twice and the
     * later notification carries both lists.
     */
    public void getAllSaleData() {
        getOnSaleData();
        getOnSubscribeData();
    }

    /**
     * Restarts the 20-minute window from the current time. It does nothing if init() has not run.
     */
    public void extendCartTime() {
        if (cartCountDownListener != null) {
            cartCountDownListener.setFinishTimeStamp(TimeUtils.getCurTime() + IN_CART_DURATION);
            cartCountDownListener.start();
        }
    }

    /**
     * Requires init() first, because cartCountDownListener is assigned only there.
     */
    public void stopCartTime() {
        cartCountDownListener.stop();
    }

    /**
     * Searches on-sale brands first, then on-subscribe brands, then detail-fetched brands, and
     * returns the first match or null. Appending "" compares the ids as text, so a brand whose
     * brandId is 1024 matches "1024".
     */
    public BrandModel getBrandById(String brandId) {
        List<BrandModel> tmpList = onSaleBrandList;
        for (BrandModel brand:tmpList) {
            if ((brand.brandId + "").equals(brandId)) {
                return brand;
            }
        }

        tmpList = onSubscribeBrandList;
        for (BrandModel brand:tmpList) {
            if ((brand.brandId + "").equals(brandId)) {
                return brand;
            }
        }
        tmpList = brandDetailList;
        for (BrandModel brand:tmpList) {
            if ((brand.brandId + "").equals(brandId)) {
                return brand;
            }
        }
        return null;
    }

    private void getOnSubscribeData() {
        SaleCreator.getSaleManager().getOnSubscribeBrand(1, PAGE_SIZE, null, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // Null data or a null list keeps both stored lists and re-sends the current
                // combined list unchanged.
                if (data == null) {
                    invokeSaleData(allSaleList);
                } else {
                    BrandListModel brandList = (BrandListModel) data;
                    List<BrandModel> list = brandList.list;
                    if (list != null) {
                        onSubscribeBrandList.clear();
                        onSubscribeBrandList.addAll(list);

                        // The rebuild puts on-sale brands ahead of on-subscribe brands, the same
                        // order getOnSaleData uses.
                        allSaleList.clear();
                        if (onSaleBrandList != null && onSaleBrandList.size() > 0) {
                            allSaleList.addAll(onSaleBrandList);
                        }

                        allSaleList.addAll(onSubscribeBrandList);
                        invokeSaleData(allSaleList);
                    } else {
                        invokeSaleData(allSaleList);
                    }
                }
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                super.onFailed(error);
                // On failure the subscribe list is emptied, so observers receive only on-sale
                // brands.
                onSubscribeBrandList.clear();
                allSaleList.clear();
                if (onSaleBrandList != null && onSaleBrandList.size() > 0) {
                    allSaleList.addAll(onSaleBrandList);
                }
                invokeSaleData(allSaleList);
            }
        });
    }

    private void getOnSaleData() {
        SaleCreator.getSaleManager().getOnSaleBrand(1, PAGE_SIZE, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);

                if (data == null) {
                    invokeSaleData(allSaleList);
                } else {
                    BrandListModel brandList = (BrandListModel) data;
                    List<BrandModel> list = brandList.list;
                    if (list != null) {
                        onSaleBrandList.clear();
                        allSaleList.clear();

                        onSaleBrandList.addAll(list);
                        allSaleList.addAll(onSaleBrandList);

                        if (onSubscribeBrandList != null && onSubscribeBrandList.size() > 0) {
                            allSaleList.addAll(onSubscribeBrandList);
                        }

                        invokeSaleData(allSaleList);
                    } else {
                        invokeSaleData(allSaleList);
                    }
                }
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                super.onFailed(error);
                // On failure the on-sale list is emptied, so only on-subscribe brands remain.
                onSaleBrandList.clear();
                allSaleList.clear();
                if (onSubscribeBrandList != null && onSubscribeBrandList.size() > 0) {
                    allSaleList.addAll(onSubscribeBrandList);
                }

                invokeSaleData(allSaleList);
            }
        });
    }

    /**
     * Requests page 1 with size 2, filtered by brand store sn. The result goes straight to the
     * caller's callback and does not touch the cached lists.
     */
    public void getOnSubscribeBrandBySn(String brandSn, VipAPICallback callback) {
        SaleCreator.getSaleManager().getOnSubscribeBrand(1, 2, brandSn, callback);
    }

    /**
     * SaleManager sends nothing, and never calls back, when no user is logged in.
     */
    public void getMySubscribeBrandBySn(VipAPICallback callback, String brandSn) {
        SaleCreator.getSaleManager().getMySubscribeBrand(callback, brandSn);
    }

    /**
     * @param needRefresh 是否是刷新
     */
    public void getWares(final boolean needRefresh, boolean isLoadMore, String brandId, String hasStock, String sort) {
        // A new parameter is built on every call and becomes curWaresParam, so callbacks still
        // pending act on this latest request.
        WaresParam waresParam = new WaresParam();
        waresParam.brand_id = brandId;
        waresParam.has_stock = hasStock;
        waresParam.sort = sort;
        waresParam.page_size = PAGE_WARE_SIZE;
        curWaresParam = waresParam;
        // A refresh removes the cached entry, so getWaresImp starts at page 1 and stores the
        // result as a new entry.
        if (needRefresh) {
            waresMap.remove(waresParam.getIdentifyKey());
            getWares(true);
        } else {
            // Without a refresh, a cached entry is re-sent unchanged. A missing entry or
            // isLoadMore fetches the page after the cached items.
            WaresListModel waresListModel = waresMap.get(waresParam.getIdentifyKey());
            if (waresListModel == null || isLoadMore) {
                getWares(false);
            } else {
                invokeWares(brandId, waresListModel);
            }
        }
    }

    /**
     * Returns the server's total for the cached entry, or 0 when nothing is cached or its list is
     * null.
     */
    public int getWaresTotal(WaresParam waresParam) {
        WaresListModel waresListModel = waresMap.get(waresParam.getIdentifyKey());
        if (waresListModel != null && waresListModel.list != null) {
            return waresListModel.total;
        } else {
            return 0;
        }
    }

    private void getWares(boolean needRefresh) {
        // Does nothing until the public getWares has set a request. A known brand supplies
        // is_mixture before the fetch. An unknown brand is looked up first, and the fetch resumes
        // in getBrandDetail's callback, always as a refresh.
        if (curWaresParam != null) {
            String brandId = curWaresParam.brand_id;
            BrandModel brandModel = getBrandById(brandId);
            if (brandModel == null) {
              getBrandDetail(brandId);
            } else {
                curWaresParam.is_mixture = brandModel.isMixture;
                getWaresImp(needRefresh, curWaresParam);
            }
        }
    }

    public void getBrandDetail(final String brandId) {
        SaleCreator.getSaleManager().getBrandDetail(brandId, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (data == null) {
                    invokeWares(brandId, null);
                } else {
                    BrandListModel brandListModel = (BrandListModel) data;
                    List<BrandModel> brandModels = brandListModel.list;
                    if (brandModels != null && !brandModels.isEmpty()) {
                        // Only the first returned brand is used. It is appended so later lookups
                        // find it without another request.
                        BrandModel brandModel = brandModels.get(0);
                        brandDetailList.add(brandModel);
                        // Wares are fetched only if the current request still names this brand.
                        // Otherwise the brand is stored but no WaresCallback is sent.
                        if (curWaresParam != null && TextUtils.equals(brandId, curWaresParam.brand_id)) {
                            curWaresParam.is_mixture = brandModel.isMixture;
                            getWaresImp(true, curWaresParam);
                        }
                    } else {
                        invokeWares(brandId, null);
                    }
                }
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                super.onFailed(error);
                invokeWares(brandId, null);
            }
        });
    }

    private void getWaresImp(final boolean needRefresh, final WaresParam waresParam) {
        final String brandId = waresParam.brand_id;
        int page = 1;
        // curModel is read before the request is sent, so the callback merges into the entry that
        // existed at send time.
        final WaresListModel curModel = waresMap.get(waresParam.getIdentifyKey());
        if (!needRefresh && curModel != null && curModel.list != null) {
            // Integer division gives the next page. With page_size 20 and 45 cached items, 45 / 20
            // + 1 = 3. A refresh or an empty cache uses page 1.
            page = curModel.list.size() / waresParam.page_size + 1;
        }
        waresParam.page = page;

        SaleCreator.getSaleManager().getWares(waresParam, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (data == null) {
                    invokeWares(brandId, null);
                } else {
                    WaresListModel waresModel = (WaresListModel) data;
                    // The first result for a key is stored exactly as returned.
                    if (curModel == null) {
                        waresMap.put(waresParam.getIdentifyKey(), waresModel);
                        invokeWares(brandId, waresModel);
                    } else {
                        // Otherwise the existing entry is updated. A refresh replaces its items
                        // with the new page, and a load-more appends them, so 20 cached plus 20
                        // new gives 40. A new list is assigned rather than changing the old one.
                        curModel.is_fv = waresModel.is_fv;
                        curModel.total = waresModel.total;
                        List<WaresModel> list = new ArrayList<>();
                        if (!needRefresh) {
                            list.addAll(curModel.list);
                        }

                        list.addAll(waresModel.list);
                        curModel.list = list;
                        waresMap.put(waresParam.getIdentifyKey(), curModel);
                        invokeWares(brandId, curModel);
                    }
                }
            }

            @Override
            public void onFailed(VipAPIStatus error) {
                super.onFailed(error);
                if (error.getCode() == EMPTY_CODE) {
                    invokeWares(brandId, new WaresListModel());
                } else {
                    invokeWares(brandId, null);
                }
            }
        });
    }

    /**
     * Passes the shared allSaleList itself, so a later rebuild clears and refills the very list an
     * observer was given.
     */
    private void invokeSaleData(List<BrandModel> list) {
        NotificationCenter.INSTANCE.getObserver(SaleDataCallback.SaleCallback.class).onSale(list);
    }

    /**
     * A null model means the request failed or returned nothing. brandId tells observers which
     * brand the result belongs to.
     */
    private void invokeWares(String brandId, WaresListModel model) {
        NotificationCenter.INSTANCE.getObserver(SaleDataCallback.WaresCallback.class).onWares(brandId, model);
    }
}
