/*
 * Keeps one static instance of the SDK's base creator, typed to the brand detail manager,
 * controller and flow, and exposes those three objects through static getters. Each of the
 * overridden factory methods builds a fresh object. Whether and when they are called is decided by
 * SDKBaseCreator through getManager, getController and getFlow.
 */
package com.syradex.jalsalia.brand.detail;

import com.syradex.jalsalia.brand.detail.control.BrandDetailController;
import com.syradex.jalsalia.brand.detail.control.BrandDetailFlow;
import com.syradex.jalsalia.brand.detail.control.BrandDetailManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class BrandDetailCreator extends SDKBaseCreator<BrandDetailManager, BrandDetailController, BrandDetailFlow> {

    /**
     * Created eagerly when the class loads, so every static getter below works against this single
     * instance.
     */
    private static BrandDetailCreator sInstance = new BrandDetailCreator();

    @Override
    protected BrandDetailManager createDefaultManager() {
        // The lock is held only while the constructor runs, and each call still returns a new
        // object.
        synchronized (BrandDetailManager.class) {
            return new BrandDetailManager();
        }
    }

    @Override
    protected BrandDetailController createDefaultController() {
        synchronized (BrandDetailController.class) {
            return new BrandDetailController();
        }
    }

    @Override
    protected BrandDetailFlow createDefaultFlow() {
        synchronized (BrandDetailFlow.class) {
            return new BrandDetailFlow();
        }
    }

    /**
     * BrandDetailController reaches the manager through this getter instead of holding its own
     * instance.
     */
    public static BrandDetailManager getBrandDetailManager() {
        return sInstance.getManager();
    }

    public static BrandDetailController getBrandDetailController() {
        return sInstance.getController();
    }

    public static BrandDetailFlow getBrandDetailFlow() {
        return sInstance.getFlow();
    }
}
