/*
 * Gives the near feature's manager, controller and flow to callers through static getters backed
 * by one NearCreator instance. Each create method here returns a new object of its type. The
 * getters hand back whatever the shared instance's base-class getters return, so callers never
 * hold the creator themselves.
 */
package com.syradex.jalsalia.near;

import com.syradex.jalsalia.near.controller.NearController;
import com.syradex.jalsalia.near.controller.NearFlow;
import com.syradex.jalsalia.near.controller.NearManager;
import com.synerel.sdk.custom.SDKBaseCreator;

public class NearCreator extends SDKBaseCreator<NearManager, NearController, NearFlow> {

    /**
     * Created eagerly when the class loads, so the static getters below never see a null instance.
     */
    private static NearCreator sInstance = new NearCreator();

    @Override
    protected NearManager createDefaultManager() {
        synchronized (NearManager.class) {
            return new NearManager();
        }
    }

    @Override
    protected NearController createDefaultController() {
        synchronized (NearController.class) {
            return new NearController();
        }
    }

    @Override
    protected NearFlow createDefaultFlow() {
        synchronized (NearFlow.class) {
            return new NearFlow();
        }
    }

    public static NearManager getNearManager() {
        return sInstance.getManager();
    }

    public static NearFlow getNearFlow() {
        return sInstance.getFlow();
    }

    public static NearController getNearController() {
        return sInstance.getController();
    }
}
