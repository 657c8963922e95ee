/*
 * Singleton creator that supplies only a VipPMSController. Its manager and flow types are Void,
 * and their factory methods return null.
 */
package com.synerel.sdk.vippms;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.vippms.control.VipPMSController;

public class VipPMSCreator extends SDKBaseCreator<Void, VipPMSController, Void> {

    /**
     * Created once when the class loads; every static call goes through it.
     */
    private static VipPMSCreator sInstance = new VipPMSCreator();

    @Override
    protected Void createDefaultManager() {
        return null;
    }

    @Override
    protected VipPMSController createDefaultController() {
        return new VipPMSController();
    }

    @Override
    protected Void createDefaultFlow() {
        return null;
    }

    /**
     * Reads the controller through the shared instance, so the adapter and checkout share one
     * selection.
     */
    public static VipPMSController getVipPMSController() {
        return sInstance.getController();
    }
}
