/*
 * Singleton creator that supplies only a GiftCardController. Its manager and flow types are Void,
 * and their factory methods return null.
 */
package com.synerel.sdk.vippms;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.vippms.control.GiftCardController;

public class GiftCardCreator extends SDKBaseCreator<Void, GiftCardController, Void> {

    /**
     * Created once when the class loads; every static call goes through it.
     */
    private static GiftCardCreator sInstance = new GiftCardCreator();

    @Override
    protected Void createDefaultManager() {
        return null;
    }

    @Override
    protected GiftCardController createDefaultController() {
        return new GiftCardController();
    }

    @Override
    protected Void createDefaultFlow() {
        return null;
    }

    /**
     * Reads the controller through the shared instance, so all callers get the one the base
     * creator holds.
     */
    public static GiftCardController getGiftCardController() {
        return sInstance.getController();
    }
}
