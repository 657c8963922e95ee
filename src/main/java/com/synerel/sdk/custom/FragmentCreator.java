/*
 * Resolves a fragment type in two steps: the installed creator is asked first, and if it returns
 * null the SDK's own creator is asked. PayFragmentCreator reuses the same static helper with its
 * own pair of creators. The default switch covers the cart, checkout, address, order and return
 * screens. SDK_PayTypeSelectFragment, SDK_AddressSelectFragment and SDK_Share_Fragment give null
 * from the default, so they need a custom creator to get a fragment here.
 */
package com.synerel.sdk.custom;

import android.support.v4.app.Fragment;

import com.synerel.sdk.cart.ui.fragment.AddAddressFragment;
import com.synerel.sdk.cart.ui.fragment.AddressAdminFragment;
import com.synerel.sdk.cart.ui.fragment.CartFragment;
import com.synerel.sdk.cart.ui.fragment.OrderAllFragment;
import com.synerel.sdk.cart.ui.fragment.OrderDetailFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnPaidDetailFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnPaidFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnReceiveDetailFragment;
import com.synerel.sdk.cart.ui.fragment.OrderUnReceiveFragment;
import com.synerel.sdk.cart.ui.fragment.UpdateAddressFragment;
import com.synerel.sdk.checkout.ui.fragment.NewCheckoutMainFragment;
import com.synerel.sdk.returngoods.ui.fragment.ReturnDetailFragment;
import com.synerel.sdk.returngoods.ui.fragment.ReturnExplainFragment;
import com.synerel.sdk.returngoods.ui.fragment.ReturnGoodsListFragment;
import com.synerel.sdk.returngoods.ui.fragment.ReturnSuccessFragment;

/**
 * Creates the SDK's own cart, order, address and return screens. The host app may install a
 * creator of its own; types it gives no fragment for still get the SDK one.
 */
public class FragmentCreator implements ISDKFragmentCreator {

    /**
     * Kept apart from sCreator so the fallback still reaches the SDK screens after a host creator
     * is installed.
     */
    private static final ISDKFragmentCreator sDefaultCreator = new FragmentCreator();

    /**
     * Starts as the default; until a host creator is set, an unhandled type asks the same creator
     * twice and both calls return null.
     */
    private static ISDKFragmentCreator sCreator = sDefaultCreator;

    public static void setFragmentCreator(ISDKFragmentCreator creator) {
        // A null creator is ignored and the current one stays installed.
        if (creator != null) {
            sCreator = creator;
        }
    }

    /**
     * With the default creator, each call builds a new fragment instance; nothing is cached here.
     */
    public static Fragment getFragment(SDKFragmentType type) {
        return getFragment(sCreator, sDefaultCreator, type);
    }

    /** The installed creator's fragment for the type, else the default creator's. */
    static Fragment getFragment(ISDKFragmentCreator creator, ISDKFragmentCreator defaultCreator, SDKFragmentType type) {
        // creator must not be null; both callers shown pass a non-null static field.
        Fragment fragment = creator.creatorFragment(type);
        // Example: a host creator that returns its own fragment only for SDK_CartFragment yields
        // that fragment for the cart, and a new SDK OrderAllFragment for SDK_OrderAllFragment.
        return fragment != null ? fragment : defaultCreator.creatorFragment(type);
    }

    @Override
    public Fragment creatorFragment(SDKFragmentType type) {
        // Switching on a null type throws NullPointerException.
        switch (type) {
            case SDK_CartFragment:
                return new CartFragment();
            case SDK_NewCheckoutMainFragment:
                return new NewCheckoutMainFragment();
            case SDK_AddressAdminFragment:
                return new AddressAdminFragment();
            case SDK_AddAddressFragment:
                return new AddAddressFragment();
            case SDK_UpdateAddressFragment:
                return new UpdateAddressFragment();
            case SDK_OrderAllFragment:
                return new OrderAllFragment();
            case SDK_OrderUnPaidFragment:
                return new OrderUnPaidFragment();
            case SDK_OrderUnReceiveFragment:
                return new OrderUnReceiveFragment();
            case SDK_OrderDetailFragment:
                return new OrderDetailFragment();
            case SDK_OrderUnPaidDetailFragment:
                return new OrderUnPaidDetailFragment();
            case SDK_OrderUnReceiveDetailFragment:
                return new OrderUnReceiveDetailFragment();
            case SDK_ReturnGoodsListFragment:
                return new ReturnGoodsListFragment();
            case SDK_ReturnDetailFragment:
                return new ReturnDetailFragment();
            case SDK_ReturnExplainFragment:
                return new ReturnExplainFragment();
            case SDK_ReturnSuccessFragment:
                return new ReturnSuccessFragment();
            // Reached for SDK_PayTypeSelectFragment, SDK_AddressSelectFragment and
            // SDK_Share_Fragment.
            default:
                return null;
        }
    }
}
