/*
 * Keeps one static HomeCreator and exposes its manager, controller and flow through static getters
 * that delegate to the SDKBaseCreator base class. Each createDefault override returns a new object
 * of its type inside a block synchronized on that type's class.
 */
package com.syradex.jalsalia.home;

import com.syradex.jalsalia.home.controller.HomeController;
import com.syradex.jalsalia.home.controller.HomeFlow;
import com.syradex.jalsalia.home.controller.HomeManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class HomeCreator extends SDKBaseCreator<HomeManager, HomeController, HomeFlow> {
    /**
     * Created when the class loads, so the static getters always have an instance.
     */
    private static HomeCreator sInstance = new HomeCreator();
    @Override
    protected HomeManager createDefaultManager() {
        synchronized (HomeManager.class) {
            return new HomeManager();
        }
    }

    @Override
    protected HomeController createDefaultController() {
        synchronized (HomeController.class) {
            return new HomeController();
        }
    }

    @Override
    protected HomeFlow createDefaultFlow() {
        synchronized (HomeFlow.class) {
            return new HomeFlow();
        }
    }

    public static HomeController getHomeController() {
        return sInstance.getController();
    }

    public static HomeManager getHomeManager() {
        return sInstance.getManager();
    }

    public static HomeFlow getHomeFlow() {
        return sInstance.getFlow();
    }

}
