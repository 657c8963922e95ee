/*
 * Keeps one static CartCreator built at class load and exposes its manager and controller. The
 * default factories supply a new CartManager, a new CartController and a null flow.
 */
package com.synerel.sdk.cart;

import com.synerel.sdk.cart.control.CartController;
import com.synerel.sdk.cart.control.CartManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class CartCreator extends SDKBaseCreator<CartManager, CartController, Void> {

    private static CartCreator sInstance = new CartCreator();

    @Override
    protected CartManager createDefaultManager() {
        return new CartManager();
    }

    @Override
    protected CartController createDefaultController() {
        return new CartController();
    }

    @Override
    protected Void createDefaultFlow() {
        return null;
    }

    public static CartManager getCartManager() {
        return sInstance.getManager();
    }

    public static CartController getCartController() {
        return sInstance.getController();
    }

    /**
     * Lets a host pass in a CartController subclass, for example one that overrides the
     * onXxxSuccess steps.
     */
    public static void setCartController(CartController customController) {
        sInstance.setCustomController(customController);
    }
}
