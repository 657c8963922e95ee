/*
 * Holds the single checkout creator, which supplies only a flow: the manager and controller slots
 * are typed Void and built as null. getCheckoutFlow hands out that instance's flow, and
 * getCheckoutMainFragment asks FragmentCreator for the checkout main fragment type.
 */
package com.synerel.sdk.checkout;

import android.support.v4.app.Fragment;

import com.synerel.sdk.checkout.control.CheckoutFlow;
import com.synerel.sdk.custom.FragmentCreator;
import com.synerel.sdk.custom.ISDKFragmentCreator;
import com.synerel.sdk.custom.SDKBaseCreator;

public class CheckoutCreator extends SDKBaseCreator<Void, Void, CheckoutFlow> {

    private static CheckoutCreator sInstance = new CheckoutCreator();

    @Override
    protected Void createDefaultManager() {
        return null;
    }

    @Override
    protected Void createDefaultController() {
        return null;
    }

    @Override
    protected CheckoutFlow createDefaultFlow() {
        return new CheckoutFlow();
    }

    public static CheckoutFlow getCheckoutFlow() {
        return sInstance.getFlow();
    }

    public static Fragment getCheckoutMainFragment() {
        return FragmentCreator.getFragment(ISDKFragmentCreator.SDKFragmentType.SDK_NewCheckoutMainFragment);
    }
}
