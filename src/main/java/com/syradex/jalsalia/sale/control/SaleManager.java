/*
 * Builds request parameter objects for the sale endpoints named in SaleConfig and sends each
 * through AQueryCallbackUtil.get. Each call passes a result class to parse into and hands the
 * caller's callback straight through. Every request carries AppConfig.WAREHOUSE_KEY. The two
 * brand-list calls add the user token and secret only when logged in, and getMySubscribeBrand
 * sends nothing otherwise. queueUp, addSubscrib and removeSubscrib read the session's user entity
 * without checking, so they need a logged-in session. The class keeps no state beyond its two
 * constants.
 */
package com.syradex.jalsalia.sale.control;

import com.syradex.jalsalia.common.AppConfig;
import com.syradex.jalsalia.sale.model.request.AddSubscribeParam;
import com.syradex.jalsalia.sale.model.request.BrandDetailparam;
import com.syradex.jalsalia.sale.model.request.BrandParam;
import com.syradex.jalsalia.sale.model.request.MySubscribeParam;
import com.syradex.jalsalia.sale.model.request.QueueUpParam;
import com.syradex.jalsalia.sale.model.request.RemoveSubscribeParam;
import com.syradex.jalsalia.sale.model.request.SaleConfig;
import com.syradex.jalsalia.sale.model.request.WaresParam;
import com.syradex.jalsalia.sale.model.result.AddSubscribeResult;
import com.syradex.jalsalia.sale.model.result.BrandResult;
import com.syradex.jalsalia.sale.model.result.MySubscribeResult;
import com.syradex.jalsalia.sale.model.result.QueueUpResult;
import com.syradex.jalsalia.sale.model.result.RemoveSubscribeResult;
import com.syradex.jalsalia.sale.model.result.WaresResult;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.session.Session;

public class SaleManager {

    private static final String BRAND_TYPE = "2";
    /**
     * Sent as app_id on my-subscribe and add-subscribe requests, but not on remove-subscribe.
     */
    private static final String APP_ID = "a";

    /**
     * Page and page size pass through unchanged. SaleController asks for page 1 of 200.
     */
    public void getOnSaleBrand(final int page, final int pageSize, final VipAPICallback callback) {
        BrandParam brandParam = new BrandParam();
        brandParam.warehouse = AppConfig.WAREHOUSE_KEY;
        brandParam.page = page;
        brandParam.page_size = pageSize;
        // Anonymous users still get the list, just without a token and secret.
        if (Session.isLogin()) {
            brandParam.userToken = Session.getUserEntity().getUserToken();
            brandParam.userSecret = Session.getUserEntity().getUserSecret();
        }
        AQueryCallbackUtil.get(SaleConfig.GET_ON_SALE_LIST, brandParam, BrandResult.class, callback);
    }

    /**
     * A null brand_store_sn leaves brandStoreSn unset, as in SaleController's full-list fetch.
     * getOnSubscribeBrandBySn sends a sn with page size 2.
     */
    public void getOnSubscribeBrand(final int page, final int pageSize, String brand_store_sn, final VipAPICallback callback) {
        BrandParam brandParam = new BrandParam();
        brandParam.warehouse = AppConfig.WAREHOUSE_KEY;
        brandParam.page = page;
        brandParam.brandStoreSn = brand_store_sn;
        brandParam.page_size = pageSize;
        if (Session.isLogin()) {
            brandParam.userToken = Session.getUserEntity().getUserToken();
            brandParam.userSecret = Session.getUserEntity().getUserSecret();
        }
        AQueryCallbackUtil.get(SaleConfig.GET_ON_SUBSCRIBE_LIST, brandParam, BrandResult.class, callback);
    }

    /**
     * Sends one id in brand_ids with no user credentials. The response parses as BrandResult, the
     * same type the list calls use.
     */
    public void getBrandDetail(String brandId, final VipAPICallback callback) {
        BrandDetailparam brandParam = new BrandDetailparam();
        brandParam.warehouse = AppConfig.WAREHOUSE_KEY;
        brandParam.brand_type = BRAND_TYPE;
        brandParam.brand_ids = brandId;
        AQueryCallbackUtil.get(SaleConfig.GET_BRAND_DETAIL, brandParam, BrandResult.class, callback);
    }

    /**
     * When no user is logged in, no request is made and the callback is never invoked.
     */
    public void getMySubscribeBrand(final VipAPICallback callback, String brand_store_sn) {
        if (Session.isLogin()) {
            MySubscribeParam mySubscribeParam = new MySubscribeParam();
            mySubscribeParam.userToken = Session.getUserEntity().getUserToken();
            mySubscribeParam.userSecret = Session.getUserEntity().getUserSecret();
            mySubscribeParam.app_id = APP_ID;
            mySubscribeParam.brandStoreSn = brand_store_sn;
            mySubscribeParam.warehouse = AppConfig.WAREHOUSE_KEY;
            AQueryCallbackUtil.get(SaleConfig.GET_MY_SUBSCRIBE_LIST, mySubscribeParam, MySubscribeResult.class, callback);
        }
    }

    /**
     * Reads the user entity without a login check, so call this only after login.
     */
    public void queueUp(String brandId, VipAPICallback callback) {
        QueueUpParam queueUpParam = new QueueUpParam();
        queueUpParam.brandId = brandId;
        queueUpParam.warehouse = AppConfig.WAREHOUSE_KEY;
        queueUpParam.userToken = Session.getUserEntity().getUserToken();
        queueUpParam.userSecret = Session.getUserEntity().getUserSecret();
        AQueryCallbackUtil.get(SaleConfig.QUEUE_UP, queueUpParam, QueueUpResult.class, callback);
    }

    /**
     * Writes the warehouse into the caller's param object before sending. For SaleController that
     * object is curWaresParam.
     */
    public void getWares(WaresParam param, VipAPICallback callback) {
        param.warehouse = AppConfig.WAREHOUSE_KEY;
        AQueryCallbackUtil.get(SaleConfig.GET_WARES_LIST, param, WaresResult.class, callback);
    }

    /**
     * bid carries the brand id. Token and secret are read as in removeSubscrib.
     */
    public void addSubscrib(String brandId, VipAPICallback callback) {
        AddSubscribeParam param = new AddSubscribeParam();
        param.bid = brandId;
        param.warehouse = AppConfig.WAREHOUSE_KEY;
        param.app_id = APP_ID;
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        AQueryCallbackUtil.get(SaleConfig.ADD_SUBSCRIBE, param, AddSubscribeResult.class, callback);
    }

    public void removeSubscrib(String brandId, VipAPICallback callback){
        RemoveSubscribeParam param = new RemoveSubscribeParam();
        param.bid = brandId;
        param.warehouse = AppConfig.WAREHOUSE_KEY;
        param.userToken = Session.getUserEntity().getUserToken();
        param.userSecret = Session.getUserEntity().getUserSecret();
        AQueryCallbackUtil.get(SaleConfig.REMOVE_SUBSCRIBE, param, RemoveSubscribeResult.class, callback);
    }

}
