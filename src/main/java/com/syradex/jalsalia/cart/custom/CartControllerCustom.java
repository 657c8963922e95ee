/*
 * Extends the SDK cart controller to hook a few of its callbacks. After a successful add to cart
 * it fires a statistics event that carries the cart id. When extending the cart time fails with
 * the empty-cart code, it clears the cart and requests the products again. It turns getCartHistory
 * into a no-op. The other overrides only pass through to super.
 */
package com.syradex.jalsalia.cart.custom;

import android.content.Context;

import com.syradex.jalsalia.common.Cp;
import com.synerel.sdk.api.DummyVipAPICallback;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.cart.Cart;
import com.synerel.sdk.cart.control.CartController;
import com.synerel.sdk.cart.control.CartManager;
import com.synerel.sdk.cart.model.request.AddToCartParam;
import com.synerel.sdk.cart.model.request.DeleteProductParam;
import com.synerel.sdk.cart.model.request.ExtendCartTimeParam;
import com.synerel.sdk.cart.model.request.ModifyCartParam;
import com.synerel.sdk.statistics.CpEvent;

public class CartControllerCustom extends CartController {

    @Override
    protected void onAddToCardSuccess(Context context, AddToCartParam param, final VipAPICallback callback, Object resultObj) {
        super.onAddToCardSuccess(context, param, callback, resultObj);
        // Runs after the base handling. The event data is built by string concatenation, so a cart
        // id of abc gives {"cart_sequence_id":"abc"}.
        CpEvent.trig(Cp.event.ADD_CART_EVENT, "{\"cart_sequence_id\":\"" + Cart.getCartId() + "\"}");
    }

    @Override
    protected void onUpdateProductNumberSuccess(Context context, ModifyCartParam param, VipAPICallback callback, Object resultObj) {
        super.onUpdateProductNumberSuccess(context, param, callback, resultObj);
    }

    /**
     * 删除商品后
     */
    @Override
    protected void onDeleteProductSuccess(Context context, DeleteProductParam param, VipAPICallback callback, Object resultObj) {
        super.onDeleteProductSuccess(context, param, callback, resultObj);
    }

    @Override
    protected void onExtendCartTimeFailed(Context context, ExtendCartTimeParam param, VipAPICallback callback, VipAPIStatus apiStatus) {
        // The caller is told of every failure first; the cart is cleared and reloaded only when
        // the code equals CODE_EMPTY_CARD.
        callback.onFailed(apiStatus);

        if (apiStatus.getCode() == CartManager.CODE_EMPTY_CARD) {
            clearCartAndRefresh(context);
        }
    }

    /**
     * 清空购物车并重新刷新
     */
    public void clearCartAndRefresh(Context context) {
        // The local cart is cleared before the product request, and DummyVipAPICallback.INSTANCE
        // is passed so the result goes to no caller.
        clearCart();
        requestCartProducts(context, DummyVipAPICallback.INSTANCE);
    }

    /**
     * The empty body means the callback passed in is never called here.
     */
    @Override
    public void getCartHistory(Context context, VipAPICallback callback) {
        // 屏蔽掉获取购物车数量接口
    }

    @Override
    public void addToCart(Context context, String spuId, String skuId, VipAPICallback callback) {
        super.addToCart(context, spuId, skuId, callback);
    }



}
