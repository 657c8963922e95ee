/*
 * Supplies the return-goods module's controller and flow through SDKBaseCreator. It uses a single
 * static instance and has no manager, so the manager type is Void and createDefaultManager returns
 * null. The static getters return whatever getController and getFlow of that instance provide.
 */
package com.synerel.sdk.returngoods;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.returngoods.control.ReturnController;
import com.synerel.sdk.returngoods.control.ReturnFlow;

public class ReturnCreator extends SDKBaseCreator<Void, ReturnController, ReturnFlow> {

    private static ReturnCreator sInstance = new ReturnCreator();

    @Override
    protected Void createDefaultManager() {
        return null;
    }

    @Override
    protected ReturnController createDefaultController() {
        return new ReturnController();
    }

    @Override
    protected ReturnFlow createDefaultFlow() {
        return new ReturnFlow();
    }

    public static ReturnController getReturnController() {
        return sInstance.getController();
    }

    public static ReturnFlow getReturnFlow() {
        return sInstance.getFlow();
    }
}
