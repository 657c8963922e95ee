/*
 * Static entry points for the cart. They open CartMainActivity, forward add, list and clear to the
 * controller from CartCreator, and read state from its manager. Putting a custom controller into
 * CartCreator changes what these calls do.
 */
package com.synerel.sdk.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.cart.model.entity.cart.CartDetail;
import com.synerel.sdk.cart.ui.activity.CartMainActivity;

/**
 * 购物车入口
 */
public class Cart {
    public static void enterCart(Context context) {
        // A non-Activity Context needs FLAG_ACTIVITY_NEW_TASK; from an Activity the flags stay 0,
        // so the screen joins the caller's task.
        context.startActivity(new Intent(context, CartMainActivity.class)
                .addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void addToCart(Context context, String sizeId, String num, VipAPICallback callback) {
        CartCreator.getCartController().addToCart(context, sizeId, num, callback);
    }

    public static void requestCartProducts(Context context, VipAPICallback callback) {
        CartCreator.getCartController().requestCartProducts(context, callback);
    }

    public static void clearCart() {
        CartCreator.getCartController().clearCart();
    }

    public static CartDetail getCartDetail() {
        // Returns the cart the manager last stored: null before any successful cart call and after
        // clearing.
        return CartCreator.getCartManager().getCartDetail();
    }

    public static String getCartId() {
        return CartCreator.getCartManager().getCartId();
    }

    /** 剩余时间（毫秒） */
    public static long getRemainingTime() {
        // Computed from the stored expiry instant on each call; 0 when no timer is set.
        return CartCreator.getCartManager().getRemainingTime();
    }
}
