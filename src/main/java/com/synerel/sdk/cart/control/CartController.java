/*
 * Builds request parameters for each cart operation and sends them through the manager from
 * CartCreator, which stores the returned cart before calling the callbacks here. Successful add,
 * update and delete, and a failed extend, pass through protected hooks whose defaults just hand
 * the result to the caller, so a subclass can act first or instead. Supplier and history reads
 * come straight from the manager's stored lists.
 */
package com.synerel.sdk.cart.control;

import android.content.Context;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.CartConfig;
import com.synerel.sdk.cart.CartCreator;
import com.synerel.sdk.cart.model.entity.cart.SizeInfo;
import com.synerel.sdk.cart.model.entity.cart.SupplierInfo;
import com.synerel.sdk.cart.model.request.AddToCartParam;
import com.synerel.sdk.cart.model.request.CartListParam;
import com.synerel.sdk.cart.model.request.DeleteProductParam;
import com.synerel.sdk.cart.model.request.ExtendCartTimeParam;
import com.synerel.sdk.cart.model.request.ModifyCartParam;
import com.synerel.sdk.custom.CartSupport;

import java.util.List;

/**
 * Cart operations. A host subclass hooks into the onXxxSuccess / onExtendCartTimeFailed steps;
 * each default hands the result on to the caller's callback.
 */
public class CartController {

    /**
     * Looked up on each call, so every operation uses whichever manager CartCreator gives at that
     * moment.
     */
    protected CartManager getManager() {
        return CartCreator.getCartManager();
    }

    public void addToCart(final Context context, String sizeId, String num, final VipAPICallback callback) {
        final AddToCartParam param = new AddToCartParam();
        param.sizeId = sizeId;
        param.num = num;
        // Warehouse comes from CartSupport with the caller's Context; sizeId and num are sent as
        // the strings given.
        param.warehouse = CartSupport.getWarehouse(context);
        // The manager stores the returned cart and sends CART_REFRESH before this onSuccess runs;
        // network errors also arrive here as onFailed, because the manager maps them.
        getManager().post(CartConfig.POST_CART_ADD, param, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                // The hook receives the same param object that was sent, so a subclass can tell
                // which size and count succeeded.
                onAddToCardSuccess(context, param, callback, data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                // Failures skip any hook and go straight to the caller; callback must not be null,
                // since it is used without a check.
                callback.onFailed(status);
            }
        });
    }

    /**
     * A subclass that overrides this hook must call callback itself, or the caller never hears of
     * the success; the same holds for the other hooks.
     */
    protected void onAddToCardSuccess(Context context, AddToCartParam param, VipAPICallback callback, Object resultObj) {
        callback.onSuccess(resultObj);
    }

    public void updateProductNumber(final Context context, String sizeId, String num, final VipAPICallback callback) {
        // Unlike add, no warehouse is set on this request.
        final ModifyCartParam param = new ModifyCartParam();
        param.sizeId = sizeId;
        param.num = num;
        getManager().post(CartConfig.POST_CART_UPDATE, param, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                onUpdateProductNumberSuccess(context, param, callback, data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    protected void onUpdateProductNumberSuccess(Context context, ModifyCartParam param, VipAPICallback callback, Object resultObj) {
        callback.onSuccess(resultObj);
    }

    public void deleteProduct(final Context context, String sizeId, final VipAPICallback callback) {
        final DeleteProductParam param = new DeleteProductParam();
        param.sizeId = sizeId;
        getManager().post(CartConfig.POST_CART_DELETE, param, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                onDeleteProductSuccess(context, param, callback, data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                callback.onFailed(status);
            }
        });
    }

    protected void onDeleteProductSuccess(Context context, DeleteProductParam param, VipAPICallback callback, Object resultObj) {
        callback.onSuccess(resultObj);
    }

    /**
     * 购物车时间重新计为20分钟
     */
    public void extendCartTime(final Context context, final VipAPICallback callback) {
        // Sends an empty parameter object; the answer is a full cart, and its remainingTime
        // re-arms the manager's timers.
        final ExtendCartTimeParam param = new ExtendCartTimeParam();
        getManager().post(CartConfig.POST_CART_EXTEND, param, new VipAPICallback() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(VipAPIStatus status) {
                // Here the hook sits on failure rather than success, so a subclass can react to a
                // refused extension.
                onExtendCartTimeFailed(context, param, callback, status);
            }
        });
    }

    /**
     * Default: pass the failure on unchanged.
     */
    protected void onExtendCartTimeFailed(Context context, ExtendCartTimeParam param, VipAPICallback callback, VipAPIStatus apiStatus) {
        callback.onFailed(apiStatus);
    }

    public void requestCartProducts(Context context, VipAPICallback callback) {
        CartListParam param = new CartListParam();
        // Carries the same warehouse value that add sends.
        param.warehouse = CartSupport.getWarehouse(context);
        // Goes through requestCart, so the answer replaces the stored cart and restarts the timers
        // like any other cart call.
        getManager().requestCart(param, callback);
    }

    /**
     * 获取购物车（含已过期释放的商品）
     */
    public void getCartHistory(Context context, VipAPICallback callback) {
        // Sends the same list request as requestCartProducts; the history list is filled from that
        // answer's history field.
        requestCartProducts(context, callback);
    }

    public void clearCart() {
        // Local only, with no request sent: the manager drops the stored cart, cancels its timers
        // and broadcasts CART_REFRESH.
        getManager().clearCart();
    }

    public List<SupplierInfo> getSuppliers() {
        // Returns the manager's live list, which the next cart answer clears and refills.
        return getManager().getSuppliers();
    }

    public List<SizeInfo> getHistorySizeInfoList() {
        return getManager().getHistorySizeInfoList();
    }
}
