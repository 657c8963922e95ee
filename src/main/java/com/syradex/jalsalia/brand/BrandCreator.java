/*
 * Single shared factory for the brand module's manager, controller and flow. The three
 * createDefault methods build fresh instances for the SDKBaseCreator base class. The static
 * getters route every caller through the one sInstance, so all code that reaches brand objects
 * through these getters goes to the same creator.
 */
package com.syradex.jalsalia.brand;

import com.syradex.jalsalia.brand.control.BrandController;
import com.syradex.jalsalia.brand.control.BrandFlow;
import com.syradex.jalsalia.brand.control.BrandManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class BrandCreator extends SDKBaseCreator<BrandManager, BrandController, BrandFlow> {

    private static BrandCreator sInstance = new BrandCreator();

    @Override
    protected BrandManager createDefaultManager() {
        synchronized (BrandManager.class) {
            return new BrandManager();
        }
    }

    @Override
    protected BrandController createDefaultController() {
        synchronized (BrandController.class) {
            return new BrandController();
        }
    }

    @Override
    protected BrandFlow createDefaultFlow() {
        synchronized (BrandFlow.class) {
            return new BrandFlow();
        }
    }

    public static BrandManager getBrandManager() {
        return sInstance.getManager();
    }

    public static BrandController getBrandController() {
        return sInstance.getController();
    }

    public static BrandFlow getBrandFlow() {
        return sInstance.getFlow();
    }
}
