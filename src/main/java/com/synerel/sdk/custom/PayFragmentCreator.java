/*
 * Keeps its own creator pair, separate from FragmentCreator's, and resolves through
 * FragmentCreator.getFragment: the installed creator first, then the default. The default builds
 * only PayTypeSelectFragment and returns null for every other type.
 */
package com.synerel.sdk.custom;

import android.support.v4.app.Fragment;

import com.synerel.sdk.pay.ui.fragment.PayTypeSelectFragment;

/**
 * Creates the pay module's screens; the host app may install a creator of its own.
 */
public class PayFragmentCreator implements ISDKFragmentCreator {

    private static final ISDKFragmentCreator sDefaultCreator = new PayFragmentCreator();

    private static ISDKFragmentCreator sCreator = sDefaultCreator;

    /**
     * Installing a creator here does not change FragmentCreator, so a host replacing both kinds of
     * screens has to set both; null is ignored.
     */
    public static void setFragmentCreator(ISDKFragmentCreator creator) {
        if (creator != null) {
            sCreator = creator;
        }
    }

    public static Fragment getFragment(SDKFragmentType type) {
        return FragmentCreator.getFragment(sCreator, sDefaultCreator, type);
    }

    @Override
    public Fragment creatorFragment(SDKFragmentType type) {
        return type == SDKFragmentType.SDK_PayTypeSelectFragment ? new PayTypeSelectFragment() : null;
    }
}
