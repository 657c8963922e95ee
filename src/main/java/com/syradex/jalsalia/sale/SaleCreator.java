/*
 * Supplies the sale module's manager, controller and flow objects through one static SaleCreator
 * instance. Each createDefault method builds a new object while holding that type's class lock.
 * The static getters hand back whatever the SDKBaseCreator base returns for them.
 */
package com.syradex.jalsalia.sale;

import com.syradex.jalsalia.sale.control.SaleController;
import com.syradex.jalsalia.sale.control.SaleFlow;
import com.syradex.jalsalia.sale.control.SaleManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class SaleCreator extends SDKBaseCreator<SaleManager, SaleController, SaleFlow>{

    /**
     * Created when the class loads, so the static getters never see null.
     */
    private static SaleCreator sInstance = new SaleCreator();

    @Override
    protected SaleManager createDefaultManager() {
        synchronized (SaleManager.class) {
            return new SaleManager();
        }
    }

    @Override
    protected SaleController createDefaultController() {
        synchronized (SaleController.class) {
            return new SaleController();
        }
    }

    @Override
    protected SaleFlow createDefaultFlow() {
        synchronized (SaleFlow.class) {
            return new SaleFlow();
        }
    }

    public static SaleManager getSaleManager(){
        return sInstance.getManager();
    }

    public static SaleController getSaleController(){
        return sInstance.getController();
    }

    public static SaleFlow getSaleFlow(){
        return sInstance.getFlow();
    }

}
