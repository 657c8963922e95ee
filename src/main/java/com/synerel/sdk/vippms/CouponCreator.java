/*
 * Singleton creator that supplies only a CouponController. Its manager and flow types are Void,
 * and their factory methods return null.
 */
package com.synerel.sdk.vippms;

import com.synerel.sdk.custom.SDKBaseCreator;
import com.synerel.sdk.vippms.control.CouponController;

public class CouponCreator extends SDKBaseCreator<Void, CouponController, Void> {

    /**
     * Created once when the class loads; every static call goes through it.
     */
    private static CouponCreator sInstance = new CouponCreator();

    @Override
    protected Void createDefaultManager() {
        return null;
    }

    @Override
    protected CouponController createDefaultController() {
        return new CouponController();
    }

    @Override
    protected Void createDefaultFlow() {
        return null;
    }

    /**
     * Reads the controller through the shared instance, so all callers get the one the base
     * creator holds.
     */
    public static CouponController getCouponController() {
        return sInstance.getController();
    }
}
